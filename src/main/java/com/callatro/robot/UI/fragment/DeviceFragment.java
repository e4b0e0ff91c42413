/*
 * Hosts the device page, handing its content to a DeviceFragmentLogic built from the view binding.
 * It asks that logic to refresh whenever the fragment resumes or is shown again after being
 * hidden.
 */
package com.callatro.robot.UI.fragment;

import android.view.View;

import cn.nineox.xframework.base.BaseFragment;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.DeviceFragmentLogic;
import com.callatro.robot.databinding.FragmentDeviceBinding;
import com.callatro.robot.utils.LogUtil;

public class DeviceFragment extends BaseFragment<FragmentDeviceBinding> {


    DeviceFragmentLogic logic ;
    @Override
    protected void createViewBinding() {
        // onResume and onHiddenChanged both call logic, so they rely on this having run first.
        logic = new DeviceFragmentLogic(this,mViewDataBinding);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible refreshes; being hidden does nothing.
        if(!hidden){
            LogUtil.debug("DeviceFragment onHiddenChanged true");
            logic.onrefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logic.onrefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }


}
