/*
 * Collects a 12-character code, shown in pairs separated by two spaces as it is typed, and hands
 * the stripped code to NettyManager.getDeviceSn before closing. A text watcher rewrites the field
 * on every change. The isEdiging flag makes the watcher ignore the change its own rewrite causes.
 */
package com.callatro.robot.UI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.databinding.ActivityPutcodeBinding;
import com.callatro.robot.netty.NettyManager;
import com.gyf.immersionbar.ImmersionBar;

public class PutCodeActivity extends BasicActivity<ActivityPutcodeBinding>  {

    private String regex = "(.{2})"; // 每两位字符后插入两个空格

    @Override
    @NonNull
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        mViewDataBinding.setClickListener(this);
        mViewDataBinding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().replace(" ", "");
                // s.replace below fires afterTextChanged again, and the flag makes that nested
                // call return at once so the rewrite does not recurse. Spaces are stripped first,
                // so the separators are rebuilt from scratch each time.
                if (isEdiging) {
                    return;
                }
                isEdiging = true;
                s.replace(0, s.length(), addStrSpace(str));
                isEdiging = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putcode;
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
                // Separators are removed before counting, so "12  34  56  78  90  ab" counts as 12
                // characters. Empty input and wrong-length input show the same toast.
                String str = mViewDataBinding.edit.getText().toString().replace(" ","");
                if (str.equals("")){
                    Toast.makeText(this,getString(R.string.input12),Toast.LENGTH_SHORT).show();
                }else {
                    if (str.length()!=12){
                        Toast.makeText(this,getString(R.string.input12),Toast.LENGTH_SHORT).show();
                    }else {
                          NettyManager.getmInstance().getDeviceSn(str);
                        finish();

                    }
                }


            }
            break;
        }
    }
    boolean isEdiging = false;

    /**
     * Each pair is followed by two spaces and the trailing ones are trimmed, so "12345" becomes
     * "12  34  5". Null or empty input is returned unchanged.
     */
    public String addStrSpace(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.replaceAll(regex, "$1  ").trim();// 用trim()去掉末尾空格，美观
    }
}
