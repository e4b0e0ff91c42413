/*
 * Hosts the screen for setting a video's title. Once the layout is bound and the title bar is
 * padded for the status bar, a VideosettitleLogic built on the binding takes over, and the
 * activity adds itself to ActivityManager.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.VideosettitleLogic;
import com.callatro.robot.databinding.ActivityVideosettitleBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

public class VideoSetTitleActivity extends BasicActivity<ActivityVideosettitleBinding> {

    VideosettitleLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videosettitle;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        //设置沉浸式状态栏的高度
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        // The activity keeps only this reference, and all screen behaviour comes from the logic.
        logic = new VideosettitleLogic(this, mViewDataBinding);

        ActivityManager.addActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }



}
