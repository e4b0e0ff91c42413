/*
 * Hosts the device list screen. It marks the top bar as the immersive title bar and gives the
 * activity and its view binding to a DevicelistLogic created when the binding is set up.
 */
package com.callatro.robot.UI.activity;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.DevicelistLogic;
import com.callatro.robot.databinding.ActivityDevicelistBinding;
import com.gyf.immersionbar.ImmersionBar;

public class DeviceListActivity extends BasicActivity<ActivityDevicelistBinding> {
    
    /**
     * Set once in createViewBinding and kept for the activity's lifetime.
     */
    DevicelistLogic logic;
    
    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new DevicelistLogic(this, mViewDataBinding);
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_devicelist;
    }
}
