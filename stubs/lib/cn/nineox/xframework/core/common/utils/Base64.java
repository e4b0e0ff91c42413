// Stand-in for the xframework Base64 helper (not served by any registry): the standard RFC 4648 encoder of
// java.util.Base64.
package cn.nineox.xframework.core.common.utils;

public final class Base64 {

    private Base64() {
    }

    public static java.util.Base64.Encoder getEncoder() {
        return java.util.Base64.getEncoder();
    }
}
