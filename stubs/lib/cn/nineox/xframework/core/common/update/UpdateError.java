// Stand-in for the xframework update library (not served by any registry): why a check showed no prompt.
package cn.nineox.xframework.core.common.update;

public class UpdateError {

    /** The installed version is the newest. */
    public static final int NEWEST = 1002;
    /** The check could not be made: no answer, an HTTP error or an unreadable reply. */
    public static final int CHECK_FAILED = 2000;

    public final int code;

    public UpdateError(int code) {
        this.code = code;
    }
}
