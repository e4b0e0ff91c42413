/*
 * Lists the logged-in user's saved send tasks from LitePal in a RecyclerView, grouped under two
 * marker rows. sortList builds the list: it queries the tasks, adds the markers, orders them and
 * toggles the empty view, and it is rerun when the adapter reports a folder change or a
 * completeMedia event arrives on the main thread. Deleting wipes the user's tasks and their cached
 * folders, and pull-to-refresh may trigger a re-upload of old media.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Event.completeMedia;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.adapter.HistoryAdapter;
import com.callatro.robot.common.Status;
import com.callatro.robot.databinding.ActivityHistoryBinding;
import com.callatro.robot.utils.ThreadTaskManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HistorLogic extends BasicLogic<ActivityHistoryBinding> implements View.OnClickListener, OnRefreshListener {

    HistoryAdapter historyAdapter;
    private static long lastfresh;

    public HistorLogic(Activity activity, ActivityHistoryBinding dataBinding) {
        super(activity, dataBinding);
        mDataBinding.setClickListener(this);
        // Registration lets onMessage receive completeMedia, which the detail screen posts after
        // deleting a task, so this list is rebuilt.
        EventBus.getDefault().register(this);
        List<TaskBean> list = sortList();
        mDataBinding.rv.setLayoutManager(new LinearLayoutManager(activity));
        // Only pull-to-refresh is used; the list is loaded in full, with no paging.
        mDataBinding.swp.setEnableLoadmore(false);
        mDataBinding.swp.setOnRefreshListener(this);
        historyAdapter = new HistoryAdapter(activity, list);
        historyAdapter.setOnImageFolderChangeListener(new HistoryAdapter.OnImageFolderChangeListener() {
            @Override
            public void onImageFolderChange(View view, int position) {
                List<TaskBean> list = sortList();
                historyAdapter.setList(list);
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNotOnline() {
                new DialogTipsDIY(mActivity, mActivity.getString(R.string.sendnotonline)).show();
            }
        });
        mDataBinding.rv.setAdapter(historyAdapter);
    }

    public List<TaskBean> sortList() {
        // Passing true loads each task's associated SendFile list eagerly, which the comparator
        // below reads.
        List<TaskBean> list = LitePal.where("UserId=?", AppData.getInstance().getLoginInfoBean().getUserId()).find(TaskBean.class, true);
        // The two marker beans carry task ids "-1" and "-2"; the comparator puts "-1" first and
        // "-2" between the tasks that still have a file not downloaded and the tasks whose files
        // are all downloaded.
        TaskBean sendingHeader = new TaskBean();
        sendingHeader.setTaskId("-1");
        list.add(sendingHeader);
        TaskBean sentHeader = new TaskBean();
        sentHeader.setTaskId("-2");
        list.add(sentHeader);
        // Collections.sort is stable, so reversing first keeps tasks within each group in the
        // reverse of the query order.
        Collections.reverse(list);
        Collections.sort(list, new Comparator<TaskBean>() {
            @Override
            public int compare(TaskBean l, TaskBean r) {
                if (l.getTaskId().equals("-1")) {
                    return -1;
                }
                if (r.getTaskId().equals("-1")) {
                    return 1;
                }
                if (l.getTaskId().equals("-2")) {
                    // A task ranks -2 as soon as one file has downloadComplete false, else 0; a
                    // task with no files ranks 0. Example: marker "-2" against a task with one
                    // unfinished file gives rank -2 and returns 1, putting the marker after that
                    // task.
                    int rightRank = 0;
                    for (SendFile s : r.getSendFiles()) {
                        if (!s.getDownloadComplete()) {
                            rightRank = -2;
                            break;
                        }
                    }
                    if (rightRank < 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (r.getTaskId().equals("-2")) {
                    int leftRank = 0;
                    for (SendFile sl : l.getSendFiles()) {
                        if (!sl.getDownloadComplete()) {
                            leftRank = -2;
                            break;
                        }
                    }
                    if (leftRank < 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    int rightRank = 0;
                    int leftRank = 0;
                    for (SendFile sl : l.getSendFiles()) {
                        if (!sl.getDownloadComplete()) {
                            leftRank = -2;
                            break;
                        }
                    }
                    for (SendFile s : r.getSendFiles()) {
                        if (!s.getDownloadComplete()) {
                            rightRank = -2;
                            break;
                        }
                    }
                    // Unfinished (-2) minus finished (0) is -2, so unfinished tasks sort ahead;
                    // equal ranks return 0 and keep their prior order.
                    return leftRank - rightRank;
                }

            }
        });
        // The two markers are always present, so more than two entries means at least one real
        // task; otherwise the empty view is shown.
        if (list.size() > 2) {
            mDataBinding.rv.setVisibility(View.VISIBLE);
            mDataBinding.nohistory.setVisibility(View.GONE);
        } else {
            mDataBinding.rv.setVisibility(View.GONE);
            mDataBinding.nohistory.setVisibility(View.VISIBLE);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(completeMedia event) {
        List<TaskBean> list = sortList();
        historyAdapter.setList(list);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.delete:
                new DialogTipsDIY(mActivity,
                        mActivity.getString(R.string.tipsdelete),
                        new DialogTipsDIY.backString() {
                            @Override
                            public void backResult(String string) {
                                // Deletes the rows matching the UserId filter in sortList, then each
                                // taskfile folder whose task is no longer stored (other users' tasks
                                // keep theirs) and the taskfile folder once it is empty.
                                LitePal.deleteAll(TaskBean.class, "UserId=?", AppData.getInstance().getLoginInfoBean().getUserId());
                                // The adapter gets an empty list directly instead of running
                                // sortList, which would hand it the two marker rows.
                                ArrayList<TaskBean> lists = new ArrayList<>();
                                historyAdapter.setList(lists);
                                historyAdapter.notifyDataSetChanged();
                                mDataBinding.rv.setVisibility(View.GONE);
                                mDataBinding.nohistory.setVisibility(View.VISIBLE);
                                // The lookup below treats each folder name under taskfile in the
                                // external cache as a task id.
                                File file = new File(mActivity.getExternalCacheDir().getAbsolutePath() + "/taskfile");
                                try {
                                    File[] folders = file.listFiles();
                                    // listFiles returns null when taskfile does not exist or is
                                    // not a directory, and the null check then skips the loop.
                                    for (int i = 0; folders != null && i < folders.length; i++) {
                                        if (LitePal.where("taskId=?", folders[i].getName()).findFirst(TaskBean.class, false) == null) {
                                            deleteFolder(folders[i]);
                                        }
                                    }
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).show();
                break;
        }
    }

    /**
     * Deletes depth first: children go before their directory, since File.delete removes only
     * empty directories. Returns at once if the path is missing; for a plain file listFiles gives
     * null, so only the file itself is deleted.
     */
    public void deleteFolder(File file) throws Exception {
        if (!file.exists()){
            return;
        }
        File[] subFiles = file.listFiles();
        if (subFiles!=null){
            for (File subFile : subFiles) {
                if (subFile.isDirectory()){
                    deleteFolder(subFile);
                }else {
                    subFile.delete();
                }
            }
        }
        file.delete();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-upload runs only when more than 60,000 ms have passed since Status.lastsendtime; a
        // send 30 s ago skips it. The spinner is stopped right away either way, without waiting
        // for the upload.
        if (System.currentTimeMillis() - Status.lastsendtime > 60 * 1000) {
            ThreadTaskManager.getmInstance().UploadoldMedia();
        }
        mDataBinding.swp.finishRefresh();
    }
}
