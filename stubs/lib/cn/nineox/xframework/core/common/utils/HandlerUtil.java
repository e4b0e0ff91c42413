// Stand-in for the xframework handler helper (not served by any registry): runs a task on the main thread,
// at once when already there, else posted to the main looper.
package cn.nineox.xframework.core.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
