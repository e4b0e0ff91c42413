package com.callatro.robot.Bean;

/**
 * Upload credentials from GETOSS "data": the object store's endpoint and bucket, the temporary
 * key, secret and token, and the id the server gives this upload.
 */
public class ossBean {
    private String endpoint;
    private String key;
    private String secret;
    private String token;
    private String bucket;
    private int ossId;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return this.bucket;
    }

    public void setOssId(int ossId) {
        this.ossId = ossId;
    }

    public int getOssId() {
        return this.ossId;
    }
}
