package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.ImagedeviceselectLogic;
import com.callatro.robot.databinding.ActivityVideodeviceselectBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * First step of sending images: the online devices to send to. It shares its layout with the
 * video device screen.
 */
public class ImageDeivceSelectActivity extends BasicActivity<ActivityVideodeviceselectBinding> {

    ImagedeviceselectLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videodeviceselect;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new ImagedeviceselectLogic(this, mViewDataBinding);
        // Closed with the other send steps by ActivityManager.finishActivity() after a send.
        ActivityManager.addActivity(this);
    }
}
