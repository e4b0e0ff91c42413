/*
 * Resets an e-mail account's password, reusing the registration layout with its agreement row
 * hidden and the title changed. The getcode button requests an e-mail verification code. On
 * success it starts a once-per-second countdown driven by mHandle and the smsTimes counter, and
 * the button stays disabled until the countdown ends or the request fails. Confirm checks the
 * e-mail, password length and code, then forgetpassword posts the hashed password with the code
 * and closes the screen on success. onDestroy clears any pending countdown messages.
 */
package com.callatro.robot.UI.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.PackageUtil;
import cn.nineox.xframework.core.common.utils.SignUtil;
import cn.nineox.xframework.core.common.utils.TelephoneUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.R;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityRegisterBinding;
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

public class ForgetpasswordActivity extends BasicActivity<ActivityRegisterBinding> {

    /**
     * Seconds left before a code can be requested again. sendcode resets it to 60 and mHandle
     * counts it down.
     */
    private int smsTimes = 60;

    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        // Routes clicks from the layout's bound views into onClick.
        mViewDataBinding.setClickListener(this);
        // The registration layout's agreement row is hidden and the title is replaced, so the same
        // layout serves as a reset form.
        mViewDataBinding.agreementlayout.setVisibility(View.GONE);
        mViewDataBinding.title.setText(getString(R.string.forgetpassword));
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm:
                // The checks run in order, e-mail, then password length (at least 6), then code,
                // and the first failure shows its toast and stops.
                if (mViewDataBinding.emailcode.getText().toString().equals("")) {
                    new Toastor(this).getSingleLongToast(getString(R.string.inputemail));
                    return;
                }
                if(mViewDataBinding.password.getText().length()<6){
                    new Toastor(this).getSingleLongToast(getString(R.string.passwordshort));
                    return;
                }
                if (mViewDataBinding.verifyCodeEt.getText().toString().equals("")) {
                    new Toastor(this).getSingleLongToast(getString(R.string.inputvarialcode));
                    return;
                }
                forgetpassword();
                break;
            case R.id.getcode:
                // The e-mail field's current text is passed exactly as typed.
                sendcode(mViewDataBinding.emailcode.getText().toString());
                break;
            case R.id.useragreement:
                // Both agreement links open ServieceActivity and differ only in the type extra.
                Intent agreeIntent = new Intent(ForgetpasswordActivity.this, ServieceActivity.class);
                agreeIntent.putExtra("type", "user-agreement");
                agreeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(agreeIntent);
                break;
            case R.id.privacy:
                Intent privideIntent = new Intent(ForgetpasswordActivity.this, ServieceActivity.class);
                privideIntent.putExtra("type", "privacy-agreement");
                privideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(privideIntent);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    public boolean isLegal(String str) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("((?=.*\\d)(?=.*\\D)|(?=.*[a-zA-Z])(?=.*[^a-zA-Z]))(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{8,16}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public void forgetpassword() {

        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.show();
        String timestamp = "" + System.currentTimeMillis();
        AppData.getInstance().getLoginInfoBean();
        String password = mViewDataBinding.password.getText().toString();

        // The hash is computed once and reused in both the body and the signature, so the two
        // always agree.
        String strpassword = MD5Coder.getMD5Code(password+ "yihengke");
        JSONObject object = new JSONObject();
        try {
            object.put("account", mViewDataBinding.emailcode.getText().toString()).put("accountType", "2")
                    .put("verifiCode", mViewDataBinding.verifyCodeEt.getText().toString()).put("password", strpassword)
                    .put("channelId", Const.CHANNEL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This signature uses a different order from login: account, 2, hashed password, channel
        // id, timestamp, FORMALKEY, verification code.
        String Sign = SignUtil.getSign(mViewDataBinding.emailcode.getText().toString() + "&2&" + strpassword + "&"
                + Const.CHANNEL_ID + "&" + timestamp + "&" + Const.FORMALKEY + "&"
                + mViewDataBinding.verifyCodeEt.getText().toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RequestData.OKHttpPostJson(Const.RESETPASSOWRD, timestamp, Sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();
                Toast.makeText(ForgetpasswordActivity.this, getResources().getString(R.string.fixsuccess), Toast.LENGTH_LONG).show();
                // Finishing returns the user to whichever screen opened this one once the reset
                // succeeds.
                finish();
            }

            @Override
            public void onFailure(JSONObject response) {
                dialog.dismiss();
                if (response != null) {
                    // Code 1032 is shown as the emailhasbinded string, and any other code shows
                    // the server's msg text. A null response only dismisses the dialog.
                    if (response.optString("code").equals("1032")) {
                        Toast.makeText(ForgetpasswordActivity.this, getResources().getString(R.string.emailhasbinded), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ForgetpasswordActivity.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }


    /**
     * Sends the same login request as the e-mail login screen but with accountType 3 in both body
     * and signature. It shows no loading dialog and leaves this screen open after starting
     * MainActivity.
     */
    public void login() {
        LogUtil.debug("app login");

        String timestamp = "" + System.currentTimeMillis();

        JSONObject object = new JSONObject();
        try {
            object.put("account", mViewDataBinding.emailcode.getText().toString()).put("accountType", "3")
                    .put("password", MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString()+ "yihengke")).put("osVersion", Build.VERSION.SDK_INT)
                    .put("model", Build.MODEL).put("channelId", Const.CHANNEL_ID).put("imei", mViewDataBinding.emailcode.getText().toString())
                    .put("os", "android").put("clientVersion", PackageUtil.getAppVersionName(this));
            if(!SharedPreferencesUtils.getParam(this, "localcity", "").equals("")){
                object.put("city", SharedPreferencesUtils.getParam(this, "localcity", ""));
            }
            if(!SharedPreferencesUtils.getParam(this, "localcountry", "").equals("")){
                object.put("country", SharedPreferencesUtils.getParam(this, "localcountry", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The values are joined as account, 3, hashed password, FORMALKEY, app version, channel
        // id, timestamp.
        String Sign = SignUtil.getSign(mViewDataBinding.emailcode.getText().toString() + "&3&"+ MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString() + "yihengke") + "&" + Const.FORMALKEY
                + "&" + PackageUtil.getAppVersionName(this)
                + "&" + Const.CHANNEL_ID
                + "&" + timestamp);
        LogUtil.debug("密码login log " + Sign);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RequestData.OKHttpPostJson(Const.NEW_LOGIN, timestamp, Sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("login", "onSuccess" + response.toString());
                LoginInfoBean loginInfoBean = JSON.parseObject(response.optJSONObject("data").toString(), LoginInfoBean.class);
                AppData.getInstance().setLoginInfoBean(loginInfoBean);
                startActivity(new Intent(ForgetpasswordActivity.this, MainActivity.class));
            }

            @Override
            public void onFailure(JSONObject response) {
                if (response != null) {
                    Log.d("login", "errorResponse" + response.toString());
                    try {
                        new Toastor(ForgetpasswordActivity.this).showSingletonToast((String) response.get("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }


    public void sendcode(String email) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.show();
        // The button is disabled before the request goes out so a second send cannot start while
        // one is in flight.
        mViewDataBinding.getcode.setEnabled(false);
        String imei = TelephoneUtil.getIMEI(this);
        String timestamp = "" + System.currentTimeMillis();
        JSONObject object = new JSONObject();
        // Fall back to the e-mail address when no IMEI is available
        if (imei == null || imei.equals("")) {
            imei = email;
        }


        try {
            object.put("imei", imei).put("client", 2).put("email", email)
                    .put("contentType", 1).put("channelId", Const.CHANNEL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The 2 and 1 in the signature match the client and contentType values in the body. The
        // order is imei, 2, CODEKEY, email, timestamp, 1, channel id.
        String Sign = SignUtil.getSign(imei + "&2&" + Const.CODEKEY + "&" + email + "&" + timestamp + "&1&" + Const.CHANNEL_ID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RequestData.OKHttpPostJson(Const.SENDEMAILCODE, timestamp, Sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();
                // The counter is reset before the first message, so each successful send restarts
                // a full 60-second countdown.
                smsTimes = 60;
                mHandle.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(JSONObject response) {
                dialog.dismiss();
                // On failure the button is re-enabled at once so the user can retry; no countdown
                // runs.
                mViewDataBinding.getcode.setEnabled(true);
            }
        });

    }


    // Counts down the resend button once per second
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The label shows the value before the decrement: from 60 it shows 60s and moves to
            // 59. At 1 it shows 1s and reaches 0, which restores the label and re-enables the
            // button. That makes 60 one-second ticks in all.
            if (smsTimes > 0) {
                mViewDataBinding.getcode.setText(smsTimes-- + "s");
            }
            if (smsTimes <= 0) {
                mViewDataBinding.getcode.setText(getString(R.string.getvarialcode));
                mViewDataBinding.getcode.setEnabled(true);
                mViewDataBinding.getcode.setTextColor(Color.WHITE);
            } else {
                mHandle.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops the countdown from touching the binding after the
        // activity is destroyed.
        mHandle.removeCallbacksAndMessages(null);
    }
}
