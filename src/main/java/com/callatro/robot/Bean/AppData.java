/*
 * Keeps the signed-in user's LoginInfoBean as one shared instance, cached in memory and mirrored
 * as a JSON string in the default SharedPreferences. The getter loads it lazily, the setter and
 * save methods write it back with a synchronous commit, and logout blanks both copies so the next
 * read yields an empty bean.
 */
package com.callatro.robot.Bean;

import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;

import iknow.android.utils.BaseUtils;

public class AppData {
    public static AppData mInstance = new AppData();

    public static AppData getInstance() {
        return mInstance;
    }


    /**
     * 登录信息
     */
    public final String KEY_LOGIN_USER = "login_user";

    private LoginInfoBean mLoginInfoBean;

    public LoginInfoBean getLoginInfoBean() {
        // Storage is read only while the cache is null, that is on first use or after logout; a
        // missing or unparsable stored string falls through to a new blank bean, so this never
        // returns null.
        if (mLoginInfoBean == null) {
            String userStr = PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext()).getString(KEY_LOGIN_USER, "");
            try {
                mLoginInfoBean = JSON.parseObject(userStr, LoginInfoBean.class);
            } catch (Exception e) {
            }
            if (mLoginInfoBean == null) {
                mLoginInfoBean = new LoginInfoBean();
            }
        }
        return mLoginInfoBean;
    }

    public void setLoginInfoBean(LoginInfoBean loginInfoBean) {
        mLoginInfoBean = loginInfoBean;
        String beaninforString = JSON.toJSONString(mLoginInfoBean);
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_LOGIN_USER, beaninforString)
                .commit();

    }

    /**
     * Persists edits made in place on the object returned by getLoginInfoBean, without reassigning
     * the field.
     */
    public void saveLoginInfoBean() {
        String beaninforString = JSON.toJSONString(mLoginInfoBean);
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_LOGIN_USER, beaninforString)
                .commit();
    }

    public void saveLoginUserBean() {
        if (mLoginInfoBean != null)
            setLoginInfoBean(mLoginInfoBean);
    }

    public void logout() {
        mLoginInfoBean = null;
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_LOGIN_USER, "")
                .commit();
    }


}
