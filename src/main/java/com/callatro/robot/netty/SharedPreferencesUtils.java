/*
 * Stores and reads simple values in one private preferences file. The typed getter or setter is
 * chosen from the runtime class of the value passed in, and writes commit synchronously.
 */
package com.callatro.robot.netty;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具类：SharedPreferencesUtils  封装了SharedPreferences的操作
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "netty_share_date";

    /**
     * 存放数据的方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setParam(Context context, String key, Object object) {
        // An int argument is autoboxed and so reports Integer. A null object throws
        // NullPointerException. An unmatched type such as Double writes nothing, though commit
        // still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        } else if ("int".equals(type)) {
            editor.putLong(key, (int) object);
        }
        editor.commit();
    }

    /**
     * 获取到存放数据的方法
     *
     * @param context
     * @param key
     * @param object
     * @return
     */
    public static Object getParam(Context context, String key, Object object) {
        // The default value also serves as the type tag: passing 0L reads the key with getLong and
        // returns 0L when the key is absent. An unmatched type returns null.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) object);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) object);
        } else if ("int".equals(type)) {
            return sp.getLong(key, (int) object);
        }
        return null;
    }

    /**
     * 清除所有的数据
     *
     * @param context
     */
    public static void clear(Context context) {
        // Removes every key in this one file; other preference files are left untouched.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * 清除指定的数据
     *
     * @param context
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes only the single fixed key below and keeps all other entries.
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("定义的键名");//根据键名移除指定的数据
        editor.commit();
    }
}
