/*
 * Reads the pixel width and height from the display metrics of the given context's resources,
 * either one at a time or as a two-element array.
 */
package com.callatro.robot.model.gallerypick.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return {width, height}
     */
    public static int[] getScreenSize(Context context) {
        // One metrics read serves both values, so width and height come from the same snapshot.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
