/*
 * Keeps one app-wide session with the backend: an HTTP login fetches tokens, then a socket
 * connection is opened and signed in with those tokens, after which a one-minute heartbeat runs to
 * every stored device. Control moves from login() to getdevicelist() and connect(), then to
 * nettylogin() on the main looper, then to the heartbeat loop and the global subscription; a
 * failed connect or HTTP login schedules login() again after three seconds. App actions such as
 * binding, unbinding, remote keys, media pushes and P2P hole punching become JSON POSTs or
 * protobuf frames wrapped in a MineMessage header, and frames from the server come back through
 * nettyRecevieListener, which dispatches by command number. State is shared through this singleton
 * and the AppData and DeviceData singletons.
 */
package com.callatro.robot.netty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.Base64;
import cn.nineox.xframework.core.common.utils.PackageUtil;
import cn.nineox.xframework.core.common.utils.SignUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.Bean.P2pNatBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.ServiceGetDeviceBean;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Bean.ossBean;
import com.callatro.robot.Bean.photologBean;
import com.callatro.robot.Event.BindFailEvent;
import com.callatro.robot.Event.BindSuccessEvent;
import com.callatro.robot.Event.DevicelistrefreshEvent;
import com.callatro.robot.P2pModel.P2pManager;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.UI.logic.ImageeditLogic;
import com.callatro.robot.common.Const;
import com.callatro.robot.netty.business.OnServerConnectListener;
import com.callatro.robot.utils.AppActivityManager;
import com.callatro.robot.utils.ErrorUtil;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.ThreadTaskManager;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import iknow.android.utils.BaseUtils;

import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public class NettyManager {

    private static NettyManager mInstance;

    /**
     * RELONGIN and SENDHEART both have the value 1, so RELONGIN calls login() only on mhandler;
     * sent to mHandler, as refreshHeart and the 160003 branch do, it runs the SENDHEART case
     * instead.
     */
    private final int RELONGIN = 1;

    /**
     * Public call flag; the only write in this class is the reset to false when the socket
     * disconnects.
     */
    public boolean isInCall;

    private final int SENDHEART = 1;

    private final int REMOVEONLINE = 2;

    private final int REMOVEP2P = 3;

    public boolean islogin = false;

    /**
     * Devices resolved by getDeviceSn are appended here; nothing in this class removes entries, so
     * the list grows for the life of the singleton.
     */
    public List<DeviceBean> deviceBeanList  = new ArrayList<>();

    private Context mContext;

    public HashMap<String,Integer> callnameHaspMap = new HashMap<>();

    /**
     * Handles only RELONGIN, by calling login(); retryLogin keeps at most one such message
     * pending. The no-argument Handler constructor binds to the looper of the thread that creates
     * the singleton, so that thread must have one, as the main thread does.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == RELONGIN) {

               login();

            }

        }
    };

    /**
     * The stored context is used for toasts, preferences, the OSS client and starting
     * LoginActivity, so it should stay valid as long as the singleton does.
     */
    NettyManager(Context context) {

        mContext = context;
    }

    /**
     * The first call creates the instance with the given context; later calls return that same
     * instance and ignore their argument.
     */
    public static NettyManager getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NettyManager(context);
        }
        return mInstance;
    }

    /**
     * Returns the same shared instance as the overload above; when none exists yet it is built
     * with BaseUtils.getContext().
     */
    public static NettyManager getmInstance() {
        if (mInstance == null) {
            mInstance = new NettyManager(BaseUtils.getContext());
        }
        return mInstance;
    }


    /**
     * The socket connect runs on a fresh thread so the caller is not blocked; both outcomes are
     * posted to the main looper, so nettylogin() or retryLogin(), and the handler messages they
     * send, run on the main thread. This method itself does not check whether a connection already
     * exists before starting another attempt.
     */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // nettyRecevieListener is passed to NettyClient as the receiver of incoming frames
                // for this connection.
                NettyClient.getInstance().connect(new InetSocketAddress(Const.NETTYHOST, Const.NETTYPORT), new OnServerConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                nettylogin();
                            }
                        });

                    }

                    @Override
                    public void onConnectFailed() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                retryLogin();
                            }
                        });


                    }
                }, nettyRecevieListener);
            }
        }).start();

    }

    /**
     * Single callback slot; nettydisconnected calls failed() on it once and then clears it, so
     * each registered listener hears about at most one disconnect.
     */
    CallbackListener mylistener;

    /**
     * 设置监听器
     */

    private void addlistener(CallbackListener listener) {
        this.mylistener = listener;
    }

    /**
     * Removing any pending RELONGIN first means repeated failures collapse into one retry, fired
     * 3000 ms after the latest failure.
     */
    private void retryLogin() {
        mhandler.removeMessages(RELONGIN);
        mhandler.sendEmptyMessageDelayed(RELONGIN, 3000);
    }

    /**
     * Clears everything pending on mHandler: the 60 s heartbeat loop, REMOVEONLINE timers and the
     * REMOVEP2P timeout. A RELONGIN waiting on mhandler sits in a separate handler and is not
     * touched.
     */
    public void removelogin() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends header command 102 with an empty body of length 0; neither outcome is acted on, so a
     * failed send goes unnoticed.
     */
    public void nettylogout() {

        // (int) System.currentTimeMillis() keeps only the low 32 bits and can be negative:
        // 1,700,000,000,000 ms becomes 3,487,918,080 after the high bits are dropped, which as a
        // signed int is -807,049,216.
        MineFixHeader mineFixHeader = new MineFixHeader((int) System.currentTimeMillis(), 102, 0);
        MineMessage message = new MineMessage(mineFixHeader, 0);
        NettyClient.getInstance().send(message, new FutureListener() {


            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });

    }


    long lasttime = 0;

    /**
     * HTTP login with the stored account. On success only the token and refresh token are copied
     * into the stored login bean and persisted, then the device list is refreshed and the socket
     * is connected; on failure a retry is scheduled and the server's msg is toasted.
     */
    public void login() {
        LogUtil.debug("app login");

        LoginInfoBean loginInfoBean = AppData.getInstance().getLoginInfoBean();

        //签名时间戳
        String signTimeStamp = System.currentTimeMillis() + "";
        // A call within 5000 ms of lasttime stamps lasttime with the current time and defers to
        // retryLogin instead of posting.
        if (System.currentTimeMillis() - lasttime < 5000) {
            lasttime = System.currentTimeMillis();
            retryLogin();
            return;
        }
        // Without a user id the method returns without scheduling a retry, so the retry loop stops
        // until login() is called again.
        if (loginInfoBean.getUserId() == null) return;


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("account", loginInfoBean.getUserId())
                    .put("accountType", "4")
                    .put("password", loginInfoBean.getPassword())
                    .put("osVersion", android.os.Build.VERSION.SDK_INT)
                    .put("model", android.os.Build.MODEL)
                    .put("channelId", Const.CHANNEL_ID)
                    .put("imei", loginInfoBean.getImei())
                    .put("os", "android")
                    .put("clientVersion", PackageUtil.getAppVersionName(mContext));
            // City and country are added only when a non-empty value is stored in preferences.
            if (!SharedPreferencesUtils.getParam(mContext, "localcity", "").equals("")) {
                jsonObject.put("city", SharedPreferencesUtils.getParam(mContext, "localcity", ""));
            }
            if (!SharedPreferencesUtils.getParam(mContext, "localcountry", "").equals("")) {
                jsonObject.put("country", SharedPreferencesUtils.getParam(mContext, "localcountry", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signature input joins user id, account type 4, password, FORMALKEY, app version,
        // channel id and the timestamp with '&' in that fixed order; the same signTimeStamp
        // variable is sent with the request, so signed and sent values match. Changing any field,
        // the order or the separator changes the sign.
        String sign = SignUtil.getSign(loginInfoBean.getUserId() + "&" + 4 + "&" + loginInfoBean.getPassword() + "&" +
                Const.FORMALKEY + "&" +
                PackageUtil.getAppVersionName(mContext)
                + "&" + Const.CHANNEL_ID
                + "&" + signTimeStamp);

        LogUtil.debug("密码login log " + sign);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));
        RequestData.OKHttpPostJson(Const.NEW_LOGIN, signTimeStamp, sign, requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("login", "onSuccess");

                LoginInfoBean dataBean = JSON.parseObject(response.optJSONObject("data").toString(), LoginInfoBean.class);

                // The existing bean is updated in place instead of replaced, so the user id and
                // password used by later logins stay as stored.
                AppData.getInstance().getLoginInfoBean().setToken(dataBean.getToken());
                AppData.getInstance().getLoginInfoBean().setRefreshToken(dataBean.getRefreshToken());

                AppData.getInstance().saveLoginInfoBean();

                // getdevicelist() is asynchronous, so the device list may still be loading while
                // connect() signs in; the heartbeat reads whatever DeviceData holds when each
                // round fires.
                getdevicelist();

                connect();
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                // The retry is scheduled before the null check, so even a failure with no error
                // body is retried after 3 s.
                retryLogin();

                if (errorResponse == null)
                    return;

                Log.d("login", "errorResponse" + errorResponse.toString());
                try {
                    String errorMsg = (String) errorResponse.get("msg");
                    new Toastor(mContext).showSingletonToast(errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Loads the account's devices and reconciles DeviceData with them by deviceUid: server-only
     * devices are added, local-only devices removed, and a DevicelistrefreshEvent is posted; a
     * response with no data clears the local list. Failures are ignored, leaving the list
     * untouched and posting no event.
     */
    public void getdevicelist() {
        String signTimeStamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            // One request for up to 99 devices starting at nextId 0; no further pages are
            // requested.
            jsonObject.put("maxSize", 99);
            jsonObject.put("nextId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.GETDEVICELIST, signTimeStamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataBean = response.optJSONObject("data");
                if (dataBean==null){
                    DeviceData.getInstance().clear();
                    EventBus.getDefault().post(new DevicelistrefreshEvent());
                    return;
                }
                LogUtil.debug("list  === " + dataBean);
                //解析
                ServiceGetDeviceBean serviceGetDeviceBean = com.alibaba.fastjson.JSONObject.parseObject(dataBean.toString(), ServiceGetDeviceBean.class);

                LogUtil.debug("list  === " + com.alibaba.fastjson.JSONObject.toJSONString(serviceGetDeviceBean));

                // Additions and removals are collected first and applied after both scans, so the
                // local list is not changed while it is being indexed.
                List<ServiceGetDeviceBean.Devices> addlist  = new ArrayList<>();
                List<DeviceBean> removelist  = new ArrayList<>();
                // Example: server {A, B, C} and local {B, D} give addlist {A, C} and removelist
                // {D}. B is kept with its stored name, position and icon, because existing entries
                // are not updated from the server response.
                for (int i=0;i<serviceGetDeviceBean.getDevices().size();i++) {
                    //先筛除新设备，全部
                    ServiceGetDeviceBean.Devices Devices = serviceGetDeviceBean.getDevices().get(i);
                    boolean add = true;
                    for (int ii=0;ii<DeviceData.getInstance().getmDeviceList().size();ii++){
                        String deviceUid = DeviceData.getInstance().getmDeviceList().get(ii).getDeviceUid();
                        if (Devices.getDeviceUid().equals(deviceUid)){
                            add = false;
                        }
                    }
                    if (add){
                        addlist.add(Devices);
                    }
                }

                for (int i=0;i<DeviceData.getInstance().getmDeviceList().size();i++) {

                    DeviceBean deviceBean = DeviceData.getInstance().getmDeviceList().get(i);
                    boolean remove = true;
                    for (int ii=0;ii<serviceGetDeviceBean.getDevices().size();ii++){
                        ServiceGetDeviceBean.Devices deviceBean1 = serviceGetDeviceBean.getDevices().get(ii);

                        if (deviceBean1.getDeviceUid().equals(deviceBean.getDeviceUid())){
                            remove = false;
                        }
                    }
                    if (remove){
                        removelist.add(deviceBean);
                    }
                }
                //适配新的设备并添加或者移除
                for (int i=0;i<addlist.size();i++) {
                    // A new entry takes uid, friendly name as device name, location as position,
                    // and icon from the server; other DeviceBean fields stay at their defaults.
                    DeviceBean deviceBean1 = new DeviceBean();
                    deviceBean1.setDeviceUid(addlist.get(i).getDeviceUid());
                    deviceBean1.setDeviceName(addlist.get(i).getFriendlyName());
                    deviceBean1.setPostion(addlist.get(i).getLocation());
                    deviceBean1.setIcon(addlist.get(i).getIcon());
                    DeviceData.getInstance().addDevicebean(deviceBean1);
                }
                for (int i=0;i<removelist.size();i++) {
                    DeviceData.getInstance().getmDeviceList().remove(removelist.get(i));
                    // The device list is saved once per removed entry; when nothing is removed, no
                    // save happens in this step.
                    DeviceData.getInstance().saveDeviceInfoBean();
                }

                LogUtil.debug("list  === " + com.alibaba.fastjson.JSONObject.toJSONString(DeviceData.getInstance().getmDeviceList()));

                EventBus.getDefault().post(new DevicelistrefreshEvent());

            }

            @Override
            public void onFailure(JSONObject errorResponse) {

            }

        });

    }

    /**
     * Fetches upload credentials for device sn and then uploads sendFile on a new thread through
     * uploadfile. If the credential request fails nothing else happens and threadback is never
     * called.
     */
    public void getosstoken(String sn, SendFile sendFile, ImageeditLogic.Threadback threadback) {
        String signTimeStamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceUid", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.GETOSS, signTimeStamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataBean = response.optJSONObject("data");
                //解析
                ossBean ossBeans = com.alibaba.fastjson.JSONObject.parseObject(dataBean.toString(), ossBean.class);
                //开启线程去上传
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadfile(sn, ossBeans, sendFile, threadback);
                    }
                }).start();


            }

            @Override
            public void onFailure(JSONObject errorResponse) {

            }
        });

    }


    /**
     * Same credential request as getosstoken, but hands the parsed bean to threadback instead of
     * uploading. A failure with code 52013 shows a dialog naming the matching device followed by
     * ErrorUtil's text for that code; other failures are silent and threadback is not called.
     */
    public void getdeivceosstoken(String sn, ImageeditLogic.ossback threadback) {
        String signTimeStamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceUid", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.debug("getdeivceosstoken "+jsonObject.toString());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.GETOSS, signTimeStamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataBean = response.optJSONObject("data");
                //解析
                ossBean ossBeans = com.alibaba.fastjson.JSONObject.parseObject(dataBean.toString(), ossBean.class);
                threadback.onBack(ossBeans);

            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                // optString returns an empty string when code is absent, so only an explicit
                // "52013" matches; the loop has no break, so a dialog opens for every stored
                // device whose uid equals sn.
                if (errorResponse!=null && errorResponse.optString("code")!=null && "52013".equals(errorResponse.optString("code"))){
                    for (int i = 0; i < DeviceData.getInstance().getmDeviceList().size(); i++) {
                        if ( DeviceData.getInstance().getmDeviceList().get(i).getDeviceUid().equals(sn)){
                            new DialogTipsDIY(AppActivityManager.getAppManager().currentActivity(),DeviceData.getInstance().getmDeviceList().get(i).getDeviceName()+ ErrorUtil.getString(52013)).show();

                        }
                    }
                }
            }
        });

    }


    /**
     * Callbacks NettyClient invokes for incoming traffic. Only disconnect, server login, logout,
     * CMDCtrl and GETCMD do anything here; the remaining callbacks are empty.
     */
    public NettyRecevieListener nettyRecevieListener = new NettyRecevieListener() {
        @Override
        public void SycLocalMsgcallback(int cmd) {

        }

        @Override
        public void IsdeviceOnline() {

        }

        // Resetting mylistener after failed() means a second disconnect does not call the same
        // listener again.
        @Override
        public void nettydisconnected() {
            isInCall = false;
            if (mylistener != null) {
                mylistener.failed();
                mylistener = null;
            }
        }

        @Override
        public void DevicePhonecallback(int code) {

        }

        @Override
        public void FreshPlaystatus(int cmd, int direction, int episode, int count, String description, int vol) {

        }

        @Override
        public void ClientPhonecallback(int code) {

        }

        // Reconnects the socket directly without a new HTTP login, so nettylogin() reuses the
        // stored token.
        @Override
        public void serverLogin() {
            connect();
        }

        // Clears the session before any UI change: stored login data, pending mHandler work,
        // devices, then the socket; only then are activities finished and LoginActivity started.
        // FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an Activity, and Android
        // demands the flag when starting an activity from a non-Activity context.
        @Override
        public void toLogout() {
            //注销
            AppData.getInstance().logout();
            NettyManager.getmInstance().removelogin();
            DeviceData.getInstance().clear();
            NettyClient.getInstance().logoutenetty();
            AppActivityManager.getAppManager().finishAllActivity();
            mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void CMDCtrl(int cmd, String msg, int errorCode) {
            // Only command 2000202 is acted on, by reloading the device list from the server;
            // every other command is ignored here.
            if (cmd == 2000202) {
                LogUtil.debug("列表刷新 删除设备");
                NettyManager.getmInstance().getdevicelist();
            }
        }

        @Override
        public void BINDCMD(int cmd, String deviceUid, int status) {

        }

        // Dispatches device frames by command number. Status matters only for 160017 and 160014,
        // which act only when it is 1; commands not listed are dropped.
        @Override
        public void GETCMD(final int cmd, ByteString msg, final String deviceUid,final int status) {
            if (cmd == 160003) {
                AnalysisCMD.binddevice(msg, deviceUid);
                // RELONGIN equals SENDHEART, so this runs a heartbeat round right away and
                // restarts the 60 s loop.
                mHandler.sendEmptyMessage(RELONGIN);
            } else if (cmd == 160001 || cmd == 160000) {
                try {
                    ProtoDemo.AeezoHeart aeezoHeart = ProtoDemo.AeezoHeart.parseFrom(msg);
                    // For error code 0x2C nothing is done; any other heartbeat reply cancels the
                    // device's pending REMOVEONLINE and is passed to getHeart.
                    if (aeezoHeart.getErrorCode() == 0x2C) {  //重登录
                    } else {
                        // Handler.removeMessages compares obj by reference, so this cancels only
                        // because map returns the same String instance sendHeart placed in the
                        // message; an equal but different String would not match.
                        if (map.get(deviceUid) != null) {
                            mHandler.removeMessages(REMOVEONLINE, map.get(deviceUid));
                        }
                        AnalysisCMD.getHeart(msg, deviceUid);
                    }

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            } else  if (cmd == 160005) {
                AnalysisCMD.reciveMedia(msg, deviceUid);
            }else if (cmd == 160007) {
                AnalysisCMD.reciveShare(msg, deviceUid);
            } else  if (cmd == 160017) {
                // A successful reply cancels the 20 s REMOVEP2P timeout armed in initP2P before
                // the peer data is handed on, so the hole is not torn down. If status is not 1 the
                // timeout stays and UninitHole runs when it fires.
                if (status==1){  //成功
                    mHandler.removeMessages(REMOVEP2P);
                    AnalysisCMD.reciveP2P(msg, deviceUid);
                }

            }else  if (cmd == 160014) {
                if (status==1){  //成功
                    // The payload is read as UTF-8 text rather than parsed as protobuf.
                    AnalysisCMD.getdevicestatus(msg.toStringUtf8(), deviceUid);
                }

            }
        }
    };


    /**
     * Timer queue for the heartbeat loop and the REMOVEONLINE and REMOVEP2P timeouts; like
     * mhandler it binds to the looper of the thread that creates the singleton.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clearing any queued SENDHEART before re-arming keeps one pending heartbeat at a
                // time, even when SENDHEART is also sent directly by nettylogin, refreshHeart or
                // the 160003 branch.
                case SENDHEART:
                    //发送心跳
                    mHandler.removeMessages(SENDHEART);
                    sendHeart( );
                    // Example: a round at 0 s queues the next at 60 s; a direct trigger at 20 s
                    // removes that one, runs a round, and queues the next at 80 s.
                    mHandler.sendEmptyMessageDelayed(SENDHEART, 60 * 1000);
                    break;
                // Fires 15 s after a heartbeat round for each device whose reply has not cancelled
                // it; msg.obj holds that device's uid.
                case REMOVEONLINE:
                    //删除在线
                    LogUtil.debug("REMOVEONLINE "+msg.obj);
                    break;
                // Reached when no successful 160017 reply arrived within 20 s of initP2P sending
                // its request.
                case REMOVEP2P:
                    P2pManager.getmInstance().UninitHole();
                    break;

            }

        }
    };

    /**
     * Maps each heartbeated uid to itself; the value serves as the REMOVEONLINE message object.
     * Entries are overwritten each round and never removed in this class.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Signs in on the open socket with header command 110009. Without a token it returns before
     * sending, so no heartbeat or subscription starts. On a successful send it starts the
     * heartbeat loop, uploads stored media through ThreadTaskManager and sends the global
     * subscription.
     */
    private void nettylogin() {
        LoginInfoBean loginInfoBean = AppData.getInstance().getLoginInfoBean();
        ProtoDemo.EduConnect.Builder Builder = ProtoDemo.EduConnect.newBuilder();
        Builder.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
        String token = loginInfoBean.getToken();

        if (token==null)return;

        Builder.setToken(token);
        // The sign is user id, NETTYKEY, token and "1" joined with '&', hashed with SHA-1 and
        // Base64-encoded to 28 characters (20 digest bytes give 28 characters with one '=' of
        // padding), plus ".version-01", 39 characters in all.
        String sign = loginInfoBean.getUserId() + "&" + Const.NETTYKEY + "&" + token + "&" + "1";
        try {
            Builder.setSign(encryptToString(sign) + ".version-01");
        } catch (Exception e) {
            // If hashing throws, setSign is skipped, the sign field stays unset and the login
            // frame is still sent.
            e.printStackTrace();
        }
        ProtoDemo.EduConnect message = Builder.build();
        int reqId = (int) System.currentTimeMillis();
        // The third header argument is the serialized body length in bytes; toByteArray is called
        // again for the payload on the same built message, so the length matches the bytes sent.
        MineFixHeader mineFixHeader = new MineFixHeader(reqId, 110009, message.toByteArray().length);
        MineMessage Mymessage = new MineMessage(mineFixHeader, message.toByteArray());

        NettyClient.getInstance().send(Mymessage, new FutureListener() {
            @Override
            public void success() {

                LogUtil.debug("netty login success");
                // sendEmptyMessage runs the first heartbeat round immediately; the handler then
                // re-arms it every 60 s.
                mHandler.sendEmptyMessage(SENDHEART);
                ThreadTaskManager.getmInstance().UploadoldMedia();
                Subscribe1();
            }

            @Override
            public void error() {
                LogUtil.debug("netty login failed");
            }
        });

    }


    /**
     * Resolves a temporary SN through HTTP, keeps the returned DeviceBean in deviceBeanList, then
     * sends the bind request as pipeline command 160002 to the resolved deviceUid over the socket.
     * A response without data stops silently; any failure shows the sharenotcorrect toast
     * regardless of the error.
     */
    public void getDeviceSn(String tempsn) {

        String signTimeStamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("tempSn", tempsn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.GETDEVICESN, signTimeStamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataBean = response.optJSONObject("data");
                if (dataBean == null) {
                    return;
                }
                LogUtil.debug("获得Sn "+dataBean.optString("deviceUid"));
                DeviceBean deviceBean = com.alibaba.fastjson.JSONObject.parseObject(dataBean.toString(), DeviceBean.class);
                deviceBeanList.add(deviceBean);
                DemandBindDevice(160002, dataBean.optString("deviceUid"));
            }

            @Override
            public void onFailure(JSONObject errorResponse) {

                Toast.makeText(mContext,mContext.getString(R.string.sharenotcorrect),Toast.LENGTH_LONG).show();
            }
        });

    }



    public void getDeviceStatus(String deviceId) {
        // Asks the server for the online status of one device with header command 110022; the send
        // result is ignored.
        ProtoDemo.EduClientStatus EduClientStatus = ProtoDemo.EduClientStatus.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceId).build();
        ProtoDemo.EduClientStatusList ReqOnlineClient = ProtoDemo.EduClientStatusList.newBuilder().addClients(EduClientStatus).build();
        int reqId = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(reqId, 110022, ReqOnlineClient.toByteArray().length);
        MineMessage message = new MineMessage(mineFixHeader, ReqOnlineClient.toByteArray());
        NettyClient.getInstance().send(message, new FutureListener() {
            @Override
            public void success() {


            }

            @Override
            public void error() {
            }
        });
    }




    //---------------------绑定解绑----------------------------
    public void Binddevice(final DeviceBean deviceBean, String queryCode, String modelName, int expandId) {
        // Binds through HTTP. The request's deviceUid comes from queryCode, while the local entry
        // and the subscription use deviceBean, so the two must name the same device. modeName is
        // sent only when non-empty and modeId only when non-zero.
        LogUtil.debug("Binddevice");
        String signTimeStamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceUid", queryCode);
            if (modelName != null && !modelName.equals("")){
                jsonObject.put("modeName", modelName);
            }
            if (expandId != 0){
                jsonObject.put("modeId", expandId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.BINDDEVICE, signTimeStamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataBean = response.optJSONObject("data");
                LogUtil.debug("绑定成功 ");
                Toast.makeText(mContext,mContext.getString(R.string.bindsuccess),Toast.LENGTH_LONG).show();
                // On success the device is added locally, listeners are told through
                // BindSuccessEvent, and the socket subscription for its uid is sent; a failure
                // posts BindFailEvent only, with no toast.
                DeviceData.getInstance().addDevicebean(deviceBean);

                EventBus.getDefault().post(new BindSuccessEvent());

                //执行成功，订阅设备
                Subscribe(deviceBean.getDeviceUid());
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                EventBus.getDefault().post(new BindFailEvent());
            }
        });

    }

    public void Removedevice(final String queryCode,  RequestData.CallBackResult backResult) {

        // Unbinds through HTTP and, on success, cancels the socket subscription before reporting.
        // Both outcomes reach backResult with null, so callers get no server data or error
        // details.
        String signTimeStamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceUid", queryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.REMOVEEVICE, signTimeStamp, AppData.getInstance().getLoginInfoBean().getToken(), "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataBean = response.optJSONObject("data");
                LogUtil.debug("解绑成功 ");
                //执行成功，取消订阅设备
                CancelSubscribe(queryCode);
                backResult.onSuccess(null);



            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                backResult.onFailure(null);


            }
        });

    }



    //订阅给知名设备
    public void Subscribe(String id) {
        // Subscribes to one device with header command 110029; the payload holds a single IotId of
        // client type CLIENT_DEVICE. CancelSubscribe below sends the identical payload under
        // 110030.
        ProtoDemo.EduSubscribe.Builder builder = ProtoDemo.EduSubscribe.newBuilder();
        ProtoDemoheader.IotId.Builder eduId = ProtoDemoheader.IotId.newBuilder();
        eduId.setId(id);
        eduId.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        builder.addIotIds(eduId.build());
        ProtoDemo.EduSubscribe ReqOnlineClient = builder.build();
        int reqId = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(reqId, 110029, ReqOnlineClient.toByteArray().length);
        MineMessage message = new MineMessage(mineFixHeader, ReqOnlineClient.toByteArray());
        NettyClient.getInstance().send(message, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("demandCMD success");
            }

            @Override
            public void error() {
            }
        });
    }
    public void CancelSubscribe(String id) {
        ProtoDemo.EduSubscribe.Builder builder = ProtoDemo.EduSubscribe.newBuilder();
        ProtoDemoheader.IotId.Builder eduId = ProtoDemoheader.IotId.newBuilder();
        eduId.setId(id);
        eduId.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        builder.addIotIds(eduId.build());
        ProtoDemo.EduSubscribe ReqOnlineClient = builder.build();
        int reqId = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(reqId, 110030, ReqOnlineClient.toByteArray().length);
        MineMessage message = new MineMessage(mineFixHeader, ReqOnlineClient.toByteArray());
        NettyClient.getInstance().send(message, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("demandCMD success");
            }

            @Override
            public void error() {
            }
        });
    }
    /**
     * Sends an EduSubscribe with no ids under header command 110031; a protobuf message with no
     * fields set serializes to zero bytes, so the header length is 0. nettylogin calls this after
     * each successful sign-in.
     */
    public void Subscribe1() {
        ProtoDemo.EduSubscribe.Builder builder = ProtoDemo.EduSubscribe.newBuilder();

        ProtoDemo.EduSubscribe ReqOnlineClient = builder.build();
        int reqId = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(reqId, 110031, ReqOnlineClient.toByteArray().length);
        MineMessage message = new MineMessage(mineFixHeader, ReqOnlineClient.toByteArray());
        NettyClient.getInstance().send(message, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("demandCMD success");
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Sends a key code to a device as a RemoteControl payload inside pipeline command 160018. Like
     * the other Demand methods, it builds an EduPipelineMessage addressed to CLIENT_DEVICE plus
     * the id, and demandCMD wraps it in header command 110019.
     */
    public void DemandRemote(int keycode, String deviceId) {

        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceId).build();

        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(160018);
        ProtoDemo.RemoteControl remoteControl = ProtoDemo.RemoteControl.newBuilder().setCmd(keycode).build();
        builder.setMsg(remoteControl.toByteString());
        demandCMD(builder.build());


    }
    /**
     * Pipeline command 160006 with no payload; only the target device and the command are sent.
     */
    public void DemandShare(String deviceid) {

        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(160006);

        demandCMD(builder.build());
    }

    /**
     * Sends any pipeline command to a device with msg encoded as UTF-8 bytes.
     */
    public void DemandSingleCmd(int cmd, String deviceid, String msg) {

        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(cmd);
        builder.setMsg(ByteString.copyFromUtf8(msg));
        demandCMD(builder.build());
    }

    /**
     * Protobuf builder setters throw NullPointerException on null, so the login bean must hold a
     * nickname, user id and head picture URL before this is called.
     */
    public void DemandBindDevice(int cmd, String deviceid) {

        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(cmd);
        ProtoDemo.AeezoBindDevice aeezoBindDevice = ProtoDemo.AeezoBindDevice.newBuilder()
                .setNickName(AppData.getInstance().getLoginInfoBean().getNickname())
                .setUserId(AppData.getInstance().getLoginInfoBean().getUserId())
                .setHeadIcon(AppData.getInstance().getLoginInfoBean().getHeadPicUrl())
                .build();
        builder.setMsg(aeezoBindDevice.toByteString());
        demandCMD(builder.build());

    }


    /**
     * Heartbeat to one device as pipeline command 160000 carrying nickname and head icon, under
     * the same non-null rule as DemandBindDevice; GETCMD treats incoming 160000 and 160001 frames
     * as heartbeat replies.
     */
    public void DemandHeart(String deviceid) {
        LogUtil.debug("send DemandHeart ");
        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(160000);
        ProtoDemo.AeezoHeart aeezoHeart = ProtoDemo.AeezoHeart.newBuilder()
                .setNickName(AppData.getInstance().getLoginInfoBean().getNickname())
                .setHeadIcon(AppData.getInstance().getLoginInfoBean().getHeadPicUrl())
                .build();
        builder.setMsg(aeezoHeart.toByteString());
        demandCMD(builder.build());
    }

    /**
     * Announces an uploaded media file under pipeline command 160004: ossId is the upload id as
     * text, index is type, mediaSum is the task's file count and mediaInfo is sendFile as JSON.
     * Example: ossid 42 and a task with 3 files give ossId "42" and mediaSum 3.
     */
    public void DemandSendMedia(String deviceid, TaskBean taskBean, int ossid, SendFile sendFile, int type, int mediatype) {

        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(160004);
        ProtoDemo.AeezoPushMedia aeezoPushMedia = ProtoDemo.AeezoPushMedia.newBuilder()
                .setUserId(AppData.getInstance().getLoginInfoBean().getUserId())
                .setOssId(ossid + "")
                .setIndex(type)
                .setTaskId(taskBean.getTaskId())
                .setMediaSum(taskBean.getSendFiles().size())
                .setMediaInfo(JSON.toJSONString(sendFile))
                .setMediaType(mediatype)
                .build();
        builder.setMsg(aeezoPushMedia.toByteString());
        demandCMD(builder.build());
    }

    /**
     * Same frame as DemandSendMedia but with no ossId set, so that field keeps its protobuf
     * default.
     */
    public void DemandSendP2PMedia(String deviceid, TaskBean taskBean, SendFile sendFile, int type, int mediatype) {


        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(160004);
        ProtoDemo.AeezoPushMedia aeezoPushMedia = ProtoDemo.AeezoPushMedia.newBuilder()
                .setUserId(AppData.getInstance().getLoginInfoBean().getUserId())
                .setIndex(type)
                .setTaskId(taskBean.getTaskId())
                .setMediaSum(taskBean.getSendFiles().size())
                .setMediaInfo(JSON.toJSONString(sendFile))
                .setMediaType(mediatype)
                .build();
        builder.setMsg(aeezoPushMedia.toByteString());
        demandCMD(builder.build());
    }


    /**
     * Sends this side's NAT details (mapped IP and port, NAT type, private IP and port) to the
     * device under pipeline command 160016; GETCMD handles a 160017 frame with status 1 as the
     * success reply.
     */
    public void DemandSendP2P(String deviceid, P2pNatBean p2pNatBean) {

        ProtoDemoheader.IotContext context = ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(deviceid).build();
        ProtoDemo.EduPipelineMessage.Builder builder = ProtoDemo.EduPipelineMessage.newBuilder();
        builder.setToContext(context);
        builder.setCmd(160016);
        ProtoDemo.MakeHold makeHold = ProtoDemo.MakeHold.newBuilder()
                .setUserId(AppData.getInstance().getLoginInfoBean().getUserId())
                .setPeerIP(p2pNatBean.getMapIP())
                .setPeerPort(p2pNatBean.getMapPort())
                .setPeerNat(p2pNatBean.getnNat())
                .setPeerpIP(p2pNatBean.getPip())
                .setPeerpPort(p2pNatBean.getPp())
                .build();
        builder.setMsg(makeHold.toByteString());
        demandCMD(builder.build());

    }

    //-------------定时器------------------

    public void sendHeart(  ) {
        // For each stored device: record its uid in map, prepare a REMOVEONLINE message carrying
        // that uid, send a status query, queue the message 15 s out, then send a heartbeat.
        // Example: three devices give six frames per round and three timers; a heartbeat reply
        // within 15 s cancels its device's timer.
        for (DeviceBean deviceBean : DeviceData.getInstance().getmDeviceList()) {

            map.put(deviceBean.getDeviceUid(), deviceBean.getDeviceUid());
            Message message = mHandler.obtainMessage(REMOVEONLINE, map.get(deviceBean.getDeviceUid()));
            //发送心跳
            getDeviceStatus(deviceBean.getDeviceUid());
            mHandler.sendMessageDelayed(message, 15000);

            DemandHeart(deviceBean.getDeviceUid());
        }
    }

    public void refreshHeart(  ) {
       // Because RELONGIN has the same value as SENDHEART, this runs a heartbeat round at once and
       // restarts the 60 s loop; it does not call login().
       mHandler.sendEmptyMessage(RELONGIN);
    }

    /**
     * Uploads one local file with the temporary key, secret and token in osss, using 15 s connect
     * and socket timeouts, up to 5 concurrent requests and 2 retries. The object key is
     * userId-sn/name plus .mp4 when mediaType is 1, otherwise .webp.
     */
    public void uploadfile(String sn, ossBean osss, SendFile sendFile, ImageeditLogic.Threadback threadback) {
        LogUtil.debug("uploadfile");
        String endpoint =osss.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(osss.getKey(), osss.getSecret(), osss.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        LogUtil.debug("getUserId " + AppData.getInstance().getLoginInfoBean().getUserId() + " " + sn + " " + JSON.toJSONString(sendFile));

        // name is the text between the last '/' and the last '.', so the path must have a '.'
        // after its last '/'. Example: localpath /sdcard/a/IMG_01.jpg with mediaType 0, user u1
        // and sn S9 gives key u1-S9/IMG_01.webp; the extension comes from mediaType, not from the
        // file.
        String name = sendFile.getLocalpath().substring(sendFile.getLocalpath().lastIndexOf('/') + 1, sendFile.getLocalpath().lastIndexOf('.'));
        LogUtil.debug("地址 "+AppData.getInstance().getLoginInfoBean().getUserId()+"/"+ name + ".webp");
        String fileName = sendFile.getMediaType() == 1 ? name + ".mp4" : name + ".webp";

        LogUtil.debug("地址 "+AppData.getInstance().getLoginInfoBean().getUserId()+"-"+sn+"/"+ fileName);

        // 构造上传请求

        PutObjectRequest put = new PutObjectRequest(osss.getBucket(), AppData.getInstance().getLoginInfoBean().getUserId()+"-"+sn+"/"+ fileName, sendFile.getLocalpath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });



        // The upload is asynchronous, so this method returns before it finishes. On success the
        // file description is posted and threadback gets the ossId and stored file name; on
        // failure errors are only logged and threadback is not called.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess" + result.toString());

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                LogUtil.Ldebug("uploadfile UploadSuccess " + result.toString());
                //上传资源，并上传文件描述
                uploadphotoinfo(sn, sendFile, osss.getOssId());
                //把资源给出去
                threadback.onBack(osss.getOssId(),fileName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {

                LogUtil.debug("uploadfile onFailure");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }


            }
        });
        Date date = new Date();
        long expiration = date.getTime() + 5 * 60 * 1000;
        LogUtil.debug("expiration url " + new Date(expiration).getTime());


    }

    /**
     * SHA-1 over the string's bytes in the platform default charset, returned as standard Base64;
     * the result is 28 characters because the digest is 20 bytes.
     */
    public static String encryptToString(String rawPassword) throws Exception {
        byte[] bts = MessageDigest.getInstance("SHA-1").digest(rawPassword.getBytes());
        return Base64.getEncoder().encodeToString(bts);
    }


    /**
     * Frames any pipeline message with header command 110019 and its byte length; a successful
     * send is only logged and a failed one is ignored.
     */
    public void demandCMD(ProtoDemo.EduPipelineMessage pipelineMessage) {
        int reqId = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(reqId, 110019, pipelineMessage.toByteArray().length);
        MineMessage Mymessage = new MineMessage(mineFixHeader, pipelineMessage.toByteArray());
        NettyClient.getInstance().send(Mymessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("demandCMD success");

            }

            @Override
            public void error() {

            }
        });

    }

    //上传照片或者描述等信息
    public void uploadphotoinfo(String deviceUid, SendFile sendFile, int ossid) {
        // Posts a JSON description of an uploaded file: photo name, size, GPS and type (2 when
        // mediaType is 1, else 1), the sender's stored city, country and coordinates, the
        // receiving device uid and the ossId. The response is only logged.
        LogUtil.debug("uploadphotoinfo ");
        String token = AppData.getInstance().getLoginInfoBean().getToken();
        String timestamp=System.currentTimeMillis()+"";

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

        photologBean.Gps gps = new photologBean.Gps();
        gps.setLatitude(sendFile.getLatitude());
        gps.setLongitude(sendFile.getLongitude());
        photologBean.Photo photo = new photologBean.Photo();
        photo.setName(sendFile.getFilename());
        photo.setSize(sendFile.getFilesize());
        photo.setGps(gps);
        if (sendFile.getMediaType() == 1){
            photo.setType((2));
        }else {
            photo.setType((1));
        }


        photologBean.Gps sendergps = new photologBean.Gps();
        sendergps.setCity((String) SharedPreferencesUtils.getParam(mContext, "localcity", ""));
        sendergps.setCountry((String) SharedPreferencesUtils.getParam(mContext, "localcountry", ""));
        try {
            // Both values are parsed before either is set, so if either preference is missing or
            // not a number the exception is swallowed and the sender keeps only city and country.
            double latitude = Double.parseDouble((String) SharedPreferencesUtils.getParam(mContext, "locallatitude", ""));
            double longitude = Double.parseDouble((String) SharedPreferencesUtils.getParam(mContext, "locallongitude", ""));
            sendergps.setLatitude(latitude);
            sendergps.setLongitude(longitude);
        }catch (Exception e){

        }

        //发送者
        photologBean.Sender sender = new photologBean.Sender();
        sender.setGps(sendergps);

        photologBean.Receiver receiver = new photologBean.Receiver();
        receiver.setDeviceUid(deviceUid);

        jsonObject.put("photo",com.alibaba.fastjson.JSONObject.toJSON(photo));
        jsonObject.put("sender",com.alibaba.fastjson.JSONObject.toJSON(sender));
        jsonObject.put("ossId",ossid);
        jsonObject.put("receiver",com.alibaba.fastjson.JSONObject.toJSON(receiver));
        LogUtil.debug("uploadphotoinfo "+jsonObject.toString());

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.UPLOADPHOTOINFO, timestamp, token,"", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {

                LogUtil.debug("uploadphotoinfo onSuccess"+response);

            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                LogUtil.debug("uploadphotoinfo onFailure"+errorResponse);
            }

        });

    }


    //刷新token
    public void RestosToken(  ) {
        // Posts device model, os and a fixed osToken with the current token; both outcomes are
        // ignored.
        String token = AppData.getInstance().getLoginInfoBean().getToken();
        String timestamp=System.currentTimeMillis()+"";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("model", android.os.Build.MODEL).put("os","android").put("osToken","123");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , (jsonObject.toString()));

        RequestData.OKHttpPostJson(Const.REFRESHTOKEN, timestamp, token,"", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(JSONObject errorResponse) {
            }

        });

    }

    //初始化p2pip

    public void initP2P(String deviceid){

        // Hole setup runs on a new thread. A null result ends here with no timer and no request.
        // Otherwise the 20 s REMOVEP2P timeout is armed before the request is sent, so a reply
        // cannot arrive before the timer exists. Pending REMOVEP2P messages are removed as a
        // group, so one successful reply cancels the timeouts of every overlapping call.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    P2pNatBean p2pNatBean =    P2pManager.getmInstance().inithole();

                    if (p2pNatBean==null){
                        return;
                    }

                    mHandler.sendEmptyMessageDelayed(REMOVEP2P,20000);

                    LogUtil.debug("initP2P mapip="+p2pNatBean.mapIP+" mapport="+p2pNatBean.mapPort+" nat="+p2pNatBean.nNat+" pip="+p2pNatBean.pip+" pp="+p2pNatBean.pp);
                    NettyManager.getmInstance().DemandSendP2P(deviceid,p2pNatBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }




            }
        }).start();



    }



}
