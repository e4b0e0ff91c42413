/*
 * Shows the guide screen on the activity_guide layout and hands its binding to GuideLogic. Unlike
 * FirstGuideActivity, it does not override back handling.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.GuideLogic;
import com.callatro.robot.databinding.ActivityGuideBinding;

public class GuideActivity extends BasicActivity<ActivityGuideBinding> {
    GuideLogic logic;

    @NonNull
    @Override
    protected void createViewBinding() {
        // GuideLogic receives this activity and its binding, and is kept in a field.
        logic = new GuideLogic(this, mViewDataBinding);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
