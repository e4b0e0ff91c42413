/*
 * Builds the title step: BasicActivity binds the layout, then the title bar is fitted,
 * ImagesettitleLogic takes over the binding, and the screen joins the send-flow list.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.ImagesettitleLogic;
import com.callatro.robot.databinding.ActivityImagesettitleBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Second step of sending images: a title for all of them or for each one.
 */
public class ImageSetTitleActivity extends BasicActivity<ActivityImagesettitleBinding> {

    ImagesettitleLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagesettitle;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        // Held in a field, so the logic lives as long as the activity.
        logic = new ImagesettitleLogic(this, mViewDataBinding);
        // Registered last, after the logic exists.
        ActivityManager.addActivity(this);
    }
}
