// Stand-in for the iknow android-utils base (not served by any registry): keeps the Application that the
// app's start hands in, for code that has no context of its own.
package iknow.android.utils;

import android.content.Context;

public final class BaseUtils {

    private static Context sContext;

    private BaseUtils() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
