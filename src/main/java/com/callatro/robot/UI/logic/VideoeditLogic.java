/*
 * Trims the video chosen for one or more robot tasks, copies the trimmed result into a cache file
 * for each task, and hands all tasks to the upload queue. The task list arrives through the
 * launching Intent under "taskBean". Its first task supplies the video shown in the trimmer, the
 * device serial used to open the P2P link, and the output width and height. Pressing next starts
 * the trim: on success initfile copies, records and saves each task before starting the upload,
 * and on failure an error dialog is shown. Both paths reset the media selection and finish the
 * activity.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Bean.TaskManager;
import com.callatro.robot.Event.completeMedia;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogTips;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.databinding.ActivityVideoeditBinding;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.model.video.VideoTrimListener;
import com.callatro.robot.model.videocompressor.VideoCompress;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.ActivityManager;
import com.callatro.robot.utils.AppActivityManager;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.ThreadTaskManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoeditLogic extends BasicLogic<ActivityVideoeditBinding> implements View.OnClickListener, VideoTrimListener {
    private List<MediaFile> mSelectList = new ArrayList<>();
    private List<SendFile> mSendFileList = new ArrayList<>();
    private List<DeviceBean> deviceBeanList;
    DevicePopupWindow devicePopupWindow;
    List<TaskBean> taskBeanList;
    /**
     * Set once the first trim has been started and never cleared here, so further presses of next
     * are ignored while the save runs.
     */
    private boolean lastclick=false;
    public VideoeditLogic(Activity activity, ActivityVideoeditBinding binding) {
        super(activity, binding);
        LogUtil.debug("VideoeditLogic init");
        mDataBinding.setClickListener(this);
        // Cast from the Serializable extra; the first task must have at least one send file,
        // because the trimmer is loaded from that entry's path.
        taskBeanList= (List<TaskBean>) mActivity.getIntent().getSerializableExtra("taskBean");
        mDataBinding.trimmerView.setOnTrimVideoListener(this);
        mDataBinding.trimmerView.initVideoByURI(Uri.parse(taskBeanList.get(0).getSendFiles().get(0).getPath()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.next:
                if(lastclick){
                    return;
                }
                // Only the first task's device serial is used to open the P2P link, before
                // trimming starts.
                NettyManager.getmInstance().initP2P(taskBeanList.get(0).getDeviceSn());
                QMUITipDialog dialog = new QMUITipDialog.Builder(mActivity)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)

                        .create();
                dialog.show();
                // The output path is passed without an extension, and onSuccess reads the same
                // prefix with ".mp4" added, so both strings must stay in step. Width and height
                // come from the first task and apply to the one trimmed file that all tasks share.
                mDataBinding.trimmerView.onSaveClicked(mActivity,mActivity.getExternalCacheDir().getAbsolutePath() + "/videotrim",taskBeanList.get(0).getWith(), taskBeanList.get(0).getHeigh(), new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        String trimmedPath=mActivity.getExternalCacheDir().getAbsolutePath() + "/videotrim.mp4";
                        LogUtil.debug("trimCallback "+trimmedPath);
                        // A failed copy ends as a failed trim does: the error dialog instead of
                        // the sending toast.
                        try {
                            initfile(new File(trimmedPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                            onFail();
                            return;
                        }
                        // Resets the shared SelectionManager state the same way onFail does, so
                        // the selection is reset whichever way the trim ends.
                        SelectionManager.getInstance().removeKeepOne();
                        SelectionManager.getInstance().setMultiSelect(false);
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity,mActivity.getString(R.string.toastsengding),Toast.LENGTH_LONG).show();
                            }
                        });
                        dialog.dismiss();
                        // Posted both here and after the error dialog is answered, so listeners of
                        // completeMedia get one event however the trim ends.
                        EventBus.getDefault().post(new completeMedia());
                        ActivityManager.finishActivity();
                    }

                    @Override
                    public void onFail() {
                        SelectionManager.getInstance().removeKeepOne();
                        SelectionManager.getInstance().setMultiSelect(false);


                        // The dialog is built on whatever activity AppActivityManager reports as
                        // current, not on mActivity; the loading dialog stays up until the user
                        // answers it.
                        new DialogTips(AppActivityManager.getAppManager().currentActivity(), AppActivityManager.getAppManager().currentActivity().getString(R.string.videoerror), new DialogTips.ItemOnclickListener() {
                            @Override
                            public void itemOnclick(int Position) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new completeMedia());
                                ActivityManager.finishActivity();
                            }
                        }).show();
                    }

                    @Override
                    public void onProgress(float v) {

                    }
                });
                lastclick=true;
                break;
        }
    }

    /**
     * Copies the trimmed file once per task and fills each task's first send file with the copy's
     * name, path, size and the trimmer's duration. It saves both records, and only after the loop
     * hands the whole list to NewUploadMedia. An IOException from any copy stops the loop before
     * the upload call, and tasks already handled stay saved.
     */
    public void initfile(File firstFile) throws IOException {
        File secondFile=null;
        // One timestamp serves the whole call; adding each index to it keeps names distinct
        // between tasks of the same call.
        long time=System.currentTimeMillis();
        // The parentheses make i+time a numeric sum before it is joined to the path: with path
        // "/a.mp4", i 1 and time 1000, the MD5 input is "/a.mp41001".
        for (int i=0;i<taskBeanList.size();i++) {
            //per-task copy of the trimmed video, named by MD5 of source path plus index and time
            secondFile = new File(mActivity.getExternalCacheDir().getAbsolutePath()+"/taskfile/"+taskBeanList.get(i).getTaskId()+"/"+MD5Coder.getMD5Code(taskBeanList.get(i).getSendFiles().get(0).getPath()+(i+time))+ ".mp4");

            copyFileUsingFileChannels(firstFile,secondFile);
            String filepath = secondFile.getPath();
            // Takes the text between the last '/' and the last '.' and adds ".mp4" back, which
            // gives the copy's own file name, e.g. "abc123.mp4".
            String filename = filepath.substring(filepath.lastIndexOf('/') + 1, filepath.lastIndexOf('.')) + ".mp4";
            File file = new File(filepath);
            // Size in mebibytes: 5,242,880 bytes gives 5.0.
            double filesize = (double) file.length() / 1024 / 1024;
            taskBeanList.get(i).getSendFiles().get(0).setFilename(filename);
            taskBeanList.get(i).getSendFiles().get(0).setLocalpath(filepath);
            taskBeanList.get(i).getSendFiles().get(0).setFilesize(filesize);
            taskBeanList.get(i).getSendFiles().get(0).setDuration(mDataBinding.trimmerView.getmDuration());
            taskBeanList.get(i).getSendFiles().get(0).save();
            TaskManager.getInstance().addTaskbean(taskBeanList.get(i));
            // The publish date is set after addTaskbean but before the task's save, so the saved
            // row includes it.
            taskBeanList.get(i).setPublishDate(new Date());
            LogUtil.debug("LitePal "+ taskBeanList.get(i).save()+" "+ JSON.toJSONString(taskBeanList.get(i)));
        }
        ThreadTaskManager.getmInstance().NewUploadMedia(taskBeanList);
    }

    /**
     * Overwrites dest with a copy of source. An existing dest is deleted; otherwise its parent
     * directories are created. One transferFrom then moves the full source length starting at
     * position 0.
     */
    private void copyFileUsingFileChannels(File source, File dest) throws IOException {
        if(!dest.exists()) {
            dest.getParentFile().mkdirs();
        }else {
            dest.delete();
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }



    /**
     * The VideoTrimListener callbacks are empty; the result of the trim is handled by the
     * CompressListener given in onClick.
     */
    @Override
    public void onStartTrim() {

    }

    @Override
    public void onFinishTrim(String s) {

    }

    @Override
    public void onCancel() {

    }

}
