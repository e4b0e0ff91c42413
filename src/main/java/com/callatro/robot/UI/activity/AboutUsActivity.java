/*
 * Shows the About screen: the app version, links to the user agreement and privacy pages, and an
 * update button that opens the app's store page. Two other update paths also live here. One goes
 * through UpdateManager's manual check. The other sends a GET with package name and version code,
 * parses the reply into UpdateInfo, and shows a blocking dialog built by showupdatedialog. Clicks
 * reach onClick through the click listener set on the binding in createViewBinding.
 */
package com.callatro.robot.UI.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.nineox.xframework.core.common.update.DefaultPromptClickListener;
import cn.nineox.xframework.core.common.update.IUpdateAgent;
import cn.nineox.xframework.core.common.update.OnFailureListener;
import cn.nineox.xframework.core.common.update.UpdateError;
import cn.nineox.xframework.core.common.update.UpdateInfo;
import cn.nineox.xframework.core.common.update.UpdateManager;
import cn.nineox.xframework.core.common.utils.PackageUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.R;
import com.callatro.robot.UI.logic.DevicelistLogic;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityAboutusBinding;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BasicActivity<ActivityAboutusBinding> {
    
    DevicelistLogic logic;
    
    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        // The version label is "V" plus the version name, e.g. "V1.2.0".
        mViewDataBinding.version.setText("V" + PackageUtil.getAppVersionName(this));
        // Without this, none of the buttons handled in onClick would fire.
        mViewDataBinding.setClickListener(this);
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // The update button opens the store listing rather than calling either update check
            // below.
            case R.id.update:
                gotoGooglePlay();
                break;
            case R.id.user:
                
                // ServieceActivity picks which agreement to show from the "type" extra:
                // "user-agreement" here, "privacy-agreement" below.
                Intent intent = new Intent(this, ServieceActivity.class);
                intent.putExtra("type", "user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                
                break;
            case R.id.privacy:
                Intent intent1 = new Intent(this, ServieceActivity.class);
                intent1.putExtra("type", "privacy-agreement");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                
                break;
        }
    }
    
    /**
     * Uses UpdateManager with debug enabled and no Wi-Fi-only limit, against Const.UPDATE_CHECK
     * with channel "android".
     */
    public void checkUpdate() {
        // 1. 配置检查更新回调参数
        UpdateManager.setDebuggable(true);
        UpdateManager.setWifiOnly(false);
        // 2. 手动检查更新
        String channelId = "android";
        UpdateManager.setUrl(Const.UPDATE_CHECK, channelId);
        
        // Only error code 1002 gives the user feedback, as an "already newest" toast; every other
        // failure is silent.
        UpdateManager.checkManual(this, new OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                
                // 1002: no newer version available
                if (error.code == 1002) {
                    Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.alreadynew), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    
    /**
     * Requests the check URL and passes the whole response, not only its "data" object, to
     * UpdateInfo.parse. A parse failure only prints the stack trace, so no dialog appears.
     */
    public void checkupdate() {
        String url = toCheckUrl(this, Const.UPDATE_CHECK);
        Request okrequest = new Request.Builder().url(url).build();
        RequestData.OKHttpgetjson(okrequest, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtil.debug("checkupdate onSuccess");
                JSONObject jsonObject = object.optJSONObject("data");
                try {
                    LogUtil.debug("checkupdate onSuccess" + JSON.toJSONString(UpdateInfo.parse(object.toString())));
                    showupdatedialog(UpdateInfo.parse(object.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(JSONObject object) {
                LogUtil.debug("checkupdate onFailure" + object.toString());
            }
        });
    }
    
    /**
     * Adds '?' if the URL has no query yet, otherwise '&'. Example: a base with no '?' and version
     * code 12 becomes base + "?packageName=<pkg>&version=12".
     */
    public String toCheckUrl(Context context, String url) {
        url += url.indexOf("?") >= 0 ? "&" : "?";
        url = url + "packageName=" + context.getPackageName();
        url = url + "&version=" + getVersionCode(context);
        return url;
    }
    
    /**
     * Returns the installed version code, or 0 if the package manager cannot find this app's own
     * package.
     */
    public int getVersionCode(Context context) {
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return mPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
    
    public void gotoGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            LogUtil.debug("gotoGooglePlay" + intent.getData());
            LogUtil.debug("gotoGooglePlay0");
            startActivity(intent);
        } else {
            //If GP not available
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                //If a browser is available
                LogUtil.debug("gotoGooglePlay" + intent.getData());
                startActivity(intent);
            }
        }
    }
    
    /**
     * Fills R.string.updatecontent with the version name and update notes. The dialog cannot be
     * cancelled by back or outside touch, so one of its buttons must be pressed.
     */
    public void showupdatedialog(UpdateInfo info) {
        String content = String.format(getString(R.string.updatecontent), info.versionName, info.updateContent);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.updatetitle));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Every button goes through a DefaultPromptClickListener built around this agent, whose
        // getInfo returns null.
        IUpdateAgent agent = new IUpdateAgent() {
            @Override
            public UpdateInfo getInfo() {
                return null;
            }
            
            @Override
            public void update() {
            
            }
            
            @Override
            public void ignore() {
            
            }
        };
        // Sizes are given in dp and scaled by screen density. At density 2.0, the text is capped
        // at 500 px and the view is padded 50 px left, 30 px top, 50 px right and 0 bottom.
        float density = getResources().getDisplayMetrics().density;
        TextView text = new TextView(this);
        // The movement method and max height together let long release notes scroll inside the
        // dialog instead of stretching it.
        text.setMovementMethod(new ScrollingMovementMethod()); // 设置TextView可滚动
        text.setVerticalScrollBarEnabled(true);
        text.setTextSize(14); // 设置TextView字体大小
        text.setMaxHeight((int) (250.0f * density)); // 设置TextView最大高度，大于则滚动
        dialog.setView(text, (int) (25.0f * density), (int) (15.0f * density), (int) (25.0f * density), 0);
        
        DefaultPromptClickListener mDefaultPromptClickListener = new DefaultPromptClickListener(agent, true);
        // A forced update prefixes the forced-update notice and offers only a confirm button.
        // Otherwise there are "update now" and "later" buttons, plus "ignore" only when the info
        // marks the version as ignorable.
        if (info.isForce) {
            text.setText(this.getString(R.string.updateforcecontent) + content);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm), mDefaultPromptClickListener);
        } else {
            text.setText(content);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.updaterightnow), mDefaultPromptClickListener);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.updateafter), mDefaultPromptClickListener);
            if (info.isIgnorable) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.updateignore), mDefaultPromptClickListener);
            }
        }
        
        dialog.show();
    }
}
