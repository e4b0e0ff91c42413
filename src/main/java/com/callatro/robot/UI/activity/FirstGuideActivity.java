/*
 * Shows the first-run guide on the activity_guide layout, leaving the screen's behaviour to
 * FirstGuideLogic, and swallows the back key.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.FirstGuideLogic;
import com.callatro.robot.databinding.ActivityGuideBinding;

public class FirstGuideActivity extends BasicActivity<ActivityGuideBinding> {
    FirstGuideLogic logic;

    @NonNull
    @Override
    protected void createViewBinding() {
        // FirstGuideLogic is given this activity and the binding inflated from activity_guide, and
        // is kept in a field for the activity's lifetime.
        logic = new FirstGuideLogic(this, mViewDataBinding);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // Back navigation is disabled on the first guide screen
    @Override
    public void onBackPressedSupport() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
