/*
 * Sends JSON POST requests and prebuilt GET requests through OkHttp asynchronously and reports
 * each outcome through CallBackResult on the main thread. A response counts as success only when
 * its HTTP status is 2xx and its JSON code is "success" (the GET path also accepts status
 * "success"); other parsed bodies go to onFailure with the JSON, and network errors go to
 * onFailure with null. RefreshToken sends a signed GET to Const.REFRESHTOKEN, stores the returned
 * tokens in AppData and calls NettyManager connect. The static currTime limits it to one attempt
 * per five seconds.
 */
package com.callatro.robot.utils.HttpRequest;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.nineox.xframework.core.common.utils.SignUtil;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.common.Const;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {

    /**
     * Milliseconds of the last RefreshToken attempt; it starts at 0, so the first call passes the
     * throttle.
     */
    private static long currTime;

    /**
     * Posts body to url with the sign and timestamp headers sent as given, so the caller computes
     * the signature.
     */
    public static void OKHttpPostJson(String url,
                                      String timestamp,
                                      String sign,
                                      RequestBody body,
                                      final CallBackResult result) {

        Request request;
        OkHttpClient client;

        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("sign", sign)
                .addHeader("timestamp", timestamp);

        builder.post(body);
        request = builder.build();

        // A new client per call, with a 30-second write timeout and OkHttp defaults for connect
        // and read.
        client = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // enqueue runs this callback on an OkHttp worker thread, so every result is posted to the
        // main looper before the caller sees it.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Null tells the caller that no response arrived, unlike a server-side
                        // failure, which carries the parsed body.
                        result.onFailure(null);
                    }
                });
                LogUtil.debug("onResponse失败" + call.request().toString());
                e.printStackTrace();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {

                int code = response.code();
                final String str;
                // The body can be read only once, so it is kept in str for both logging and
                // parsing.
                str = response.body().string();

                LogUtil.debug("onResponse" + response.code() + " " + str + " " + call.request());
                if (code >= 200 && code < 300) {

                    LogUtil.debug("onResponse " + str);

                    try {
                        final JSONObject jsonObject = new JSONObject(str);
                        LogUtil.debug(jsonObject+"");
                        // A missing or different code field sends the parsed body to onFailure.
                        if ("success".equals(jsonObject.optString("code"))){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onSuccess(jsonObject);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onFailure(jsonObject);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Same flow as the overload above, plus a token header carrying the given token.
     */
    public static void OKHttpPostJson(String url,
                                      String timestamp,
                                      String token,
                                      String sign,
                                      RequestBody body,
                                      final CallBackResult result) {

        Request request;
        OkHttpClient client;

        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("sign", sign)
                .addHeader("timestamp", timestamp)
                .addHeader("token", token);

        builder.post(body);

        request = builder.build();

        client = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.debug("onResponse失败" + call.request().toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        result.onFailure(null);
                    }
                });
                e.printStackTrace();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {

                int code = response.code();
                final String str;
                str = response.body().string();

                LogUtil.debug("onResponse" + response.code() + " " + str + " " + call.request());
                if (code >= 200 && code < 300) {
                    LogUtil.debug("onResponse " + str);
                    try {
                        final JSONObject jsonObject = new JSONObject(str);
                        Log.e("", jsonObject + "");

                        if ("success".equals(jsonObject.optString("code"))) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onSuccess(jsonObject);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onFailure(jsonObject);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Runs a request the caller built completely, on a default OkHttpClient; RefreshToken uses it
     * for its GET.
     */
    public static void OKHttpgetjson(Request request,
                                     final CallBackResult result) {

        new OkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        result.onFailure(null);
                    }
                });
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                final String str;
                str = response.body().string();

                // the body carries tokens, so only the status code is logged
                Log.e("onResponse", "RefreshToken str " + response.code());
                if (code >= 200 && code < 300) {

                    JSONObject json;
                    try {

                        json = new JSONObject(str);

                        // Accepts either a code or a status field equal to success, while the POST
                        // overloads check only code.
                        if ("success".equals(json.optString("code")) || "success".equals(json.optString("status"))) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onSuccess(json);
                                }
                            });
                        } else {
                            Log.e("onResponse", "RefreshToken onfailed");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onFailure(json);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    //token过期，去服务器请求新的token
    public static void RefreshToken() {

        // With currTime 10000, a call at 13000 returns at once, and a call at 15000 or later goes
        // ahead and resets currTime.
        if (System.currentTimeMillis() - currTime < 5000) {
            return;
        }
        // The time is recorded before the request is sent, so repeated failures are also held to
        // one attempt per five seconds.
        currTime = System.currentTimeMillis();
        Log.e("--", "静默登录");
        LoginInfoBean loginInfoBean = AppData.getInstance().getLoginInfoBean();
        String timeStamp = System.currentTimeMillis() + "";
        // The signature covers the refresh token, timestamp and Const.FORMALKEY joined by '&'; it
        // is computed before the null check below, so a null refresh token enters it as the text
        // "null".
        String sign = SignUtil.getSign(loginInfoBean.getRefreshToken() + "&" + timeStamp + "&" + Const.FORMALKEY);

        String token = loginInfoBean.getRefreshToken();
        if (token == null) {
            token = "11";
        }
        // The headers match the POST overloads: sign, timestamp and token, here the refresh token.
        Request build = new Request.Builder().url(Const.REFRESHTOKEN)
                .addHeader("sign", sign)
                .addHeader("timestamp", timeStamp)
                .addHeader("token", token)
                .get().build();

        OKHttpgetjson(build, new CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.debug("RefreshToken onSuccess");
                // The new token pair is read from the response's data object, written to the login
                // bean and persisted before connect is called.
                JSONObject data = jsonObject.optJSONObject("data");
                String token = data.optString("token");
                String refreshToken = data.optString("refreshToken");
                try {
                    AppData.getInstance().getLoginInfoBean().setToken(token);
                    AppData.getInstance().getLoginInfoBean().setRefreshToken(refreshToken);
                    AppData.getInstance().saveLoginInfoBean();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // connect runs even if saving threw, because that exception is caught just above.
                NettyManager.getmInstance().connect();

            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                // Network failures arrive with null, so only server-side failures are logged.
                if (jsonObject != null) {
                    Log.d("refreshlogin=", "errorResponse" + jsonObject.toString());
                }

            }
        });

    }

    /**
     * Every request method here calls both methods on the main thread; onFailure gets null for
     * network errors and the parsed body for rejected requests.
     */
    public interface CallBackResult {
        void onSuccess(JSONObject jsonObject);

        void onFailure(JSONObject jsonObject);
    }

}
