package com.callatro.robot.utils;

import com.callatro.robot.R;

import iknow.android.utils.BaseUtils;

/**
 * Text shown for an error code of the API. Unknown codes give "".
 */
public class ErrorUtil {

    public static String getString(int code) {
        switch (code) {
            case 52013:
                // GETOSS refused the upload for a device: its storage is full
                return BaseUtils.getContext().getString(R.string.storagenotenough);
            default:
                return "";
        }
    }
}
