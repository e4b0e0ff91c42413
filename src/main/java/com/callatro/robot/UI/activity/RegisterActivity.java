/*
 * Drives email sign-up: the user requests an emailed verification code, fills in email, password
 * and code, and the screen posts a signed registration request. On success it logs in with the
 * same credentials and moves on to the first-guide screen. Each request is a JSON body plus a
 * signature that SignUtil computes over '&'-joined field values and a millisecond timestamp, and
 * that same timestamp is passed along with the request. The password is MD5-hashed with a fixed
 * suffix before it is sent, in both register and login. A Handler runs a 60-second countdown on
 * the get-code button. The confirm action first asks for camera, audio and storage permissions,
 * and a refusal leads to a dialog that can open the app's settings.
 */
package com.callatro.robot.UI.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.PackageUtil;
import cn.nineox.xframework.core.common.utils.SignUtil;
import cn.nineox.xframework.core.common.utils.TelephoneUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogTips;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityRegisterBinding;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.netty.SharedPreferencesUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.callatro.robot.utils.LogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BasicActivity<ActivityRegisterBinding> {

    /**
     * Seconds left on the get-code countdown; the Handler decrements it, and sendcode's success
     * handler sets it back to 60 before the first tick.
     */
    private int smsTimes = 60;
    // Counts down the verification code button once per second
    private Handler mHandle = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Post-decrement: the label shows the current value, then the counter drops. From 60
            // the labels run 60s, 59s and so on. On the tick that shows 1s the counter reaches 0,
            // so the branch below overwrites that label at once and re-enables the button, which
            // leaves 2s as the last visible count.
            if (smsTimes > 0) {
                mViewDataBinding.getcode.setText(smsTimes--
                        + "s");
            }
            if (smsTimes <= 0) {
                mViewDataBinding.getcode.setText(getString(R.string.getvarialcode));
                mViewDataBinding.getcode.setEnabled(true);
                mViewDataBinding.getcode.setTextColor(Color.WHITE);
            } else {
                // Each tick schedules the next one only while time remains, so the chain stops by
                // itself once the counter reaches zero.
                mHandle.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this,
                mViewDataBinding.topbar);
        mViewDataBinding.setClickListener(this);
        mViewDataBinding.confirm.setText(getString(R.string.register));
        mViewDataBinding.verifyCodeEt.addTextChangedListener(new TextWatcher() {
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
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.confirm:
                // When any of the three permissions is missing, requestPermission asks for them
                // and returns false, so this press does nothing more; the user must press confirm
                // again after granting.
                if(!requestPermission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    return;
                }
                // Checks run in screen order and stop at the first failure, showing one toast:
                // empty email, then a password under 6 characters, then an empty code.
                if(mViewDataBinding.emailcode.getText().toString().equals("")){
                    new Toastor(this).getSingleLongToast(getString(R.string.inputemail));
                    return;
                }
                if(mViewDataBinding.password.getText().length()<6){
                    new Toastor(this).getSingleLongToast(getString(R.string.passwordshort));
                    return;
                }
                if(mViewDataBinding.verifyCodeEt.getText().toString().equals("")){
                    new Toastor(this).getSingleLongToast(getString(R.string.inputvarialcode));
                    return;
                }

                register();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.getcode:
                // The email is passed as typed, with no emptiness check at this point.
                sendcode(mViewDataBinding.emailcode.getText().toString());
                break;
            case R.id.privacy:
                // Both agreement links open the same screen, and the type extra tells it which
                // text to show.
                intent=new Intent(this, ServieceActivity.class);
                intent.putExtra("type","privacy-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.useragreement:
                intent=new Intent(this, ServieceActivity.class);
                intent.putExtra("type","user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }



    /**
     * Accepts 8 to 16 non-whitespace characters that contain either a digit and a non-digit or a
     * letter and a non-letter, and that include no character in the CJK range U+4E00 to U+9FA5.
     * For example, abc12345 matches, while abcdefgh fails (letters only) and abc123 fails (too
     * short). The pattern is compiled anew on each call.
     */
    public boolean isLegal(String str) throws PatternSyntaxException {
        String regEx="((?=.*\\d)(?=.*\\D)|(?=.*[a-zA-Z])(?=.*[^a-zA-Z]))(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{8,16}$";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public void register() {
        // The loading dialog is dismissed in both callbacks, so it stays up until the server
        // answers.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();

        String timestamp = System.currentTimeMillis() + "";
        LoginInfoBean loginInfoBean= AppData.getInstance().getLoginInfoBean();

        // The hash input is the typed password followed by a fixed suffix; login builds it the
        // same way, so both requests carry the same value for the same input.
        String password= MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString()+"yihengke");

        JSONObject jsonObject=new JSONObject();
        try {
            // accountType 2 here matches the literal 2 in the signature string below; changing one
            // without the other makes the signature disagree with the body.
            jsonObject.put("account",mViewDataBinding.emailcode.getText().toString()).
                    put("accountType","2").
                    put("verifiCode",mViewDataBinding.verifyCodeEt.getText().toString()).
                    put("password",password).
                    put("channelId", Const.CHANNEL_ID).
                    put("imei",mViewDataBinding.emailcode.getText().toString()).
                    put("os","android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signed fields are joined with & in this exact order: email, account type, hashed
        // password, code, FORMALKEY, channel id, timestamp. The timestamp string is the same one
        // handed to the request, so it is computed once and reused.
        String sign= SignUtil.getSign(mViewDataBinding.emailcode.getText().toString()+"&"+"2"+"&"+password+"&"+mViewDataBinding.verifyCodeEt.getText().toString()+"&"+Const.FORMALKEY+"&"+Const.CHANNEL_ID+"&"+timestamp);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        // The flow continues into login only on success; a failure leaves the user on this screen.
        RequestData.OKHttpPostJson(Const.REGIST_USER, timestamp, sign,body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                tipDialog.dismiss();
                JSONObject jsonObject1=jsonObject.optJSONObject("data");
                login();
                Toast.makeText(RegisterActivity.this,getResources().getString(R.string.registerscussess),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                tipDialog.dismiss();
                if(jsonObject!=null){

                   // Server code 1032 gets a localized already-bound message, and any other
                   // failure shows the server's own msg text. A null failure body shows nothing
                   // beyond dismissing the dialog.
                   if( jsonObject.optString("code").equals("1032")){
                       Toast.makeText(RegisterActivity.this,getResources().getString(R.string.emailhasbinded),Toast.LENGTH_LONG).show();

                   }else{
                       Toast.makeText(RegisterActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                   }
                }
            }
        });
    }


    public void login() {
        LogUtil.debug("app login");
        String timestamp = System.currentTimeMillis() + "";
        // Re-reads the fields and hashes again, so login depends on the inputs being unchanged
        // since register was sent.
        String password= MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString()+"yihengke");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("account",mViewDataBinding.emailcode.getText().toString()).
                    put("accountType","2").
                    put("password",password).
                    put("osVersion",Build.VERSION.SDK_INT).
                    put("model",Build.MODEL).
                    put("channelId", Const.CHANNEL_ID).
                    put("imei",mViewDataBinding.emailcode.getText().toString()).
                    put("os","android").
                    put("clientVersion", PackageUtil.getAppVersionName(this));
            // City and country come from saved preferences and are added only when non-empty;
            // neither is part of the signature.
            if(!SharedPreferencesUtils.getParam(this,"localcity","").equals("")){
                jsonObject.put("city", SharedPreferencesUtils.getParam(this,"localcity",""));
            }
            if(!SharedPreferencesUtils.getParam(this,"localcountry","").equals("")){
                jsonObject.put("country", SharedPreferencesUtils.getParam(this,"localcountry",""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike register's signature, this one has no verification code, and the app version name
        // sits between FORMALKEY and the channel id; account type is inlined as &2&.
        String  signs= SignUtil.getSign(mViewDataBinding.emailcode.getText().toString()+"&2&"+password+"&"+Const.FORMALKEY+"&"+PackageUtil.getAppVersionName(this)+"&"+Const.CHANNEL_ID+"&"+timestamp);
        LogUtil.debug("密码login log");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        RequestData.OKHttpPostJson(Const.NEW_LOGIN, timestamp, signs,body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d("login", "onSuccess");
                JSONObject jsonObject1=jsonObject.optJSONObject("data");
                // The data object is mapped into LoginInfoBean with fastjson and stored in AppData
                // before setnickname runs, because setnickname reads the token from that stored
                // bean.
                LoginInfoBean loginInfoBean= JSON.parseObject(jsonObject1.toString(),LoginInfoBean.class);

                AppData.getInstance().setLoginInfoBean(loginInfoBean);
                // The nickname update is sent asynchronously and not awaited; this screen finishes
                // right after starting the guide screen.
                setnickname(loginInfoBean.getUserId());
                NettyManager.getmInstance().islogin=true;
                Intent intent=new Intent(RegisterActivity.this,FirstGuideActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                if(jsonObject!=null){
                    Log.d("login", "errorResponse" + jsonObject.toString());
                    try {
                        // If msg is absent, get throws JSONException, which is caught and logged,
                        // so no toast appears.
                        new Toastor(RegisterActivity.this).showSingletonToast((String)jsonObject.get("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public void sendcode(String email) {

        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();
        // The button stays disabled from here until either the request fails or the countdown
        // ends, which blocks repeat sends while waiting.
        mViewDataBinding.getcode.setEnabled(false);
        String cid= TelephoneUtil.getIMEI(this);
        String timestamp = System.currentTimeMillis() + "";
        JSONObject jsonObject=new JSONObject();
        // When no device id can be read, the email is used as the imei value, and the same value
        // goes into the signature.
        if(cid==null||cid.equals("")){
            cid=email;
        }
        try {
            jsonObject.put("imei",cid).
                    put("client",2).
                    put("email",email).
                    put("contentType",1).
                    put("channelId", Const.CHANNEL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Field order for this signature: id, client 2, CODEKEY, email, timestamp, content type 1,
        // channel id. The literals 2 and 1 must match client and contentType in the body.
        String sign= SignUtil.getSign(cid+"&"+"2"+"&"+Const.CODEKEY+"&"+email+"&"+timestamp+"&"+"1"+"&"+Const.CHANNEL_ID);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        RequestData.OKHttpPostJson(Const.SENDEMAILCODE, timestamp, sign,body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                tipDialog.dismiss();
                // A finished countdown leaves the counter at 0, so it is set back to 60 before
                // sendEmptyMessage runs the first tick at once.
                smsTimes = 60;
                mHandle.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                tipDialog.dismiss();
                mViewDataBinding.getcode.setEnabled(true);
            }
        });
    }

    public void setnickname(String name) {
        String timestamp = System.currentTimeMillis() + "";
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.
                    put("nickname",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signs the nickname, timestamp and FORMALKEY in that order; this overload also sends the
        // stored login token, which the other requests do not.
        String sign= SignUtil.getSign(name+"&"+timestamp+"&"+Const.FORMALKEY);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        RequestData.OKHttpPostJson(Const.UPDATEUSERINFO, timestamp,AppData.getInstance().getLoginInfoBean().getToken(), sign,body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // The local copy is updated and persisted only after the server accepts the
                // change; failures are ignored and leave the stored nickname as it was.
                AppData.getInstance().getLoginInfoBean().setNickname(name);
                AppData.getInstance().saveLoginInfoBean();

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });
    }

    /**
     * 权限检测
     * @param permissions
     * @return
     */
    public boolean requestPermission(String... permissions) {
        // Returns true at once when everything is already granted, so no system dialog appears.
        if (checkPremission(permissions)) {
            return true;
        }
        //申请那些在manifest申明了的权限
        ActivityCompat.requestPermissions(this, permissions, 0x72);

        //二次检测：因为上边方法申请权限是异步的，下边验证肯定不能成功
        // 第二次进入这个方法或者用户通过权限管理授权了就能执行成功了。
        if (checkPremission(permissions)) {
            return true;
        }
        return false;
    }

    /**
     * 判断这些权限是否都拥有了
     * @param permissions 一个或者多个权限
     * @return true 是都拥有了， false 是有一个没有权限
     */
    public boolean checkPremission(String... permissions) {
        PackageManager packageManager = this.getPackageManager();
        boolean granted = true;
        // Checks every permission without stopping early, and any denied one makes the result
        // false; an empty list yields true.
        for (int i = 0, len = permissions.length; i < len; i++) {
            //判断是否拥有权限
            if (packageManager.checkPermission(
                    permissions[i],
                    this.getPackageName())
                    !=
                    PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }



    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判空
        if (requestCode == 0x72 && permissions != null && permissions.length > 0
                && permissions.length > 0) {
            // Only the first permission name is passed on, together with allGranted's result over
            // all grant results for request code 0x72.
            grantedResultDeal(permissions[0], allGranted(grantResults));
        }

    }

    /**
     * 权限申请结果处理：
     * 要跳转到设置界面， 先弹窗
     * @param permission
     * @param isGranted
     */
    protected void grantedResultDeal(String permission, boolean isGranted) {
        LogUtil.debug("permission "+permission+" isGranted "+isGranted);
        if(!isGranted){
            // On refusal, a tips dialog offers a shortcut: its click handler opens this app's
            // system details page so the user can grant permissions by hand.
            new DialogTips(RegisterActivity.this,getString(R.string.openpermission), new DialogTips.ItemOnclickListener() {
                @Override
                public void itemOnclick(int position) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package",getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }).show();
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the Handler does not touch the views of a destroyed
        // screen.
        mHandle.removeCallbacksAndMessages(null);
    }
}
