/*
 * Shows one agreement page in a WebView. The "type" intent extra picks the screen title, then
 * getagreement posts that type plus the channel id to the agreement endpoint and loads the URL
 * that comes back. The WebView settings and client are applied in createViewBinding before
 * getagreement runs, so they are already in place when the callback calls loadUrl. The back icon
 * just closes the screen.
 */
package com.callatro.robot.UI.activity;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callatro.robot.R;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.EduServiceBinding;
import com.callatro.robot.utils.HttpRequest.RequestData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议
 */
public class ServieceActivity extends BasicActivity<EduServiceBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.edu_service;
    }

    @Override
    protected void createViewBinding() {
        // -1 means the extra matched none of the four known types. In that case no case below sets
        // a title, and the layout's own title text stays.
        int TYPE = -1;
        String type = getIntent().getStringExtra("type");

        switch (type) {
            case "privacy-agreement":
                TYPE = 0;
                break;
            case "course-service-agreement":
                TYPE = 1;
                break;
            case "user-agreement":
                TYPE = 2;
                break;
            case "voice-assistant":
                TYPE = 3;
                break;
        }
        // Maps the index to a title. The course agreement uses a fixed Chinese string, while the
        // other three come from string resources.
        switch (TYPE) {
            case 0:
                //隐私
                mViewDataBinding.bbtvTitle.setText(getResources().getString(R.string.privacy));
                break;
            case 1:
                //课程
                mViewDataBinding.bbtvTitle.setText("课程协议");
                break;
            case 2:
                //服务
                mViewDataBinding.bbtvTitle.setText(getResources().getString(R.string.useragreement));
                break;
            case 3:
                //语音
                mViewDataBinding.bbtvTitle.setText(getResources().getString(R.string.yuyinzhushou));
                break;
        }

        mViewDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings settings = mViewDataBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //自适应屏幕
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //LOAD_CACHE_ELSE_NETWORK 有缓存就有缓存内容,没有缓存就用网络
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        //设置不用系统浏览器打开,直接显示在当前Webview

        mViewDataBinding.webView.setWebViewClient(new WebViewClient() {

            // Returning false from both overloads lets this WebView load clicked links itself
            // rather than passing them to another app. The String overload is the one older system
            // versions call.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                return false;
            }
        });

        // The raw extra is passed, not TYPE, because the server key is built from the type name
        // itself.
        getagreement(type);
    }

    /**
     * 获取协议url
     */
    public void getagreement(String key) {
        // The server key is the type plus a channel suffix. For example, "user-agreement" becomes
        // "user-agreement-" followed by Const.CHANNEL_ID.
        key = key + '-' + Const.CHANNEL_ID;
        // A millisecond timestamp turned into a string and passed to OKHttpPostJson as the request
        // id.
        String RequestID = System.currentTimeMillis() + "";
        JSONObject data_obj = new JSONObject();
        try {
            data_obj.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body sent is the JSON object {"key": <key>}.
        RequestBody body = RequestBody.create(JSON, data_obj.toString());
        RequestData.OKHttpPostJson(Const.USERAGREEMENT, RequestID, "", body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject data_Json) {

                // A page loads only when the response holds a "data" object. onFailure does
                // nothing, so a failed request leaves the WebView empty.
                JSONObject data = data_Json.optJSONObject("data");
                if (data != null) {
                    String url = data.optString("url");
                    mViewDataBinding.webView.loadUrl(url);
                }

            }

            @Override
            public void onFailure(JSONObject data_back) {
            }
        });
    }
}
