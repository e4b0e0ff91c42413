/*
 * Shows the launch screen for two seconds, then opens the main screen for a user with a saved id
 * and nickname, or the login screen otherwise. Before the delay starts, init sends a location
 * request whose answer is cached in shared preferences, and it installs a single-select gallery
 * configuration in the GalleryPick singleton. The delayed call waits on the handler field and is
 * cleared in onDestroy, so nothing is launched after the splash is gone.
 */
package com.callatro.robot.UI.activity;

import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.R;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivitySplashBinding;
import com.callatro.robot.model.gallerypick.config.GalleryConfig;
import com.callatro.robot.model.gallerypick.config.GalleryPick;
import com.callatro.robot.model.gallerypick.inter.IHandlerCallBack;
import com.callatro.robot.model.gallerypick.utils.FileUtils;
import com.callatro.robot.model.gallerypick.utils.GlideImageLoader;
import com.callatro.robot.netty.SharedPreferencesUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SplashActivity extends BasicActivity<ActivitySplashBinding> {
    private GalleryConfig galleryConfig;
    private List<String> path = new ArrayList<>();
    /**
     * The handler is built with the thread that creates the activity, the main thread, so the
     * delayed next() runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        // init runs first so the location request and gallery setup happen during the two-second
        // wait.
        init();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, 2000L);
    }

    public void next() {
        // Both userId and nickname must be non-null for the user to count as logged in. A user
        // with an id but no nickname goes to login.
        if (AppData.getInstance().getLoginInfoBean().getUserId() != null && AppData.getInstance().getLoginInfoBean().getNickname() != null) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void init() {
        getweather();
        // Configures the picker for one image at a time with the camera button shown. Every
        // callback is left empty, so picker events are not acted on here.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())   // ImageLoader 加载框架（必填）
                .iHandlerCallBack(new IHandlerCallBack() {     // 监听接口（必填）
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError() {
                    }
                })
                .provider("com.yancy.gallerypickdemo.fileprovider")   // provider(必填)
                .pathList(path)                         // 记录已选的图片
                .multiSelect(false, 9)                 // 配置是否多选的同时 配置多选数量
                .maxSize(9)                             // 配置多选时 的多选数量。    // 默认最大9
                .crop(false)                             // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，   默认裁剪比例 1:1
                .isShowCamera(true)                     // 是否现实相机按钮  ture
                .filePath("/DCIM/AEEZO")          // 图片存放路径
                .build();
        // Stored in the singleton, and the folder creation below reads the file path back from
        // that stored config.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig);
        //根据GalleryConfig设置的存储路径创建文件夹
        FileUtils.createFile(GalleryPick.getInstance().getGalleryConfig().getFilePath());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void getweather() {

        // The request body is an empty JSON object {}, so no location data is sent from the
        // device.
        String RequestID = System.currentTimeMillis() + "";
        JSONObject data_obj = new JSONObject();


        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, data_obj.toString());
        RequestData.OKHttpPostJson(Const.GETWEATHER, RequestID, "", body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject data_Json) {

                JSONObject data = data_Json.optJSONObject("data");
                if (data != null) {
                    String city = "";
                    String country = "";
                    String longitude = "";
                    String latitude = "";

                    // 优先使用英文城市名, 没有时再用本地名称
                    if (!data.optString("cityEn").isEmpty()) {
                        city = data.optString("cityEn");
                        country = data.optString("countryEn");
                    } else {
                        city = data.optString("city");
                        country = data.optString("country");
                    }
                    // The coordinates are stored as the strings received and are not parsed into
                    // numbers.
                    latitude = data.optString("latitude");
                    longitude = data.optString("longitude");

                    LogUtil.debug("city " + city + " country" + country);
                    // Written under localcity, localcountry, locallatitude and locallongitude.
                    // onFailure writes nothing, so a failed request keeps whatever values were
                    // saved earlier.
                    SharedPreferencesUtils.setParam(SplashActivity.this, "localcity", city);
                    SharedPreferencesUtils.setParam(SplashActivity.this, "localcountry", country);
                    SharedPreferencesUtils.setParam(SplashActivity.this, "locallatitude", latitude);
                    SharedPreferencesUtils.setParam(SplashActivity.this, "locallongitude", longitude);
                    LogUtil.debug("getweather" + SharedPreferencesUtils.getParam(SplashActivity.this, "locallatitude", ""));
                    LogUtil.debug("getweather" + SharedPreferencesUtils.getParam(SplashActivity.this, "locallongitude", ""));
                }

            }

            @Override
            public void onFailure(JSONObject data_back) {
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback and message, including the delayed next(), so
        // backing out of the splash does not start another screen.
        handler.removeCallbacksAndMessages(null);
        LogUtil.debug("SplashActivity onDestroy");
    }
}
