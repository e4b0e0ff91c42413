// Stand-in for the xframework log helper (not served by any registry): hands each call on to android.util.Log.
package cn.nineox.xframework.core.android.log;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
