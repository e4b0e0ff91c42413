package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.ImageeditLogic;
import com.callatro.robot.databinding.ActivityImageeditBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Last step of sending images: the part of each image the device shows; next starts the upload.
 */
public class ImageEditActivity extends BasicActivity<ActivityImageeditBinding> {

    ImageeditLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageedit;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new ImageeditLogic(this, mViewDataBinding);
        ActivityManager.addActivity(this);
    }
}
