/*
 * Lets the user bind or change the account email. First a verification code is requested for the
 * typed address. Then the email, new password and code are submitted, and on success the cached
 * login info is updated. sendcode disables the "get code" button and, on success, starts a
 * one-second countdown driven by mHandle through the shared smsTimes field. bindemail signs the
 * request with the login token and a hash over the submitted fields, then returns RESULT_OK and
 * closes. onDestroy clears pending countdown messages.
 */
package com.callatro.robot.UI.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.assist.Toastor;
import cn.nineox.xframework.core.common.utils.SignUtil;
import cn.nineox.xframework.core.common.utils.TelephoneUtil;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.R;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityBindemailBinding;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailActivity extends BasicActivity<ActivityBindemailBinding> {
    
    /**
     * Seconds left before the code can be requested again. It is reset to 60 by each successful
     * send and decremented by mHandle.
     */
    private int smsTimes = 60;
    
    
    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        mViewDataBinding.setClickListener(this);
        // If the logged-in account already has a non-empty email, the screen is titled as changing
        // the account; otherwise it is titled as binding an email.
        if (AppData.getInstance().getLoginInfoBean().getEmail() != null && !AppData.getInstance().getLoginInfoBean().getEmail().equals("")) {
            mViewDataBinding.title.setText(getString(R.string.fixzhanghu));
        } else {
            mViewDataBinding.title.setText(getString(R.string.bindemailtitle));
            
        }
        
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
    protected int getLayoutId() {
        return R.layout.activity_bindemail;
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Sends the code to whatever is typed in the email field, with no format or empty
            // check here.
            case R.id.getcode:
                sendcode(mViewDataBinding.emailcode.getText().toString());
                break;
            case R.id.confirm:
                // 检查输入
                if (mViewDataBinding.emailcode.getText().toString().equals("")) {
                    new Toastor(this).getSingleLongToast(getString(R.string.inputemail));
                    return;
                }
                
                if (mViewDataBinding.password.getText().length() < 6) {
                    new Toastor(this).getSingleLongToast(getString(R.string.passwordshort));
                    return;
                }
                if (mViewDataBinding.verifyCodeEt.getText().toString().equals("")) {
                    new Toastor(this).getSingleLongToast(getString(R.string.inputvarialcode));
                    return;
                }
                
                bindemail();
                break;
        }
    }
    
    public boolean isLegal(String str) throws PatternSyntaxException {
        String regex = "((?=.*\\d)(?=.*\\D)|(?=.*[a-zA-Z])(?=.*[^a-zA-Z]))(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{8,16}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }
    
    
    public void bindemail() {
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.show();
        
        String timestamp = System.currentTimeMillis() + "";
        AppData.getInstance().getLoginInfoBean();
        // The password is never sent as typed: a fixed suffix is appended and the result is
        // MD5-hashed. The same hash is later cached as the account password.
        String newpassword = MD5Coder.getMD5Code(mViewDataBinding.password.getText().toString() + "yihengke");
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", mViewDataBinding.emailcode.getText().toString()).put("accountType", "2").put("verifiCode", mViewDataBinding.verifyCodeEt.getText().toString()).put("password", newpassword).put("channelId", Const.CHANNEL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The signature joins email, account type "2", the key, timestamp, code and hashed
        // password with '&' in this exact order. Changing the order or any value without changing
        // the body breaks the signature.
        String signss = SignUtil.getSign(mViewDataBinding.emailcode.getText().toString() + "&2&" + Const.FORMALKEY + "&" + timestamp + "&" + mViewDataBinding.verifyCodeEt.getText().toString() + "&" + newpassword);
        
        
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RequestData.OKHttpPostJson(Const.REBINDEMAIL, timestamp, AppData.getInstance().getLoginInfoBean().getToken(), signss, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                dialog.dismiss();
                JSONObject jsonObject = object.optJSONObject("data");
                // Only after the server accepts are the new password hash and email written into
                // the login info and persisted. A failed bind leaves the cached account unchanged.
                AppData.getInstance().getLoginInfoBean().setPassword(newpassword);
                
                AppData.getInstance().getLoginInfoBean().setEmail(mViewDataBinding.emailcode.getText().toString());
                AppData.getInstance().saveLoginInfoBean();
                Toast.makeText(BindEmailActivity.this, getResources().getString(R.string.fixsuccess), Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            
            @Override
            public void onFailure(JSONObject object) {
                dialog.dismiss();
                // A null failure object just closes the loading dialog. Code "1032" shows the
                // "email already bound" message; any other code shows the server's msg text.
                if (object == null) {
                    return;
                }
                if (object.optString("code").equals("1032")) {
                    Toast.makeText(BindEmailActivity.this, getResources().getString(R.string.emailhasbinded), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BindEmailActivity.this, object.optString("msg"), Toast.LENGTH_LONG).show();
                }
                
            }
        });
    }
    
    public void sendcode(String email) {
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.show();
        // Disabling the button before the request keeps repeated taps from sending several codes.
        // It is re-enabled on failure or when the countdown ends.
        mViewDataBinding.getcode.setEnabled(false);
        String imei = TelephoneUtil.getIMEI(this);
        String timestamp = System.currentTimeMillis() + "";
        JSONObject jsonObject = new JSONObject();
        try {
            // When no IMEI is available, the email address is used in its place, both in the body
            // and in the signature.
            if (imei == null || imei.equals("")) {
                imei = email;
            }
            jsonObject.put("imei", imei).put("client", 2).put("email", email).put("contentType", 1).put("channelId", Const.CHANNEL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The signature fields follow the body values in a fixed order: imei, client 2, key,
        // email, timestamp, contentType 1, channel id.
        String sign = SignUtil.getSign(imei + "&2&" + Const.CODEKEY + "&" + email + "&" + timestamp + "&1&" + Const.CHANNEL_ID);
        
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RequestData.OKHttpPostJson(Const.SENDEMAILCODE, timestamp, sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                dialog.dismiss();
                smsTimes = 60;
                // Starts the countdown at once; the first message shows "60s".
                mHandle.sendEmptyMessage(0);
            }
            
            @Override
            public void onFailure(JSONObject object) {
                dialog.dismiss();
                mViewDataBinding.getcode.setEnabled(true);
            }
        });
    }
    
    
    // Counts down the resend button once per second
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (smsTimes > 0) {
                mViewDataBinding.getcode.setText((smsTimes--) + "s");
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
        // Removes any queued countdown message, so the handler does not touch views after the
        // activity is gone.
        mHandle.removeCallbacksAndMessages(null);
    }
}
