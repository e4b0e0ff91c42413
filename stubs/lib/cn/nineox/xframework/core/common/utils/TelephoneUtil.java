// Stand-in for the xframework telephone helper (not served by any registry). getIMEI gives the phone's device
// id where the platform still allows it, else the ANDROID_ID of this install, else "".
package cn.nineox.xframework.core.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class TelephoneUtil {

    private TelephoneUtil() {
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            // SecurityException from Android 10 on: no device id for ordinary apps.
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
