/*
 * Plain data holder for one signed-in account: nine string fields, each read and written only
 * through its own getter and setter, with no checks or other logic between them.
 */
package com.callatro.robot.Bean;

/**
 * The signed-in user as the API returns it in "data" (NEW_LOGIN, REGIST_USER). AppData stores it
 * as fastjson text, so it keeps a no-argument constructor and a getter and setter per field.
 */
public class LoginInfoBean {
    private String account;
    private String password;
    private String imei;
    private String userId;
    private String token;
    private String refreshToken;
    /**
     * nickname and headPicUrl start as empty strings, so a fresh bean returns "" for them until a
     * setter changes them; the other seven fields start as null.
     */
    private String nickname = "";
    private String email;
    private String headPicUrl = "";

    /**
     * Every setter stores the value exactly as given, null included, with no trimming or
     * validation.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return this.account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return this.imei;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * token and refreshToken are separate fields, so setting one leaves the other as it was.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getHeadPicUrl() {
        return this.headPicUrl;
    }
}
