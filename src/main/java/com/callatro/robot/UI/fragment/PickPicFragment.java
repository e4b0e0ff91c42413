package com.callatro.robot.UI.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import cn.nineox.xframework.base.BaseFragment;

import com.callatro.robot.R;
import com.callatro.robot.UI.logic.PickPicLogic;
import com.callatro.robot.databinding.FragmentPickpicBinding;

/**
 * Home tab: the media library. The work is in PickPicLogic; this hands it the camera results and
 * the pause and resume.
 */
public class PickPicFragment extends BaseFragment<FragmentPickpicBinding> {

    /** PickPicLogic's REQUEST_CAMERA and REQUEST_VIDEO. */
    private static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_VIDEO = 1001;

    PickPicLogic logic;
    /** PickPicLogic scans only if it has the storage permission when it is made. */
    private boolean scanPending;

    @Override
    protected void createViewBinding() {
        logic = new PickPicLogic(this, mViewDataBinding);
        scanPending = !logic.checkPremission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture that was cancelled leaves an empty file that is not scanned.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CAMERA || requestCode == REQUEST_VIDEO)) {
            logic.broadcastscran();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logic.onpause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The send screens may have changed the selection (back to single-select) meanwhile.
        logic.refreshdate();
        logic.setSelectNum();
        // The permission dialog's answer comes back as a resume: scan once it is granted.
        if (scanPending && logic.checkPremission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            scanPending = false;
            logic.startScannerTask();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pickpic;
    }

}
