/*
 * Hosts the send-edit screen. Once the layout is bound, all screen behaviour is handed to a
 * SendeditLogic built on the binding, and the activity only forwards focus changes and back
 * presses to it.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.SendeditLogic;
import com.callatro.robot.databinding.ActivitySendeditBinding;
import com.gyf.immersionbar.ImmersionBar;

public class SendEditActivity extends BasicActivity<ActivitySendeditBinding> {

    SendeditLogic mlLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendedit;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        //设置沉浸式状态栏的高度
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        mlLogic = new SendeditLogic(this, mViewDataBinding);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, so showdevicepop can be
        // called many times over the screen's life.
        mlLogic.showdevicepop();
    }


    @Override
    public void onBackPressedSupport() {
        // super is not called, so whether the screen closes is left to backstatus.
        mlLogic.backstatus();
    }

}
