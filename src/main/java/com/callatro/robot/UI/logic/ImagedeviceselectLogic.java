/*
 * Runs the device-choice step for sending images. It shows a square preview of the first image,
 * taken from a history task when the intent's "key" is "history" and otherwise from the shared
 * selection. It lists the devices from DeviceData and rebuilds that list whenever a device-online
 * event on the main thread brings a changed list. On "next", it builds one TaskBean for each
 * checked device and hands the list, plus any history task, to ImageSetTitleActivity with a
 * shared-element transition. The constructor registers the object with the default EventBus, which
 * is how device events reach onMessage.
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
import com.callatro.robot.UI.activity.ImageSetTitleActivity;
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

public class ImagedeviceselectLogic extends BasicLogic<ActivityVideodeviceselectBinding> implements View.OnClickListener {

    /**
     * The device list as last read from DeviceData; onMessage compares it with the current one to
     * decide whether to rebuild.
     */
    private List<DeviceBean> deviceBeanList;

    DevicePopupWindow devicePopupWindow;

    private SendThumbAdapter preViewAdapter;

    private DevicelistAdapter devicelistAdapter;

    private List<MediaFile> mSelectList = new ArrayList<>();

    private List<SendFile> mSendFileList = new ArrayList<>();

    int itempos;

    String alltitle = "";

    final int TYPE_DEVICE = 1;
    final int TYPE_TITLE = 2;
    final int TYPE_EDIT = 3;

    int page_type = TYPE_DEVICE;

    int devicewith = 1920;
    int deviceheight = 1200;

    boolean isHistory = false;

    /**
     * The task from the history screen, set only in history mode and forwarded unchanged when
     * "next" is pressed.
     */
    TaskBean historybean;
    public ImagedeviceselectLogic(Activity activity, ActivityVideodeviceselectBinding dataBinding) {
        super(activity, dataBinding);

        mDataBinding.setClickListener(this);

        // The null check comes before equals so an intent without "key" falls through to the
        // normal selection path.
        if (mActivity.getIntent().getStringExtra("key")!=null && mActivity.getIntent().getStringExtra("key").equals("history")) {
            historybean = (TaskBean) mActivity.getIntent().getSerializableExtra("historyBean");
            LogUtil.debug("ImagedeviceselectLogic "+JSON.toJSONString(historybean));
            isHistory = true;
            // History mode previews the task's first send file, so the task must carry at least
            // one file.
            GlideUtils.loadRectImageView(mActivity,historybean.getSendFiles().get(0).getPath(),mDataBinding.review);
        }
        else
            GlideUtils.loadRectImageView(mActivity,SelectionManager.getInstance().getSelects().get(0).getPath(),mDataBinding.review);


        initpopwindow();

        // Width and height both take the screen width, which makes the preview a square as wide as
        // the screen.
        ViewGroup.LayoutParams layoutParams = mDataBinding.review.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mActivity);
        layoutParams.height = ScreenUtils.getScreenWidth(mActivity);
        mDataBinding.review.setLayoutParams(layoutParams);

        // Registering here lets onMessage receive DeviceOnlineEvent from the first device change
        // on.
        EventBus.getDefault().register(this);

    }

    private void initpopwindow() {

        // With no devices, next is disabled and the empty notice is shown; a rebuild with devices
        // undoes both.
        deviceBeanList = DeviceData.getInstance().getmDeviceList();
        if (deviceBeanList.size()==0){
            mDataBinding.next.setEnabled(false);
        } else {
            mDataBinding.next.setEnabled(true);
        }
        if (deviceBeanList.size()==0){
            mDataBinding.nodevice.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.nodevice.setVisibility(View.GONE);
        }
        // A fresh layout manager and adapter are built on every call, and "next" reads the checked
        // devices only from the newest adapter.
        mDataBinding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        devicelistAdapter = new DevicelistAdapter(mActivity,deviceBeanList,0);
        mDataBinding.rv.setAdapter(devicelistAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeviceOnlineEvent event){
        // The lists are compared by their JSON text rather than by reference, so a change in any
        // serialised device field triggers a rebuild, and an identical list leaves the current
        // adapter and its checks alone.
        if (!JSONObject.toJSONString(DeviceData.getInstance().getmDeviceList()).equals(JSONObject.toJSONString(deviceBeanList))) {
            initpopwindow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:

                List<TaskBean> taskBeanList = new ArrayList<>();

                List<DeviceBean> deviceList = devicelistAdapter.getSelectlist();

                // One base timestamp is taken per press and then incremented per device, so tasks
                // in the same batch get distinct ids; with three devices the ids use t, t+1 and
                // t+2 after the user id.
                long tasktime = System.currentTimeMillis();

                for (DeviceBean d:deviceList){
                    TaskBean taskBean = new TaskBean();
                    taskBean.setTaskId(AppData.getInstance().getLoginInfoBean().getUserId()+tasktime);
                    taskBean.setDeviceSn(d.getDeviceUid());
                    taskBean.setWith(d.getWith());
                    taskBean.setHeigh(d.getHeigh());
                    taskBean.setDeviceName(d.getDeviceName());
                    taskBean.setDevicePos(d.getPostion());
                    taskBean.setUserId(AppData.getInstance().getLoginInfoBean().getUserId());
                    taskBeanList.add(taskBean);
                    tasktime++;
                }
                // Navigation happens only when at least one device is checked; otherwise a long
                // toast asks for a choice.
                if (deviceList.size()>0) {

                    Intent intent = new Intent(mActivity, ImageSetTitleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskBean", (Serializable) taskBeanList);

                    // The history flag and task are passed on so the next screen previews and
                    // lists the same files.
                    if (isHistory) {
                        intent.putExtra("key","history");
                        bundle.putSerializable("historyBean",historybean);
                    }

                    intent.putExtras(bundle);

                    // The preview view is shared under the transition name "videopre", so the next
                    // screen's view needs that same name to animate.
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(mActivity, mDataBinding.review, "videopre");

                    mActivity.startActivity(intent, options.toBundle());
                }
                else {
                    Toast.makeText(mActivity,mActivity.getString(R.string.nochoose),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.back_iv:
                mActivity.finish();
                break;

        }
    }

    /**
     * The popup is shown 50 pixels below the top view, and only when it exists and is not already
     * showing.
     */
    public void showdevicepop(){
        if (devicePopupWindow!=null && !devicePopupWindow.isShowing())
        devicePopupWindow.showAsDropDown(mDataBinding.top,0,50);
    }

    /**
     * The view is made visible before the fade-in starts so the animation can be seen.
     */
    public static void showFromBottom(View viewById) {
        viewById.setVisibility(View.VISIBLE);
        new AnimUtil(viewById.getContext(), R.anim.in_fade).setLinearInterpolator()
                .startAnimation(viewById);
    }

    /**
     * The fade-out starts first and the view is set to GONE right after it.
     */
    public static void hideInBottom(View viewById) {
        new AnimUtil(viewById.getContext(), R.anim.out_fade).setLinearInterpolator()
                .startAnimation(viewById);
        viewById.setVisibility(View.GONE);
    }
}
