/*
 * Shows a square preview of the chosen media, takes a title from the user, and passes the media
 * list on to the video editing screen. The task list comes from the Intent extra "taskBean". When
 * the "key" extra is "history", the media and preview come from the "historyBean" task; otherwise
 * they come from the current SelectionManager selection, converted by initList. Typing sets the
 * title of the first SendFile in mSendFileList, and next copies that list into every task before
 * starting VideoEditActivity with the tasks.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.VideoEditActivity;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.databinding.ActivityVideosettitleBinding;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.utils.AnimUtil;
import com.callatro.robot.utils.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideosettitleLogic extends BasicLogic<ActivityVideosettitleBinding> implements View.OnClickListener{
    private List<MediaFile> mSelectList = new ArrayList<>();
    private List<SendFile> mSendFileList = new ArrayList<>();
    private List<DeviceBean> deviceBeanList;
    DevicePopupWindow devicePopupWindow;
    List<TaskBean> taskBeanList;
    TaskBean historybean;
    String alltitle="";
    final int TYPE_DEVICE = 1;
    final int TYPE_TITLE = 2;
    final int TYPE_EDIT = 3;
    int page_type = TYPE_DEVICE;
    int itempos;
    int devicewith=1920,deviceheight=1200;
    boolean isHistory=false;
    public VideosettitleLogic(Activity activity, ActivityVideosettitleBinding binding) {
        super(activity, binding);
        mDataBinding.setClickListener(this);
        taskBeanList= (List<TaskBean>) mActivity.getIntent().getSerializableExtra("taskBean");
        // The null check runs first, so a missing "key" extra falls through to the selection
        // branch instead of throwing.
        if(mActivity.getIntent().getStringExtra("key")!=null&&mActivity.getIntent().getStringExtra("key").equals("history")){
            TaskBean taskBean= (TaskBean) mActivity.getIntent().getSerializableExtra("historyBean");
            isHistory=true;
            GlideUtils.loadRectImageView(mActivity, taskBean.getSendFiles().get(0).getPath(), mDataBinding.review);
        }else {
            GlideUtils.loadRectImageView(mActivity, SelectionManager.getInstance().getSelects().get(0).getPath(), mDataBinding.review);
        }

        // Width and height are both set to the screen width, so the preview is a square as wide as
        // the screen.
        ViewGroup.LayoutParams layoutParams = mDataBinding.review.getLayoutParams();
        layoutParams.width= ScreenUtils.getScreenWidth(mActivity);
        layoutParams.height= ScreenUtils.getScreenWidth(mActivity);
        mDataBinding.review.setLayoutParams(layoutParams);

        if(isHistory){
            // The history bean is read from the Intent again; this is the list that the title
            // watcher and the next button use.
            mSendFileList =((TaskBean) mActivity.getIntent().getSerializableExtra("historyBean")).getSendFiles();
        }else {
            mSendFileList = initList(SelectionManager.getInstance().getSelects());
        }
        mDataBinding.mediatitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the first send file gets the title, so the list must hold at least one
                // entry. The list is copied when next is pressed, so each task gets the title as
                // it stands at that moment.
                mSendFileList.get(0).setTitle(editable.toString());
            }
        });

    }

    /**
     * Builds one SendFile per MediaFile in the same order. It copies path, date token, folder,
     * mime and media type, and divides the duration by 1000. An empty input gives an empty list.
     */
    public List<SendFile> initList(List<MediaFile> list){
        List<SendFile> fileList=new ArrayList<>();
        for(MediaFile file:list){
            SendFile sendFile=new SendFile();
            sendFile.setPath(file.getPath());
            sendFile.setAddtime(file.getDateToken());
            sendFile.setDuration(file.getDuration()/1000);
            sendFile.setFolderId(file.getFolderId());
            sendFile.setMime(file.getMime());
            sendFile.setMediaType(file.getMediaType());
            fileList.add(sendFile);
        }
        return fileList;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.next:
               Intent intent=new Intent(mActivity,VideoEditActivity.class);
               // The JSON round trip gives each task its own SendFile objects. When
               // VideoeditLogic.initfile later sets a file name, local path and size for each
               // task, the other tasks and mSendFileList stay unchanged.
               for (int i=0;i<taskBeanList.size();i++){
                   // Every task receives its own copy of the list, with the same media and title.
                   taskBeanList.get(i).setSendFiles(JSON.parseArray(JSON.toJSONString(mSendFileList), SendFile.class));
               }
               Bundle bundle = new Bundle();
               bundle.putSerializable("taskBean", (Serializable) taskBeanList);
               intent.putExtras(bundle);
               mActivity.startActivity(intent);
                break;


        }
    }

    /**
     * Does nothing until devicePopupWindow is assigned; once it is, the popup drops directly below
     * the top view with no offset.
     */
    public  void showdevicepop() {
        if (devicePopupWindow != null) {

            devicePopupWindow.showAsDropDown(mDataBinding.top,0,0);
        }

    }

    /**
     * The view is made visible before the fade-in starts, so the animation can be seen.
     */
    public static void showFromBottom(View v) {
        v.setVisibility(View.VISIBLE);
        AnimUtil animUtil = new AnimUtil(v.getContext(), R.anim.in_fade);
        animUtil.setLinearInterpolator().startAnimation(v);
    }

    /**
     * The fade-out is started and the view is set to GONE straight after, in the same call.
     */
    public static void hideInBottom(View v) {
        AnimUtil animUtil = new AnimUtil(v.getContext(), R.anim.out_fade);
        animUtil.setLinearInterpolator().startAnimation(v);
        v.setVisibility(View.GONE);
    }


}
