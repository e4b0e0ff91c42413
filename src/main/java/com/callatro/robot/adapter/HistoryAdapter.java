/*
 * Lists send tasks in a RecyclerView, mixing section header rows with task rows that show a device
 * name, the first file's title, date and thumbnail, and the share of files already downloaded.
 * getItemViewType picks the row kind from the task id, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it and wires its buttons. A task row can delete its task,
 * resend it through ThreadTaskManager when some device in DeviceData is online, or open
 * HistoryInfoActivity with the task. The list is shared by reference with the caller, and the
 * registered listener hears about resends and offline devices.
 */
package com.callatro.robot.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.nineox.xframework.core.common.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.HistoryInfoActivity;
import com.callatro.robot.utils.GlideUtils;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.ThreadTaskManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Rows in display order, held by reference rather than copied, so the delete button's removals
     * also change the caller's list; header rows are tasks whose id is "-1" or "-2".
     */
    private List<TaskBean> taskBeans;
    private int mCurrentImageFolderIndex;
    /**
     * Set through setOnImageFolderChangeListener and may stay null, so every call site checks it
     * first.
     */
    private OnImageFolderChangeListener mImageFolderChangeListener;
    private List<DeviceBean> selectlist = new ArrayList<>();

    public HistoryAdapter(Context mContext, List<TaskBean> taskBeans) {
        this.mContext = mContext;
        this.taskBeans = taskBeans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header kinds share the item_title layout; only the holder class differs, and
        // onBindViewHolder uses it to pick the header text.
        if (viewType == -1) {
            RecyclerView.ViewHolder viewHolder = new SendHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title, null));
            return viewHolder;
        }
        if (viewType == -2) {
            RecyclerView.ViewHolder viewHolder = new FinishHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title, null));
            return viewHolder;
        }
        // Any other view type, which getItemViewType only returns as 0, gets a full task row.
        RecyclerView.ViewHolder viewHolder = new mainHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof mainHolder) {
            final mainHolder mymainHolder = (mainHolder) holder;
            final TaskBean taskBean = taskBeans.get(position);
            // Returning early keeps the get(0) calls and the division by size below from ever
            // seeing an empty file list. A recycled row still holds another task's text and
            // listeners, so it is hidden for such a task.
            mymainHolder.itemView.setVisibility(View.VISIBLE);
            if (taskBean.getSendFiles().size() < 1) {
                LogUtil.debug("taskBean.getSendFiles " + JSON.toJSONString(taskBean));
                mymainHolder.itemView.setVisibility(View.INVISIBLE);
                return;
            }
            // The first file alone supplies the title and thumbnail shown for the whole task.
            mymainHolder.devicename.setText(taskBean.getDeviceName());
            mymainHolder.title.setText(taskBean.getSendFiles().get(0).getTitle());
            mymainHolder.time.setText(DateUtil.Y_M_D_H_M_2.format(taskBean.getPublishDate()));
            GlideUtils.loadRectImageView(mContext, taskBean.getSendFiles().get(0).getPath(), mymainHolder.pic);

            List<SendFile> children = taskBean.getSendFiles();
            int allcount = children.size();
            int movecomp = 0;
            for (SendFile c : children) {
                if (c.getDownloadComplete()) {
                    movecomp++;
                }
            }
            // Integer percent of files flagged complete, truncated: 3 of 7 done gives 300 / 7 =
            // 42, and only all files done yields 100.
            int pro = movecomp * 100 / allcount;
            mymainHolder.pro.setText(pro + "%");
            mymainHolder.bar.setProgress(pro);

            // Both branches set all three views because holders are recycled; a finished task
            // hides the bar and text but keeps their space, while the resend control is removed
            // from the layout.
            if (pro == 100) {
                mymainHolder.bar.setVisibility(View.INVISIBLE);
                mymainHolder.pro.setVisibility(View.INVISIBLE);
                mymainHolder.send.setVisibility(View.GONE);

            } else {
                mymainHolder.bar.setVisibility(View.VISIBLE);
                mymainHolder.pro.setVisibility(View.VISIBLE);
                mymainHolder.send.setVisibility(View.VISIBLE);

            }
            mymainHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the stored task, then drops it from the list at the holder's current
                    // position; the position captured at bind time would be stale once earlier
                    // rows had been removed.
                    taskBean.delete();
                    taskBeans.remove(mymainHolder.getAdapterPosition());
                    // Notifying after the list change lets RecyclerView animate the row out
                    // without rebinding the rest.
                    HistoryAdapter.this.notifyItemRemoved(mymainHolder.getAdapterPosition());
                }
            });
            mymainHolder.send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskBean.getDeviceSn();
                    // resending needs at least one device online
                    boolean isonline = false;
                    // Scans the shared device list from DeviceData and stops at the first online
                    // device.
                    for (DeviceBean d : DeviceData.getInstance().getmDeviceList()) {
                        if (d.getDeviceOnline()) {
                            isonline = true;
                            break;
                        }
                    }
                    if (!isonline) {
                        if (mImageFolderChangeListener != null) {
                            mImageFolderChangeListener.onNotOnline();
                        }
                        return;
                    }

                    // Clears and saves each file's complete flag, so the row reads 0% and shows
                    // the resend controls on its next bind.
                    List<SendFile> sendlist = taskBean.getSendFiles();
                    for (SendFile s : sendlist) {
                        s.setDownloadComplete(false);
                        s.save();
                    }
                    // The listener gets the clicked view and the row's current adapter position
                    // before the upload is handed off.
                    if (mImageFolderChangeListener != null) {
                        mImageFolderChangeListener.onImageFolderChange(view, mymainHolder.getAdapterPosition());
                    }
                    // Hands the whole task to ThreadTaskManager, then tells the user sending has
                    // started.
                    ThreadTaskManager.getmInstance().UploadMediasingle(taskBean);
                    Toast.makeText(mContext, mContext.getString(R.string.toastsengding), Toast.LENGTH_LONG).show();
                }
            });
            mymainHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.debug("历史记录item 点击");
                    // Opens HistoryInfoActivity with the task serialized in the extras under the
                    // key "taskBean".
                    Intent it = new Intent(mContext, HistoryInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskBean", taskBean);
                    it.putExtras(bundle);
                    mContext.startActivity(it);
                }
            });
        } else if (holder instanceof SendHolder) {
            // Header rows carry only text: "-1" rows show the sending title, "-2" rows the sent
            // title.
            SendHolder sendHolder = (SendHolder) holder;
            sendHolder.title.setText(mContext.getString(R.string.sending));
        } else if (holder instanceof FinishHolder) {
            FinishHolder finishHolder = (FinishHolder) holder;
            finishHolder.title.setText(mContext.getString(R.string.sended));
        }


    }

    // task ids "-1" and "-2" mark the "sending" and "sent" section headers
    @Override
    public int getItemViewType(int position) {
        // Every task needs a non-null id, as equals is called on it; any id other than the two
        // header values makes a task row.
        if (taskBeans.get(position).getTaskId().equals("-1")) {
            return -1;
        } else if (taskBeans.get(position).getTaskId().equals("-2")) {
            return -2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (taskBeans == null) ? 0 : taskBeans.size();
    }

    public void setList(List<TaskBean> bean) {
        // Only swaps the list reference; the caller must notify the adapter for the new rows to
        // show.
        this.taskBeans = bean;
    }

    public void setOnImageFolderChangeListener(final OnImageFolderChangeListener mListener) {
        this.mImageFolderChangeListener = mListener;
    }

    /**
     * Callbacks from the resend button: onImageFolderChange after a resend starts, onNotOnline
     * when no device is online.
     */
    public interface OnImageFolderChangeListener {
        void onImageFolderChange(View v, final int position);
        void onNotOnline();
    }

    class FinishHolder extends RecyclerView.ViewHolder {
        private ProgressBar bar;
        private Button button;
        private TextView devicename;
        private RelativeLayout send;
        private TextView title;
        private TextView time;
        private TextView pro;
        private ImageView pic;

        public FinishHolder(@NonNull View itemView) {
            super(itemView);
            // Only the title is looked up in item_title; the other fields stay null.
            title = (TextView) itemView.findViewById(R.id.titlename);
        }
    }

    class SendHolder extends RecyclerView.ViewHolder {

        private ProgressBar bar;
        private Button button;
        private TextView devicename;
        private RelativeLayout send;
        private TextView title;
        private TextView time;
        private TextView pro;
        private ImageView pic;

        public SendHolder(@NonNull View itemView) {
            super(itemView);
            // Only the title is looked up in item_title; the other fields stay null.
            title = (TextView) itemView.findViewById(R.id.titlename);
        }
    }

    class mainHolder extends RecyclerView.ViewHolder {
        private ProgressBar bar;
        private Button button;
        private TextView devicename;
        private RelativeLayout send;
        private TextView title;
        private TextView time;
        private TextView pro;
        private ImageView pic;
        private LinearLayout item;

        public mainHolder(@NonNull View itemView) {
            // Finds every view of item_history once, so each bind does no lookups.
            super(itemView);
            devicename = (TextView) itemView.findViewById(R.id.devicename);
            send = (RelativeLayout) itemView.findViewById(R.id.sendthis);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            pro = (TextView) itemView.findViewById(R.id.tv_pro);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            bar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            button = (Button) itemView.findViewById(R.id.btnDelete);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
