package com.callatro.robot.utils;

import android.util.Log;

/**
 * App log under one tag. Ldebug splits long text (server replies, JSON) into pieces, because
 * logcat cuts a single line at about 4000 characters.
 */
public class LogUtil {
    private static final String TAG = "robot";
    private static final int MAX_LENGTH = 3000;

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void Ldebug(String msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.d(TAG, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
