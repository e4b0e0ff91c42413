/*
 * Binds each DeviceBean to a list row with its name, position and online text, plus delete and
 * share controls whose taps are passed to the listener set by setshareListener. The adapter
 * changes no data itself; the listener decides what deleting or sharing does.
 */
package com.callatro.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceShowlistAdapter extends RecyclerView.Adapter<DeviceShowlistAdapter.ViewHolder> {
    private Context mContext;

    private OnshareLChangeListener mOnshareLChangeListener;
    private List<DeviceBean> selectlist = new ArrayList<>();

    private List<DeviceBean> deviceBeanList;

    private int mCurrentImageFolderIndex;

    /**
     * Keeps the caller's list by reference; it is read on every bind.
     */
    public DeviceShowlistAdapter(Context context, List<DeviceBean> list) {
        this.mContext = context;
        this.deviceBeanList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_devicelist, null);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Replaces the list without notifying; the caller must refresh the view after this.
     */
    public void setList(List<DeviceBean> list) {
        this.deviceBeanList = list;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DeviceBean deviceBean = deviceBeanList.get(position);
        String deviceName = null, postion = null;
        // The user-defined name wins when it is not empty; otherwise the device's own name is
        // shown.
        if (deviceBean.getDefinedDevicename() != null && !deviceBean.getDefinedDevicename().equals("")){
            deviceName = deviceBean.getDefinedDevicename();
        }else {
            deviceName = deviceBean.getDeviceName();
        }
        postion = deviceBean.getPostion();
        holder.devicename.setText(deviceName);
        holder.devicepos.setText(postion);
        // Both branches set the text, so recycled rows never keep a stale status.
        if (deviceBean.getDeviceOnline()) {
            holder.online.setText(R.string.deviceonline);
        } else {
            holder.online.setText(R.string.devicenotonline);
        }


        // Delete passes the bound position together with the uid and name, so the listener can
        // both remove the row and identify the device.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the taps do nothing.
                if (mOnshareLChangeListener != null) {
                    mOnshareLChangeListener.delete(view, position, deviceBean.getDeviceUid(), deviceBean.getDeviceName());
                }
            }
        });

        // Share reports only the view and position; the listener looks the device up itself.
        holder.sharebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnshareLChangeListener != null) {
                    mOnshareLChangeListener.onshare(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return deviceBeanList == null ? 0 : deviceBeanList.size();
    }


    public interface OnshareLChangeListener {
        public void onshare(View view, int position);
        public void delete(View view, int position, String deviceUid, String deviceName);
    }

    public List<DeviceBean> getSelectlist() {
        return selectlist;
    }


    /**
     * Finds the row's views once; sharelayout is the tap target for sharing and btnDelete the one
     * for deletion.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView devicename, devicepos;
        private TextView online;
        private ImageView setiv;
        private Button button;
        RelativeLayout sharebutton;

        public ViewHolder(View itemView) {
            super(itemView);
            sharebutton = itemView.findViewById(R.id.sharelayout);
            devicename = itemView.findViewById(R.id.devicename);
            devicepos = itemView.findViewById(R.id.devicepos);
            online = itemView.findViewById(R.id.online);
            setiv = itemView.findViewById(R.id.set);
            button = itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes both controls inert.
     */
    public void setshareListener(OnshareLChangeListener onshareLChangeListener) {
        this.mOnshareLChangeListener = onshareLChangeListener;
    }
}
