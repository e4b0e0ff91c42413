/*
 * Shows one saved send task: the task passed in the intent is reread from LitePal by task id with
 * its files, and the entry in DeviceData whose UID equals the task's device serial supplies the
 * online label. A square preview shows the first file, and a horizontal thumbnail strip swaps the
 * preview and title when an item is tapped. Delete removes the stored task, posts completeMedia so
 * the history list rebuilds, and closes; send resets the files' download flags and opens the image
 * or video device selection screen with the task as historyBean.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nineox.xframework.core.common.utils.DateUtil;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Event.completeMedia;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.ImageDeivceSelectActivity;
import com.callatro.robot.UI.activity.VideoDeivceSelectActivity;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.adapter.SendThumbAdapter;
import com.callatro.robot.databinding.ActivityHistoryinfoBinding;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.utils.AnimUtil;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class HistoryinfoLogic extends BasicLogic<ActivityHistoryinfoBinding> implements View.OnClickListener {
    TaskBean taskBean;
    TaskBean savedTask;
    DeviceBean deviceBean;
    private List<MediaFile> mSelectList = new ArrayList<>();
    private List<SendFile> mSendFileList = new ArrayList<>();
    private SendThumbAdapter preViewAdapter;
    String alltitle = "";
    final int TYPE_DEVICE = 1;
    final int TYPE_TITLE = 2;
    final int TYPE_EDIT = 3;
    int page_type = TYPE_DEVICE;
    int devicewith = 1920;
    int deviceheight = 1200;
    DevicePopupWindow devicePopupWindow;
    /**
     * Position of the last tapped thumbnail; onAllTitleClick resets it to 0.
     */
    int itempos ;
    public HistoryinfoLogic(Activity activity, ActivityHistoryinfoBinding dataBinding) {
        super(activity, dataBinding);
        mDataBinding.setClickListener(this);
        taskBean = (TaskBean) mActivity.getIntent().getSerializableExtra("taskBean");
        // savedTask supplies the files and publish date shown and is what delete and send act on;
        // the intent copy gives the device name and position.
        savedTask = LitePal.where("taskId=?", taskBean.getTaskId()).findFirst(TaskBean.class, true);
        // deviceBean stays null when no device in DeviceData matches, which initThumbView shows as
        // offline.
        for (DeviceBean deviceBean : DeviceData.getInstance().getmDeviceList()) {
            if (deviceBean.getDeviceUid().equals(taskBean.getDeviceSn())) {
                this.deviceBean = deviceBean;
                break;
            }
        }
        GlideUtils.loadImageView(mActivity, savedTask.getSendFiles().get(0).getPath(), mDataBinding.review);
        initThumbView();
        ViewGroup.LayoutParams para;
        para = mDataBinding.review.getLayoutParams();
        // Width and height both take the screen width, so the preview is a square filling the
        // width.
        para.width = ScreenUtils.getScreenWidth(mActivity);
        para.height = ScreenUtils.getScreenWidth(mActivity);
        mDataBinding.review.setLayoutParams(para);


    }
    private void initThumbView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDataBinding.rePreImage.setLayoutManager(layoutManager);
        mSendFileList = savedTask.getSendFiles();
        if (mSendFileList.size() > 0) {
            LogUtil.debug("地址" + mSendFileList.get(0).getPath());
            GlideUtils.loadImageView(mActivity,mSendFileList.get(0).getPath(),mDataBinding.review);
        }
        // Counted before the placeholder is added, so a task with a single file hides the strip.
        if (mSendFileList.size() < 2) {
            mDataBinding.rePreImage.setVisibility(View.GONE);
        }
        mDataBinding.devicename.setText(taskBean.getDeviceName());
        mDataBinding.devicepos.setText(taskBean.getDevicePos());

        if (null != deviceBean && deviceBean.getDeviceOnline()) {
            mDataBinding.online.setText(mActivity.getString(R.string.deviceonline));
        } else {
            mDataBinding.online.setText(mActivity.getString(R.string.devicenotonline));
        }
        // A null or empty title shows as blank text.
        if (mSendFileList.get(0).getTitle() == null|| mSendFileList.get(0).getTitle().equals("")) {
            mDataBinding.pictitle.setText("");
        } else {
            mDataBinding.pictitle.setText(mSendFileList.get(0).getTitle());
        }
        mDataBinding.time.setText(DateUtil.Y_M_D_H_M_2.format(savedTask.getPublishDate()));


        // A placeholder entry with media type -1 goes at index 0 after the checks above, so those
        // checks count only real files; the send handler looks for this -1 entry.
        SendFile file = new SendFile();
        file.setMediaType(-1);
        mSendFileList.add(0, file);

        preViewAdapter = new SendThumbAdapter(mActivity, mSendFileList);
        mDataBinding.rePreImage.setAdapter(preViewAdapter);
        preViewAdapter.setShowhead(false);
        preViewAdapter.setOnItemClickListener(new SendThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, SendFile sendFile, int position) {
                // The preview and title follow the tapped entry, while the time is set again from
                // the task's publish date.
                itempos = position;
                GlideUtils.loadImageView(mActivity, sendFile.getPath(), mDataBinding.review);

                if (sendFile.getTitle() == null||sendFile.getTitle().equals("")) {
                    mDataBinding.pictitle.setText("");
                } else {
                    mDataBinding.pictitle.setText(sendFile.getTitle());
                }
                mDataBinding.time.setText(DateUtil.Y_M_D_H_M_2.format(savedTask.getPublishDate()));
            }

            @Override
            public void onAllTitleClick(SendFile sendFile) {
                itempos = 0;
            }
        });
        mDataBinding.rePreImage.smoothScrollToPosition(0);

    }


    /**
     * Converts picked media into SendFile entries, copying path, date token as add time, duration,
     * folder id and mime; media type, title and download state are not set.
     */
    public List<SendFile> initList(List<MediaFile> list) {
        List<SendFile> sendFileList = new ArrayList<>();
        for (MediaFile mediaFile : list) {
            SendFile file = new SendFile();
            file.setPath(mediaFile.getPath());
            file.setAddtime(mediaFile.getDateToken());
            file.setDuration(mediaFile.getDuration());
            file.setFolderId(mediaFile.getFolderId());
            file.setMime(mediaFile.getMime());
            sendFileList.add(file);
        }


        return sendFileList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                mActivity.finish();
                break;

            case R.id.delete:
                new DialogTipsDIY(mActivity,
                        mActivity.getString(R.string.tipsonedelete),
                        new DialogTipsDIY.backString() {
                            @Override
                            public void backResult(String string) {
                                // The event makes HistorLogic rebuild its list, so the removed
                                // task disappears there.
                                savedTask.delete();
                                EventBus.getDefault().post(new completeMedia());
                                mActivity.finish();
                            }
                        }).show();
                break;
            case R.id.send:
                // Drops the -1 placeholder if it sits at index 0, so index 0 is a real file when
                // its media type picks the screen below.
                if (savedTask.getSendFiles().get(0).getMediaType() == -1) {
                    savedTask.getSendFiles().remove(0);
                }
                // Every file is marked not downloaded before the task is handed on for sending
                // again.
                for (int i = 0; i < savedTask.getSendFiles().size(); i++) {
                    savedTask.getSendFiles().get(i).setDownloadComplete(false);
                }
                // Media type 0 opens image device selection and any other value opens video
                // selection; both carry the task as historyBean and key "history".
                if (savedTask.getSendFiles().get(0).getMediaType() == 0) {
                    Intent intent = new Intent(mActivity, ImageDeivceSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("historyBean", savedTask);
                    intent.putExtras(bundle);
                    intent.putExtra("key", "history");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);

                } else {
                    Intent intent = new Intent(mActivity, VideoDeivceSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("historyBean", savedTask);
                    intent.putExtras(bundle);
                    intent.putExtra("key", "history");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
                break;

        }
    }


    /**
     * Shows the device popup under the top bar only when one has been set; otherwise it does
     * nothing.
     */
    public void showdevicepop() {
        if (devicePopupWindow != null)

            devicePopupWindow.showAsDropDown(
                    mDataBinding.top,
                    0,
                    0);

    }
    /**
     * Makes the view visible before starting the in_fade animation so the fade can be seen.
     */
    public static void showFromBottom(View v) {
        v.setVisibility(View.VISIBLE);
        AnimUtil animUtil = new AnimUtil(v.getContext(), R.anim.in_fade);
        animUtil.setLinearInterpolator();
        animUtil.startAnimation(v);
    }

    /**
     * Starts the out_fade animation and sets the view to GONE in the same call.
     */
    public static void hideInBottom(View v) {
        AnimUtil animUtil = new AnimUtil(v.getContext(), R.anim.out_fade);
        animUtil.setLinearInterpolator();
        animUtil.startAnimation(v);
        v.setVisibility(View.GONE);
    }

}
