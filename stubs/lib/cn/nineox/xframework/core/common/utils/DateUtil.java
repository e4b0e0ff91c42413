// Stand-in for the xframework date helper (not served by any registry): the date-and-minute format the app
// shows send times with. SimpleDateFormat is not thread-safe; the app formats on the main thread.
package cn.nineox.xframework.core.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtil {

    public static final SimpleDateFormat Y_M_D_H_M_2 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

    private DateUtil() {
    }
}
