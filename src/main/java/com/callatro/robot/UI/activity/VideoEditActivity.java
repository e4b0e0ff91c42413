/*
 * Hosts the video edit screen. A VideoeditLogic built on the binding drives it, the activity adds
 * itself to ActivityManager, and on destroy it also tears down the trimmer view.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.VideoeditLogic;
import com.callatro.robot.databinding.ActivityVideoeditBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

public class VideoEditActivity extends BasicActivity<ActivityVideoeditBinding> {
    VideoeditLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoedit;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        //设置沉浸式状态栏的高度
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new VideoeditLogic(this, mViewDataBinding);

        ActivityManager.addActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the trimmer view's own onDestroy is reached whenever the
        // screen is destroyed.
        mViewDataBinding.trimmerView.onDestroy();
    }
}
