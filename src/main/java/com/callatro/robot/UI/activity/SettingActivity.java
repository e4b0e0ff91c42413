/*
 * Shows the settings screen with the logged-in user's id and routes taps from the layout. The back
 * icon closes the screen, and the privacy item opens ServieceActivity with the privacy agreement
 * type, which that screen maps to its privacy title.
 */
package com.callatro.robot.UI.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.R;
import com.callatro.robot.UI.logic.DevicelistLogic;
import com.callatro.robot.databinding.ActivitySettingBinding;
import com.gyf.immersionbar.ImmersionBar;

public class SettingActivity extends BasicActivity<ActivitySettingBinding> {

    DevicelistLogic logic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        //设置沉浸式状态栏的高度
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        // The layout binds this activity as its click handler, so taps on bound views arrive in
        // onClick below.
        mViewDataBinding.setClickListener(this);

        mViewDataBinding.userid.setText(AppData.getInstance().getLoginInfoBean().getUserId());

    }

    @Override
    public void onClick(View view) {
        // Ids other than the two cases fall through the switch and get only the base class
        // handling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.privacy:
                startActivity(new Intent(this, ServieceActivity.class).putExtra("type", "privacy-agreement"));
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


}
