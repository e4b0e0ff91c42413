/*
 * Hosts the video device selection screen. All of its behaviour is handed to a
 * VideodeviceselectLogic built on the binding, and the activity adds itself to ActivityManager
 * once the view is bound.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.VideodeviceselectLogic;
import com.callatro.robot.databinding.ActivityVideodeviceselectBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

public class VideoDeivceSelectActivity extends BasicActivity<ActivityVideodeviceselectBinding> {

    VideodeviceselectLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videodeviceselect;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        //设置沉浸式状态栏的高度
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        // Created once in createViewBinding, after the title bar is set. The activity keeps only
        // this reference and adds no behaviour of its own.
        logic = new VideodeviceselectLogic(this, mViewDataBinding);

        ActivityManager.addActivity(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }



}
