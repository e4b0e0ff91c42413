// Stand-in for the xframework package helper (not served by any registry): the app's versionName from the
// package manager, "" when it cannot be read.
package cn.nineox.xframework.core.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtil {

    private PackageUtil() {
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
