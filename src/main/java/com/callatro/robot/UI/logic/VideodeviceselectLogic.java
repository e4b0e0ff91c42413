/*
 * Runs the device-choice step for sending a video: it shows a square preview of the first file,
 * lists known devices from DeviceData, and on Next builds one TaskBean per selected device and
 * opens VideoSetTitleActivity with a shared-element transition. An intent extra "key" equal to
 * "history" takes the preview from a passed TaskBean and forwards that bean. The class registers
 * with EventBus and rebuilds the device list when a DeviceOnlineEvent arrives with changed device
 * data.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.VideoSetTitleActivity;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.adapter.DevicelistAdapter;
import com.callatro.robot.adapter.SendThumbAdapter;
import com.callatro.robot.databinding.ActivityVideodeviceselectBinding;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.utils.AnimUtil;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideodeviceselectLogic extends BasicLogic<ActivityVideodeviceselectBinding> implements View.OnClickListener {
    private List<MediaFile> mSelectList = new ArrayList<>();
    private List<SendFile> mSendFileList = new ArrayList<>();
    private SendThumbAdapter preViewAdapter;
    String alltitle = "";
    DevicePopupWindow devicePopupWindow;
    private List<DeviceBean> deviceBeanList;
    final int TYPE_DEVICE = 1;
    final int TYPE_TITLE = 2;
    final int TYPE_EDIT = 3;
    int page_type = TYPE_DEVICE;
    int devicewith = 1920;
    int deviceheight = 1200;
    int itempos;
    private DevicelistAdapter devicelistAdapter;
    boolean isHistory = false;
    TaskBean historybean;

    public VideodeviceselectLogic(Activity activity, ActivityVideodeviceselectBinding mDataBinding) {
        super(activity, mDataBinding);
        mDataBinding.setClickListener(this);
        initpopwindow();
        // Without the extra, or with any other value, the preview uses the current selection;
        // either source must hold at least one file, because get(0) is called.
        if (mActivity.getIntent().getStringExtra("key") != null) {
            if (mActivity.getIntent().getStringExtra("key").equals("history")) {
                historybean = (TaskBean) mActivity.getIntent().getSerializableExtra("historyBean");

                LogUtil.debug("ImagedeviceselectLogic " + JSON.toJSONString(historybean));
                isHistory = true;
                GlideUtils.loadRectImageView(mActivity, historybean.getSendFiles().get(0).getPath(), mDataBinding.review);

            } else {
                GlideUtils.loadRectImageView(mActivity, SelectionManager.getInstance().getSelects().get(0).getPath(), mDataBinding.review);

            }

        } else {
            GlideUtils.loadRectImageView(mActivity, SelectionManager.getInstance().getSelects().get(0).getPath(), mDataBinding.review);

        }

        // Both sides are set to the screen width, giving a square preview.
        ViewGroup.LayoutParams layoutParams = mDataBinding.review.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mActivity);
        layoutParams.height = ScreenUtils.getScreenWidth(mActivity);

        mDataBinding.review.setLayoutParams(layoutParams);

        EventBus.getDefault().register(this);
    }

    private void initpopwindow() {
        deviceBeanList = DeviceData.getInstance().getmDeviceList();
        // With no known devices, Next is disabled; a rebuild with devices enables it again.
        if (deviceBeanList.size() == 0) {
            mDataBinding.next.setEnabled(false);
        } else {
            mDataBinding.next.setEnabled(true);
        }
        mDataBinding.rv.setLayoutManager(new LinearLayoutManager(mActivity));

        devicelistAdapter = new DevicelistAdapter(mActivity, deviceBeanList, 0);
        mDataBinding.rv.setAdapter(devicelistAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeviceOnlineEvent event) {
        // Compares the JSON form of the current device data with the list held here and rebuilds
        // only when they differ.
        if (!JSONObject.toJSONString(DeviceData.getInstance().getmDeviceList()).equals(JSONObject.toJSONString(deviceBeanList))) {
            initpopwindow();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.next:
                List<TaskBean> taskBeanList = new ArrayList<>();
                List<DeviceBean> devices = devicelistAdapter.getSelectlist();
                // Each task id joins the user id with starttime, which grows by one per device, so
                // tasks in one batch get distinct ids.
                long starttime = System.currentTimeMillis();
                for (DeviceBean deviceBean : devices) {
                    TaskBean taskBean = new TaskBean();
                    taskBean.setTaskId(AppData.getInstance().getLoginInfoBean().getUserId() + starttime);
                    taskBean.setDeviceSn(deviceBean.getDeviceUid());
                    taskBean.setWith(deviceBean.getWith());
                    taskBean.setHeigh(deviceBean.getHeigh());
                    taskBean.setDeviceName(deviceBean.getDeviceName());
                    taskBean.setDevicePos(deviceBean.getPostion());
                    taskBean.setUserId(AppData.getInstance().getLoginInfoBean().getUserId());
                    taskBeanList.add(taskBean);
                    starttime = starttime + 1;
                }
                // With no device selected a toast is shown and no activity starts.
                if (devices.size() > 0) {
                    Intent intent = new Intent(mActivity, VideoSetTitleActivity.class);

                    Bundle bundle = new Bundle();
                    // The list is passed as one Serializable extra under "taskBean".
                    bundle.putSerializable("taskBean", (Serializable) taskBeanList);
                    if (isHistory) {
                        intent.putExtra("key", "history");
                        bundle.putSerializable("historyBean", historybean);

                    }
                    intent.putExtras(bundle);
                    // The review view is shared under the transition name "videopre" with the next
                    // activity.
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, mDataBinding.review, "videopre");

                    mActivity.startActivity(intent, optionsCompat.toBundle());
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.nochoose), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }


    /**
     * Opens the popup under the top bar only when devicePopupWindow has been set.
     */
    public void showdevicepop() {
        if (devicePopupWindow != null) {
            devicePopupWindow.showAsDropDown(mDataBinding.top, 0, 0);
        }

    }


    public static void showFromBottom(View view) {
        view.setVisibility(View.VISIBLE);
        AnimUtil animUtil = new AnimUtil(view.getContext(), R.anim.in_fade).setLinearInterpolator();
        animUtil.startAnimation(view);
    }

    /**
     * The view becomes GONE right after the fade-out starts.
     */
    public static void hideInBottom(final View view) {
        AnimUtil animUtil = new AnimUtil(view.getContext(), R.anim.out_fade).setLinearInterpolator();
        animUtil.startAnimation(view);
        view.setVisibility(View.GONE);
    }


}
