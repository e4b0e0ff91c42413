/*
 * Shows the history screen, padding its top bar for the status bar and leaving the screen's
 * behaviour to HistorLogic.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.HistorLogic;
import com.callatro.robot.databinding.ActivityHistoryBinding;
import com.gyf.immersionbar.ImmersionBar;

public class HistoryActivity extends BasicActivity<ActivityHistoryBinding> {
    HistorLogic logic;

    @NonNull
    @Override
    protected void createViewBinding() {
        // ImmersionBar.setTitleBar offsets the top bar so it sits clear of the status bar. It runs
        // before the logic object is built.
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new HistorLogic(this, mViewDataBinding);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }
}
