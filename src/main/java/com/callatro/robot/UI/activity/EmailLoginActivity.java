/*
 * Signs a user in with an e-mail account and password. Tapping confirm first makes sure camera,
 * audio and storage permissions are held, then checks that the account field is filled and the
 * password has at least six characters, and only then calls login. login hashes the password and
 * builds a JSON body and a signature over the same fields plus a timestamp, then posts both. On
 * success it stores the returned login data and moves on to MainActivity. Denied permissions come
 * back through onRequestPermissionsResult, which can send the user to the app's settings page.
 */
package com.callatro.robot.UI.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.PackageUtil;
import cn.nineox.xframework.core.common.utils.SignUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogTips;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityEmailloginBinding;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.netty.SharedPreferencesUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends BasicActivity<ActivityEmailloginBinding> {

    private int smsTimes = 60;


    @NonNull
    @Override
    protected void createViewBinding() {
        // Routes clicks from the layout's bound views into onClick below.
        mViewDataBinding.setClickListener(this);
        mViewDataBinding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm:
                // While any of the three permissions is still denied the tap is dropped, so the
                // user has to tap confirm again after answering the system prompt.
                if(!requestPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    return;
                }
                if (mViewDataBinding.emailcode.getText().toString().equals("")) {
                    new Toastor(this).getSingleLongToast(getString(R.string.inputemail));
                    return;
                }
                // Only the length is checked here: a 5-character password such as abc12 gets the
                // passwordshort toast, and a 6-character one goes on to login.
                if(mViewDataBinding.password.getText().length()<6){
                    new Toastor(this).getSingleLongToast(getString(R.string.passwordshort));
                    return;
                }
                login();
                break;

            case R.id.back_iv:
                finish();
                break;

            case R.id.forgetpassword:
                startActivity(new Intent(EmailLoginActivity.this, ForgetpasswordActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(EmailLoginActivity.this, RegisterActivity.class));
                break;
            case R.id.fastentry:
                // This activity is not finished here, so pressing back on LoginActivity returns to
                // this screen.
                startActivity(new Intent(EmailLoginActivity.this, LoginActivity.class));
                break;

        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_emaillogin;
    }


    /**
     * Accepts 8 to 16 non-whitespace characters that contain a digit and a non-digit, or a letter
     * and a non-letter, and no character in the range U+4E00 to U+9FA5. For example abcd1234
     * matches, and abcdefgh fails both alternatives.
     */
    public boolean isLegal(String str) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("((?=.*\\d)(?=.*\\D)|(?=.*[a-zA-Z])(?=.*[^a-zA-Z]))(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{8,16}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Time of the last accepted login attempt in milliseconds. Because it starts at 0, the first
     * tap always passes the 5-second check.
     */
    long lasttime = 0;

    public void login() {

        LogUtil.debug("app login");
        // Ignore repeated taps within 5 seconds
        if (System.currentTimeMillis() - lasttime < 5000) {
            return;
        }
        // It is stamped before the request is sent, so even a failed attempt blocks the next one:
        // a tap 3 s after an accepted one is ignored, and a tap 5.5 s after it goes through.
        lasttime = System.currentTimeMillis();
        // It is captured once so that the signature and the timestamp passed with the request
        // carry the same value.
        String timestamp = "" + System.currentTimeMillis();

        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        JSONObject object = new JSONObject();
        try {
            // The password goes out as the MD5 of the typed text plus a fixed suffix. The account
            // text fills both account and imei, and accountType is 2.
            object.put("account", mViewDataBinding.emailcode.getText().toString()).put("accountType", "2")
                    .put("password", MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString()+ "yihengke")).put("osVersion", Build.VERSION.SDK_INT)
                    .put("model", Build.MODEL).put("channelId", Const.CHANNEL_ID).put("imei", mViewDataBinding.emailcode.getText().toString())
                    .put("os", "android").put("clientVersion", PackageUtil.getAppVersionName(this));
            // city and country are added only when a non-empty value was saved under localcity or
            // localcountry.
            if(!SharedPreferencesUtils.getParam(this, "localcity", "").equals("")){
                object.put("city", SharedPreferencesUtils.getParam(this, "localcity", ""));
            }
            if(!SharedPreferencesUtils.getParam(this, "localcountry", "").equals("")){
                object.put("country", SharedPreferencesUtils.getParam(this, "localcountry", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Sign = SignUtil.getSign(mViewDataBinding.emailcode.getText().toString() + "&2&"
                + MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString()+ "yihengke") + "&" + Const.FORMALKEY
                + "&" + PackageUtil.getAppVersionName(this)
                + "&" + Const.CHANNEL_ID
                + "&" + timestamp);
        LogUtil.debug("密码login log " + Sign);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RequestData.OKHttpPostJson(Const.NEW_LOGIN, timestamp, Sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();
                Log.d("login", "onSuccess" + response.toString());
                // The data object is parsed into a LoginInfoBean and kept in the AppData
                // singleton. NettyManager's islogin flag is raised before MainActivity opens.
                LoginInfoBean loginInfoBean = JSON.parseObject(response.optJSONObject("data").toString(), LoginInfoBean.class);
                AppData.getInstance().setLoginInfoBean(loginInfoBean);
                NettyManager.getmInstance().islogin=true;
                startActivity(new Intent(EmailLoginActivity.this, MainActivity.class));
                // Finishing here means back from MainActivity does not return to the login form.
                finish();
            }

            @Override
            public void onFailure(JSONObject response) {
                dialog.dismiss();
                if (response != null) {
                    Log.d("login", "errorResponse" + response.toString());
                    try {
                        // get throws JSONException when msg is absent. It is caught below, so no
                        // toast is shown in that case.
                        new Toastor(EmailLoginActivity.this).showSingletonToast((String) response.get("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Returns true at once if every permission is granted. Otherwise it asks for them under
     * request code 114 and checks again straight away. The system prompt is answered
     * asynchronously, so that second check normally still sees the earlier state, and the answer
     * arrives in onRequestPermissionsResult.
     */
    public boolean requestPermission(String... permission){
        boolean resultbool  = checkPremission(permission);
        if(resultbool){
            return true;
        }else{
            ActivityCompat.requestPermissions(this,permission,114);
            resultbool = checkPremission(permission);
        }
        if(resultbool){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Returns false if any listed permission is denied for this package, and true for an empty
     * list.
     */
    public boolean checkPremission(String... permission){
        boolean resultBool = true;
        PackageManager packageManager = getPackageManager();
        for(String item: permission){
            int resultcode =  packageManager.checkPermission(item,getPackageName());
            if(resultcode == PackageManager.PERMISSION_DENIED){
                resultBool = false;
            }
        }
        return resultBool;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode , String[] permissions , int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to request code 114 are handled. Just the first permission name is passed
        // on, together with the combined result of allGranted over every grant result.
        if(requestCode==114 && permissions!=null && permissions.length>0){
            if(permissions.length>0){
                grantedResultDeal(permissions[0],allGranted(grantResults));
            }
        }
    }



    protected void grantedResultDeal(String permission, boolean isGranted){
        LogUtil.debug("permission "+permission+" isGranted "+isGranted);
        // On denial, any click on the tips dialog opens this app's system details page so the user
        // can grant permissions there.
        if(!isGranted) {
            new DialogTips(this,getString(R.string.openpermission), new DialogTips.ItemOnclickListener() {
                @Override
                public void itemOnclick(int position) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }).show();
        }
    }
}
