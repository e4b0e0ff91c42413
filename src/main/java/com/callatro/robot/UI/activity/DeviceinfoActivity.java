/*
 * Hosts the device detail screen. It builds a DeviceinfoLogic from the activity and its binding
 * when the view is created, finishes on the back icon, and calls the logic's unregister when the
 * activity is destroyed.
 */
package com.callatro.robot.UI.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.DeviceinfoLogic;
import com.callatro.robot.databinding.ActivityDeviceinfoBinding;
import com.gyf.immersionbar.ImmersionBar;

public class DeviceinfoActivity extends BasicActivity<ActivityDeviceinfoBinding> {
    
    DeviceinfoLogic logic;
    
    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this, mViewDataBinding.topbar);
        logic = new DeviceinfoLogic(this, mViewDataBinding);
        
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back_iv) finish();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on createViewBinding having set logic; if it never ran, logic is still null here.
        logic.unregister();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_deviceinfo;
    }
}
