/*
 * Runs a hole-punching attempt against a peer, reports its outcome to a server, and may then
 * upload native logs to OSS. inithole prepares the log directory and initialises the native side
 * through HoldUtils. startHole records the peer and arms a 30-second timeout on the main-thread
 * handler before punching starts. The native HoleStatus callback, the timeout and UninitHole each
 * clear the pending timeout, shut HoldUtils down and call reportinfo. If the server's reply asks
 * for logs, the directory is zipped, an STS token is fetched, and uploadfile puts the zip to OSS
 * and then empties the directory.
 */
package com.callatro.robot.P2pModel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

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
import com.callatro.robot.Bean.P2pNatBean;
import com.callatro.robot.Bean.ossBean;
import com.callatro.robot.common.Const;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.Ziphelpler;

import iknow.android.utils.BaseUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class P2pManager {
    /**
     * A single shared instance, created on the first getmInstance call; the context passed on that
     * first call is the one kept.
     */
    private static P2pManager mInstance;


    Context mContext;
    P2pNatBean mP2pNatBean;
    String mUserid;
    /**
     * Message code for the hole-punch timeout that startHole posts.
     */
    final int HOLE_failed = 1;
    /**
     * Peer NAT type sent in reports; it stays 1 until startHole copies it from the peer's bean.
     */
    int otherNat = 1;
    /**
     * The context argument is used only if no instance exists yet.
     */
    public static P2pManager getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new P2pManager(context);
        }
        return mInstance;
    }
    /**
     * Falls back to the context from BaseUtils when no instance was created earlier.
     */
    public static P2pManager getmInstance() {
        if (mInstance == null) {
            mInstance = new P2pManager(BaseUtils.getContext());
        }
        return mInstance;
    }
     P2pManager(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Built on the main looper, so the timeout path runs on the UI thread; it reports failure (2)
     * using the bean and peer id stored by inithole and startHole.
     */
    Handler mhandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == HOLE_failed){//打洞失败
                LogUtil.debug("handleMessage 打洞失败");
                HoldUtils.uninit();
                reportinfo(mP2pNatBean,mUserid,2,otherNat);
            }
        }
    };
    public P2pNatBean inithole(){
        // logpath is assigned only here, and the log-upload path in reportinfo and uploadfile
        // reads it, so inithole must have run before a report can trigger an upload.
        logpath = mContext.getExternalCacheDir().getAbsolutePath()+"/P2PLOG";
        File path = new File(logpath);
        if(!path.exists()){
            path.mkdirs();
        }
        // Trims the directory with a limit of 5 before the native library starts writing a new log
        // there.
        Ziphelpler.limitAppLogCount(logpath,5);
        // A second init while one is active is refused: it reports result 3 with empty address
        // fields and returns null instead of reinitialising.
        if(HoldUtils.getHoldinitResult()){
            reportinfo(null,"",3,1);
           return null;
        }
        // On success the callback is registered right after init, so hole notices reach
        // p2Pcallback; on failure result 2 is reported and null is returned.
        if(HoldUtils.inithole(logpath)){
            mP2pNatBean  = HoldUtils.getHoldIpinfo();
            HoldUtils.RegisterCallback(p2Pcallback);
            return mP2pNatBean;
        }else{
            reportinfo(null,"",2,1);
            return null;
        }
    }
    public void startHole(P2pNatBean ipinfo,String deviceid){
        // Ignored unless native init succeeded; the peer id and NAT type are saved first because
        // every later report reads them from these fields.
        if(HoldUtils.getHoldinitResult()){
            mUserid = deviceid;
            otherNat = ipinfo.nNat;
            // Armed before Start so that an attempt which never reports still ends: after 30*1000
            // = 30000 ms the handler uninitialises and reports failure.
            mhandler.sendEmptyMessageDelayed(HOLE_failed,30*1000);
            HoldUtils.Starthole(ipinfo);
        }
    }
    public void UninitHole(){
        // Removed first so that a pending timeout cannot later send a second failure report for
        // the same attempt.
        mhandler.removeMessages(HOLE_failed);
        reportinfo(null,"",2,1);
        HoldUtils.uninit();
    }
    public boolean isP2ping() {
        return HoldUtils.getHoldinitResult();
    }
    /**
     * Any HoleStatus notice ends the attempt: status 2 reports result 1 and any other status
     * reports result 2. Both paths cancel the timeout and uninitialise, so one report is sent per
     * notice.
     */
    HoldUtils.P2Pcallback p2Pcallback = new HoldUtils.P2Pcallback() {
        @Override
        public void HoleStatus(String msg, int nlen, int status) {
            LogUtil.debug(" P2pManager HoleStatus msg" + msg + " len " + nlen + " status " + status);
            if (status == 2) {//打洞成功
                LogUtil.debug("打洞成功");
                mhandler.removeMessages(HOLE_failed);
                    HoldUtils.uninit();
                    reportinfo(mP2pNatBean,mUserid,1,otherNat);
                } else {
                    LogUtil.debug("打洞失败");
                    mhandler.removeMessages(HOLE_failed);
                    HoldUtils.uninit();
                    reportinfo(mP2pNatBean,mUserid,2,otherNat);
                }
        }

        @Override
        public void SendStatus(String file, long nlen, double nspeed, int status) {
            LogUtil.debug(" P2pManager SendStatus file" + file + " nlen " + nlen + " status " + status);
        }

        @Override
        public void RecvStatus(String file, long nlen, double nspeed, int status) {
            LogUtil.debug(" P2pManager RecvStatus file" + file + " nlen " + nlen + " status " + status);

        }
    };
    String logpath;
    /**
     * Callers pass result 1 for a punched hole, 2 for a failure, timeout or manual shutdown, and 3
     * when init was already active; the server's reply decides whether logs are uploaded.
     */
    public void reportinfo(P2pNatBean p2pnat,String peerId,int result,int peerNatType){
        String timestamp = System.currentTimeMillis() + "";
        JSONObject mJSONObject = new JSONObject();
        try {
            if(p2pnat!=null) {
                mJSONObject.put("outsideIp", p2pnat.getMapIP()).put("outsidePort", p2pnat.getMapPort()).put("natType", p2pnat.getnNat()).put("insideIp", p2pnat.getPip()).put("insidePort", p2pnat.getPp()).put("peerNatType",otherNat);
            }else {
                // Without a bean, the address fields are sent as empty strings and peerNatType is
                // left out.
                mJSONObject.put("outsideIp", "").put("outsidePort", "").put("natType", "").put("insideIp", "").put("insidePort", "");
            }
            // These fields are added in every case; peerType is always 2, and the OS version is
            // the numeric SDK level.
            mJSONObject.put("peerId", peerId)
                    .put("peerType", 2)
                    .put("mobileModel", android.os.Build.MODEL)
                    .put("result", result)
                    .put("os", "android")
                    .put("osVersion", android.os.Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            // If a put fails, the exception is only printed, and the request is still sent with
            // whatever fields were added before the failure.
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        LogUtil.debug("initP2P "+mJSONObject.toString());
        RequestBody requestBody = RequestBody.create(mediaType, mJSONObject.toString());


        // Needs a logged-in session, because the token is read from AppData's login info on every
        // report.
        RequestData.OKHttpPostJson(Const.UPDATEP2PINFO,timestamp, AppData.getInstance().getLoginInfoBean().getToken(),"",requestBody,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        try {
                            // Only logSync 1 starts the upload chain; any other value, or a reply
                            // without the key (JSONException from getInt), ends here.
                            int logSync = data.getInt("logSync");
                            LogUtil.debug("reportinfo "+logSync);
                            if(logSync == 1) {
                                //做1：设备上传日志逻辑
                                File logDir = new File(logpath);
                                // The file list is taken before log.zip is created, so the archive
                                // holds the files present at this moment.
                                File[] files = logDir.listFiles();
                                //压缩文件
                                Ziphelpler.zipFiles(files,logpath+"/log.zip");
                                // peerId is passed on as the device id for the token request.
                                getdeivceosstoken(peerId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject errorResponse) {

                    }
                });

    }
  //获取token
    public void getdeivceosstoken(String sn){
        String timestamp = System.currentTimeMillis() + "";
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("deviceUid", sn);
            mJSONObject.put("dirType",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.debug("getdeivceosstoken "+mJSONObject.toString());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = RequestBody.create(mediaType, mJSONObject.toString());
        RequestData.OKHttpPostJson(Const.GETOSS,timestamp, AppData.getInstance().getLoginInfoBean().getToken(),"",requestBody,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        ossBean mossBean = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), ossBean.class);
                        LogUtil.debug("getdeivceosstoken received");
                        //做上传
                        uploadfile(sn,mossBean);
                    }

                    @Override
                    public void onFailure(JSONObject errorResponse) {

                    }
                });

    };
/**
 * Builds a fresh OSS client from the temporary key, secret and security token in the bean, then
 * uploads logpath/log.zip asynchronously.
 */
public void uploadfile(String sn, ossBean mossBean){
        LogUtil.debug("uploadfile");
    String endpoint = mossBean.getEndpoint();
    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
            mossBean.getKey(), mossBean.getSecret(), mossBean.getToken());
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时时间15秒
    conf.setSocketTimeout(15 * 1000); // socket超时15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
    // The object key is p2plog/app-user/<user id>/log-<current millis>.zip; for user id 42 at
    // millis 123 it becomes p2plog/app-user/42/log-123.zip, so each upload gets a new name.
    OSS oss = new OSSClient(mContext, endpoint, credentialProvider,conf);

//    创建上传请求
        PutObjectRequest put = new PutObjectRequest(mossBean.getBucket(),
                "p2plog/app-user/"+ AppData.getInstance().getLoginInfoBean().getUserId()+"/log-"+System.currentTimeMillis()+".zip",
                logpath+"/log.zip");

        // Progress is only logged, once per callback.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                LogUtil.debug("uploadfile onProgress");
            }
        });



        // On success every regular file in the log directory is deleted, including log.zip and the
        // logs just archived, while subdirectories are left alone; on failure nothing is deleted,
        // so the logs remain.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess"+result.toString());
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                LogUtil.Ldebug("uploadfile UploadSuccess "+result.toString());

                //删除记录的文件
                try {
                    File folder = new File(logpath);
                    if (folder.exists()) {
                        File[] files = folder.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file.isFile()) {
                                    file.delete(); // 删除文件
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, com.alibaba.sdk.android.oss.ServiceException serviceException) {
                LogUtil.debug("uploadfile onFailure");
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                // Client and service errors arrive as separate arguments, either of which may be
                // null; each is logged only when present.
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
