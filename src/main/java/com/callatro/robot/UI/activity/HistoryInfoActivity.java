/*
 * Shows a history detail screen. It pads the top bar for the status bar, hands the binding to
 * HistoryinfoLogic, and registers itself with ActivityManager.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.HistoryinfoLogic;
import com.callatro.robot.databinding.ActivityHistoryinfoBinding;
import com.callatro.robot.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

public class HistoryInfoActivity extends BasicActivity<ActivityHistoryinfoBinding> {
    HistoryinfoLogic logic;

    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new HistoryinfoLogic(this, mViewDataBinding);
        // This screen is added to ActivityManager only after its logic object has been created.
        ActivityManager.addActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_historyinfo;
    }


}
