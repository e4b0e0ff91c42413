/*
 * Sets a layout and then at once launches a system ACTION_VIEW intent. The back key steps back
 * through WebView history only when mWebView is set and has a page to return to.
 */
package com.callatro.robot.UI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.callatro.robot.R;

public class browActivity extends AppCompatActivity {
    WebView mWebView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brow);
        Intent intent_web = new Intent(Intent.ACTION_VIEW);
        startActivity(intent_web);
    }


    //监听手机自带的返回键，webview返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when mWebView is non-null and can go back. In every other case the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //系统默认会通过手机浏览器打开网页，为了能够直接通过WebView显示网页，需要自己定义WebViewClient对象
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each clicked link in the same view and returns true to tell the system the URL
            // was handled here.
            view.loadUrl(url);
            return true;
        }
    }
}
