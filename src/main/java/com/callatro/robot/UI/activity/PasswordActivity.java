/*
 * Lets a signed-in user set a new password by typing it twice. Two text watchers keep the next
 * button enabled only while both fields are non-empty. The click handler then checks that the two
 * entries match and pass isLegal before resetpassword hashes the password, signs the request and
 * posts it. On success the hash replaces the stored password in the shared AppData login bean and
 * the screen closes.
 */
package com.callatro.robot.UI.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.utils.SignUtil;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.R;
import com.callatro.robot.common.Const;
import com.callatro.robot.databinding.ActivityPasswordBinding;
import com.callatro.robot.utils.HttpRequest.RequestData;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BasicActivity<ActivityPasswordBinding> {

    @Override
    @NonNull
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        mViewDataBinding.setClickListener(this);
        // Starts disabled because both fields are empty when the screen opens; the watchers below
        // re-evaluate it after every edit.
        mViewDataBinding.next.setEnabled(false);
        mViewDataBinding.password1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers run the same test on both fields, so editing either one updates
                // the button; clearing the second field, for example, disables it even while the
                // first still has text.
                if (mViewDataBinding.password1.getText().toString().length()>0 && mViewDataBinding.password2.getText().toString().length()>0){
                    mViewDataBinding.next.setEnabled(true);
                }else {
                    mViewDataBinding.next.setEnabled(false);
                }
            }
        });

        mViewDataBinding.password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mViewDataBinding.password1.getText().toString().length()>0 && mViewDataBinding.password2.getText().toString().length()>0){
                    mViewDataBinding.next.setEnabled(true);
                }else {
                    mViewDataBinding.next.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_iv:{
                finish();
            }
            break;
            case R.id.next:{
                // Mismatch is checked before the format rule, so two different entries show the
                // mismatch tip even if each would be legal on its own.
                if (!mViewDataBinding.password1.getText().toString().equals(mViewDataBinding.password2.getText().toString())){
                    mViewDataBinding.texttips.setText(getString(R.string.passworderrortips));
                    mViewDataBinding.texttips.setTextColor(getResources().getColor(R.color.colorAccent));
                }else {
                    if (isLegal(mViewDataBinding.password1.getText().toString())){
                        mViewDataBinding.texttips.setText("");
                        // Clears the tip and resets it to a neutral colour so an earlier error
                        // colour does not linger.
                        mViewDataBinding.texttips.setTextColor(0xFFB3B3B3);
                        resetpassword(mViewDataBinding.password1.getText().toString());
                    }else {
                        mViewDataBinding.texttips.setText(getString(R.string.passwordtips));
                        mViewDataBinding.texttips.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }

            }
            break;
        }
    }
    public boolean isLegal(String password) throws PatternSyntaxException {
        String regex ="((?=.*\\d)(?=.*\\D)|(?=.*[a-zA-Z])(?=.*[^a-zA-Z]))(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{8,16}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        return  m.matches();
    }
    public void resetpassword(final String password){
        String time = System.currentTimeMillis()+"";
        LoginInfoBean bean = AppData.getInstance().getLoginInfoBean();
        // Only this salted MD5 hash goes into the request and is later stored; the typed plain
        // text is not sent.
        final String newpassword = MD5Coder.getMD5Code(password+"yihengke");
        JSONObject json = new JSONObject();
        try {
            json.put("account",bean.getAccount())
                    .put("accountType","3")
                    .put("verifiCode","123")
                    .put("password",newpassword)
                    .put("channelId", Const.CHANNEL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signed string joins the body's values in its own fixed order, adding the request
        // time and Const.FORMALKEY. For account "a", hash h, channel c, time t and key K it reads
        // "a&3&h&c&t&K&123". The same time string is passed to the request, so both must come from
        // this one call.
        String stepa = bean.getAccount()+"&3&"+newpassword+"&"+Const.CHANNEL_ID+"&"+time+"&"+Const.FORMALKEY+"&123";
        String sign= SignUtil.getSign(stepa);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RequestData.OKHttpPostJson(Const.RESETPASSOWRD, time,AppData.getInstance().getLoginInfoBean().getToken(),sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The local bean is updated and saved only after the server accepts the change,
                // which keeps the stored hash in step with the server.
                AppData.getInstance().getLoginInfoBean().setPassword(newpassword);
                AppData.getInstance().saveLoginInfoBean();
                Toast.makeText(PasswordActivity.this,PasswordActivity.this.getResources().getString(R.string.fixsuccess),Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                // Only a non-null failure payload gives feedback, and the toast shows its raw
                // "code" value.
                if (jsonObject!=null){
                    Toast.makeText(PasswordActivity.this,jsonObject.optString("code"),Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
