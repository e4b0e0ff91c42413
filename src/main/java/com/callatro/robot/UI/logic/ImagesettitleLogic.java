/*
 * Runs the title step for images bound for the chosen devices. It takes the task list from the
 * intent and builds a horizontal strip of send files, either from the history task or converted
 * from the shared selection, with a placeholder for "all titles" added at index 0. The itempos
 * field tracks what is being edited: 0 means the all-title field, whose text is copied to every
 * entry, and any other value is one file's title. On "next", the placeholder is dropped and the
 * same file list is attached to every task before ImageEditActivity opens.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.ImageEditActivity;
import com.callatro.robot.UI.view.DevicePopupWindow;
import com.callatro.robot.adapter.SendThumbAdapter;
import com.callatro.robot.databinding.ActivityImagesettitleBinding;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.utils.AnimUtil;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagesettitleLogic extends BasicLogic<ActivityImagesettitleBinding> implements View.OnClickListener {

    private List<DeviceBean> deviceBeanList;

    DevicePopupWindow devicePopupWindow;

    private SendThumbAdapter preViewAdapter;

    private List<MediaFile> mSelectList = new ArrayList<>();

    private List<SendFile> mSendFileList = new ArrayList<>();

    /**
     * An index into mSendFileList: 0 is the placeholder, that is, the all-title field, and 1 to n
     * are real files.
     */
    int itempos;

    /**
     * Text last typed in the all-title field; onAllTitleClick compares against it so it does not
     * overwrite the field with the same text.
     */
    String alltitle = "";

    final int TYPE_DEVICE = 1;
    final int TYPE_TITLE = 2;
    final int TYPE_EDIT = 3;

    int page_type = TYPE_DEVICE;

    int devicewith = 1920;
    int deviceheight = 1200;

    boolean isHistory = false;
    /**
     * Tasks built by the device step, one per device; they are filled with send files and
     * forwarded on "next".
     */
    List<TaskBean> taskBeanList;

    public ImagesettitleLogic(Activity activity, ActivityImagesettitleBinding dataBinding) {
        super(activity, dataBinding);

        mDataBinding.setClickListener(this);

        // The device step stores an ArrayList of TaskBean under "taskBean", which is what this
        // unchecked cast relies on.
        taskBeanList = (List<TaskBean>)mActivity.getIntent().getSerializableExtra("taskBean");

        if (mActivity.getIntent().getStringExtra("key")!=null && mActivity.getIntent().getStringExtra("key").equals("history")) {
            TaskBean historybean = (TaskBean) mActivity.getIntent().getSerializableExtra("historyBean");
            isHistory = true;
            GlideUtils.loadRectImageView(mActivity,historybean.getSendFiles().get(0).getPath(),mDataBinding.review);
        }
        else
            GlideUtils.loadRectImageView(mActivity,SelectionManager.getInstance().getSelects().get(0).getPath(),mDataBinding.review);

        initThumbView();

        ViewGroup.LayoutParams layoutParams = mDataBinding.review.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mActivity);
        layoutParams.height = ScreenUtils.getScreenWidth(mActivity);
        mDataBinding.review.setLayoutParams(layoutParams);


    }

    private void initThumbView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDataBinding.rePreImage.setLayoutManager(manager);
        // History mode takes the files already stored in the history task instead of the current
        // selection.
        if (isHistory) {
            mSendFileList = ((TaskBean) mActivity.getIntent().getSerializableExtra("historyBean")).getSendFiles();
        } else
            mSendFileList = initList(SelectionManager.getInstance().getSelects());
        // With several files, the strip and the all-title field are shown. With one file, itempos
        // is set to 1, the index that single file takes once the placeholder is inserted, so the
        // per-file field edits it directly.
        if (mSendFileList.size() > 1) {
            mDataBinding.rvLayout.setVisibility(View.VISIBLE);
            mDataBinding.mediatitle.setVisibility(View.GONE);
            mDataBinding.allmediatitle.setVisibility(View.VISIBLE);
        } else {
            itempos = 1;
        }
        // placeholder entry at position 0 stands for the "all titles" item
        SendFile sendFile = new SendFile();
        // The media type -1 marks the placeholder; onClick checks for this value before removing
        // it.
        sendFile.setMediaType(-1);
        // Inserting at 0 shifts the real files to indices 1 to n, so the adapter positions passed
        // back as itempos index this list directly.
        mSendFileList.add(0, sendFile);
        preViewAdapter = new SendThumbAdapter(mActivity, mSendFileList);
        mDataBinding.rePreImage.setAdapter(preViewAdapter);
        preViewAdapter.setOnItemClickListener(new SendThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SendFile mediaFile, int pos) {

                itempos = pos;

                mDataBinding.mediatitle.setVisibility(View.VISIBLE);
                mDataBinding.allmediatitle.setVisibility(View.GONE);

                // Calling setText here fires the per-file watcher with this file's own title, so
                // the watcher writes the same value back.
                mDataBinding.mediatitle.setText(mediaFile.getTitle());
                // This moves the cursor to the end of the loaded title so typing appends to it.
                mDataBinding.mediatitle.setSelection(mDataBinding.mediatitle.getText().length());

                GlideUtils.loadRectImageView(mActivity,mediaFile.getPath(),mDataBinding.review);

            }

            @Override
            public void onAllTitleClick(SendFile sendfile) {
                itempos = 0;
                mDataBinding.mediatitle.setVisibility(View.GONE);
                mDataBinding.allmediatitle.setVisibility(View.VISIBLE);

                // The text is replaced only when the placeholder holds a title that differs from
                // the last typed text, which avoids refiring the watcher with the same value.
                if (sendfile.getTitle()!=null && !alltitle.equals(sendfile.getTitle()))
                    mDataBinding.allmediatitle.setText(sendfile.getTitle());
                mDataBinding.allmediatitle.setHint(mActivity.getResources().getString(R.string.textalltitle));

            }
        });

        mDataBinding.allmediatitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // In all-title mode every entry, the placeholder included, gets the typed text;
                // typing "Trip" sets indices 0 to n to "Trip". alltitle is updated in either mode.
                if (itempos==0) {
                    for (int i = 0; i < mSendFileList.size(); i++) {
                        mSendFileList.get(i).setTitle(s.toString());
                    }
                }
                alltitle = s.toString();

                preViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mDataBinding.mediatitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.debug("itempos "+itempos);
                // Index 0 is skipped so the per-file field never writes to the placeholder.
                if (itempos != 0)
                    mSendFileList.get(itempos).setTitle(s.toString());

                preViewAdapter.notifyDataSetChanged();
            }
        });

        mDataBinding.rePreImage.smoothScrollToPosition(0);

    }


    /**
     * Copies path, date token as add time, duration, folder id and mime from each media file;
     * title and media type are left unset. An empty input gives an empty list.
     */
    public List<SendFile> initList(List<MediaFile> mediaFiles) {

        List<SendFile> sendFileList = new ArrayList<>();
        for (MediaFile v : mediaFiles) {
            SendFile s = new SendFile();
            s.setPath(v.getPath());
            s.setAddtime(v.getDateToken());
            s.setDuration(v.getDuration());
            s.setFolderId(v.getFolderId());
            s.setMime(v.getMime());
            sendFileList.add(s);
        }
        return sendFileList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:

                Intent intent = new Intent(mActivity, ImageEditActivity.class);

                List<SendFile> sendFiles = new ArrayList<>();

                // Working on a copy keeps the placeholder in mSendFileList, so the strip still
                // lines up if the user comes back to this screen.
                sendFiles.addAll(mSendFileList);

                // Only a leading entry with media type -1 is removed. The list is never empty here
                // because the placeholder is always added.
                if (sendFiles.get(0).getMediaType()==-1)
                sendFiles.remove(0);

                // Every task gets the same list object, so all devices receive identical files and
                // titles.
                for (int i=0;i<taskBeanList.size();i++){
                    taskBeanList.get(i).setSendFiles(sendFiles);
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("taskBean", (Serializable) taskBeanList);

                intent.putExtras(bundle);

                mActivity.startActivity(intent);
                break;
            case R.id.back_iv:
                mActivity.finish();
                break;

        }
    }

    /**
     * Unlike the device step, this shows the popup without checking whether it is already showing,
     * and with no vertical offset.
     */
    public void showdevicepop() {
        if (devicePopupWindow != null)
            devicePopupWindow.showAsDropDown(mDataBinding.top, 0, 0);
    }

    /**
     * The view is made visible first so the fade-in runs on a visible view.
     */
    public static void showFromBottom(View viewById) {
        viewById.setVisibility(View.VISIBLE);
        new AnimUtil(viewById.getContext(), R.anim.in_fade).setLinearInterpolator()
                .startAnimation(viewById);
    }

    /**
     * The fade-out starts and the view becomes GONE right after it.
     */
    public static void hideInBottom(View viewById) {
        new AnimUtil(viewById.getContext(), R.anim.out_fade).setLinearInterpolator()
                .startAnimation(viewById);
        viewById.setVisibility(View.GONE);
    }
}
