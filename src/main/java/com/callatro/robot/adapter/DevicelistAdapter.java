/*
 * Shows devices as a checklist and keeps the ticked ones in selectlist, which callers read through
 * getSelectlist. Only online devices can be toggled, and a tap on an offline one shows a toast.
 * Each toggle rebinds every row so all tick marks match the selection.
 */
package com.callatro.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.R;

import java.util.ArrayList;
import java.util.List;

public class DevicelistAdapter extends RecyclerView.Adapter<DevicelistAdapter.ViewHolder> {
    private Context mContext;

    private OnImageFolderChangeListener mImageFolderChangeListener;
    /**
     * Holds the ticked beans in tap order; membership is tested with the bean's equals, and the
     * toggle only adds a bean that is absent, so none appears twice.
     */
    private List<DeviceBean> selectlist = new ArrayList<>();

    private List<DeviceBean> deviceBeanList;

    private int mCurrentImageFolderIndex;

    /**
     * The list must not be null, since it is scanned here; position only seeds
     * mCurrentImageFolderIndex.
     */
    public DevicelistAdapter(Context context, List<DeviceBean> list, int position) {
        this.mContext = context;
        this.deviceBeanList = list;
        this.mCurrentImageFolderIndex = position;
        // 仅有一台设备在线时默认选中该设备
        int onlineCount = 0, onlineIndex = 0;
        // Counts online devices and remembers the last one seen: for offline, online, offline the
        // count is 1 and the index is 1, so that device starts ticked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceOnline()) {
                onlineCount = onlineCount + 1;
                onlineIndex = i;
            }
        }
        // With two or more devices online, or none, nothing is preselected and the user must
        // choose.
        if (onlineCount == 1) {
            selectlist.add(list.get(onlineIndex));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device, null);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DeviceBean deviceBean = deviceBeanList.get(position);
        String deviceName = null, postion = null;
        if (deviceBean.getDefinedDevicename() != null && !deviceBean.getDefinedDevicename().equals("")) {
            deviceName = deviceBean.getDefinedDevicename();
        } else {
            deviceName = deviceBean.getDeviceName();
        }
        postion = deviceBean.getPostion();
        holder.devicename.setText(deviceName);
        holder.devicepos.setText(postion);
        // The tick image follows selectlist on every bind, so a recycled row shows its own
        // device's state.
        if (selectlist.contains(deviceBean)) {
            holder.setiv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.select));
        } else {
            holder.setiv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.unselect));
        }

        if (deviceBean.getDeviceOnline()) {
            holder.online.setText(R.string.deviceonline);
        } else {
            holder.online.setText(R.string.devicenotonline);
        }

        // 设置item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline devices cannot be ticked or unticked; the tap ends after the toast and
                // the selection is left as it was.
                if (!deviceBean.getDeviceOnline()) {
                    Toast.makeText(mContext, mContext.getString(R.string.tipsnotonline), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Records the tapped position, then toggles: the first tap on an online device
                // adds it and a second tap removes it.
                mCurrentImageFolderIndex = position;
                if (selectlist.contains(deviceBean)) {
                    selectlist.remove(deviceBean);
                } else {
                    selectlist.add(deviceBean);
                }
                // Rebinds every row, not just the tapped one, so all tick images reflect the new
                // selection.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, although the constructor needs a non-null one.
        return deviceBeanList == null ? 0 : deviceBeanList.size();
    }

    /**
     * Item更改监听接口
     */
    public interface OnImageFolderChangeListener {
        public void onImageFolderChange(View view, int position);
    }

    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public List<DeviceBean> getSelectlist() {
        return selectlist;
    }

    /**
     * Caches the row's name, position, status and tick views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView devicename, devicepos;
        private TextView online;
        private ImageView setiv;

        public ViewHolder(View itemView) {
            super(itemView);
            devicename = itemView.findViewById(R.id.devicename);
            devicepos = itemView.findViewById(R.id.devicepos);
            online = itemView.findViewById(R.id.online);
            setiv = itemView.findViewById(R.id.set);
        }
    }

    /**
     * 设置监听
     *
     * @param imageFolderChangeListener
     */
    public void setOnImageFolderChangeListener(OnImageFolderChangeListener imageFolderChangeListener) {
        this.mImageFolderChangeListener = imageFolderChangeListener;
    }
}
