/*
 * Binds each DeviceBean to a device card that shows the name, position, online state, battery
 * level and icon. A tap on an online card opens its detail screen and a tap on the remote icon
 * opens remote control. A long press hands the device to the listener set through setshareListener
 * so it can be deleted. The list reference is shared with the caller and is only read here.
 */
package com.callatro.robot.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.DeviceinfoActivity;
import com.callatro.robot.UI.activity.RemoteActivity;
import com.callatro.robot.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragmentAdapter extends RecyclerView.Adapter<DeviceFragmentAdapter.ViewHolder> {
    private Context mContext;

    private OnshareLChangeListener mOnshareLChangeListener;
    private List<DeviceBean> selectlist = new ArrayList<>();

    private List<DeviceBean> deviceBeanList;

    private int mCurrentImageFolderIndex;

    /**
     * Keeps the caller's list by reference; changes the caller makes to it show once the adapter
     * is notified.
     */
    public DeviceFragmentAdapter(Context context, List<DeviceBean> list) {
        this.mContext = context;
        this.deviceBeanList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_devicefragmentlist, null);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterwards, or the rows
     * keep showing the old data.
     */
    public void setList(List<DeviceBean> list) {
        this.deviceBeanList = list;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row's name prefers the user-defined name and falls back to the device name when that
        // is null or empty.
        final DeviceBean deviceBean = deviceBeanList.get(position);
        String deviceName = null, postion = null;
        if (deviceBean.getDefinedDevicename() != null && !deviceBean.getDefinedDevicename().equals("")){
            deviceName = deviceBean.getDefinedDevicename();
        }else {
            deviceName = deviceBean.getDeviceName();
        }
        postion = deviceBean.getPostion();
        holder.devicename.setText(deviceName);
        holder.devicepos.setText(postion);
        // Both branches set the text and the dot, so a recycled row never keeps the previous
        // device's state.
        if (deviceBean.getDeviceOnline()) {
            holder.online.setText(R.string.deviceonline);
            holder.onlinedot.setImageDrawable(mContext.getDrawable(R.drawable.dot_online));
        } else {
            holder.online.setText(R.string.devicenotonline);
            holder.onlinedot.setImageDrawable(mContext.getDrawable(R.drawable.dot_notonline));

        }


        // Battery is hidden for offline devices and for levels of zero or below, so the icon chain
        // below only sees levels from 1 upward.
        if (!deviceBean.getDeviceOnline() || deviceBean.getBatteryLevel() <= 0) {
            holder.batterylayout.setVisibility(View.GONE);
        } else {
            holder.batterylayout.setVisibility(View.VISIBLE);
            // Each branch takes the first threshold the level exceeds: 95 gives battery10, exactly
            // 90 gives battery9, 45 gives battery4 and 5 gives battery0.
            if (deviceBean.getBatteryLevel() > 90) { //满格
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery10));
            } else if (deviceBean.getBatteryLevel() > 80) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery9));
            } else if (deviceBean.getBatteryLevel() > 70) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery8));
            } else if (deviceBean.getBatteryLevel() > 60) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery7));
            } else if (deviceBean.getBatteryLevel() > 50) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery6));
            } else if (deviceBean.getBatteryLevel() > 40) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery4));
            } else if (deviceBean.getBatteryLevel() > 30) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery3));
            } else if (deviceBean.getBatteryLevel() > 20) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery2));
            } else if (deviceBean.getBatteryLevel() > 10) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery1));
            } else if (deviceBean.getBatteryLevel() > 0) {
                holder.iconbattery.setImageDrawable(mContext.getDrawable(R.mipmap.battery0));//明显缺电提示
            }
            // The text shows the raw level, so a value above 100 is printed as it is while the
            // icon stays full.
            holder.battery.setText(deviceBean.getBatteryLevel() + "%");
        }

        // A device without an icon gets the layout's default, not a recycled row's last icon.
        if (deviceBean.getIcon() != null){
            GlideUtils.loadRectImageView(mContext,deviceBean.getIcon(),holder.icon);
        } else {
            GlideUtils.loadRectImageView(mContext,R.mipmap.ic_launcher,holder.icon);
        }

        // 设置item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline devices ignore the tap; the extra key is spelled deivceid and must match
                // the key DeviceinfoActivity reads.
                if (deviceBean.getDeviceOnline()) {
                    Intent intent = new Intent(mContext, DeviceinfoActivity.class);
                    intent.putExtra("deivceid", deviceBean.getDeviceUid());
                    mContext.startActivity(intent);
                }
            }
        });

        // Returning true consumes the long press so the click listener does not also fire; the
        // position and ids are the ones captured when the row was bound.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnshareLChangeListener != null) {
                    mOnshareLChangeListener.delete(view, position,deviceBean.getDeviceUid(), deviceBean.getDeviceName());
                }
                return true;
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not remote
        // control is offered.
        if (deviceBean.getRemoteControl()){
            holder.iconremote.setVisibility(View.VISIBLE);
        } else {
            holder.iconremote.setVisibility(View.INVISIBLE);
        }

        // The listener is attached even when the icon is hidden, but an invisible view gets no
        // taps; as with the row tap, offline devices are ignored.
        holder.iconremote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceBean.getDeviceOnline()) {
                    Intent intent = new Intent(mContext, RemoteActivity.class);
                    intent.putExtra("deivceid", deviceBean.getDeviceUid());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return deviceBeanList == null ? 0 : deviceBeanList.size();
    }


    /**
     * Callback for row actions; this adapter calls only delete.
     */
    public interface OnshareLChangeListener {
        public void onshare(View view, int position);
        public void delete(View view, int position, String deviceUid, String deviceName);
    }

    public List<DeviceBean> getSelectlist() {
        return selectlist;
    }


    /**
     * Looks up each row view once at creation, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView devicename, devicepos;
        private TextView online,battery;
        private ImageView onlinedot;
        private RelativeLayout iconremote;
        private ImageView icon,iconbattery;
        LinearLayout batterylayout;

        public ViewHolder(View itemView) {
            super(itemView);
            devicename = itemView.findViewById(R.id.devicename);
            devicepos = itemView.findViewById(R.id.devicepos);
            online = itemView.findViewById(R.id.online);
            onlinedot = itemView.findViewById(R.id.onlinedot);
            battery=itemView.findViewById(R.id.battery);
            iconbattery = itemView.findViewById(R.id.icon_battery);
            batterylayout = itemView.findViewById(R.id.batterylayout);
            icon = itemView.findViewById(R.id.icon);
            iconremote = itemView.findViewById(R.id.icon_remote);
        }
    }

    /**
     * May be left null; a long press then does nothing beyond consuming the event.
     */
    public void setshareListener(OnshareLChangeListener onshareLChangeListener) {
        this.mOnshareLChangeListener = onshareLChangeListener;
    }
}
