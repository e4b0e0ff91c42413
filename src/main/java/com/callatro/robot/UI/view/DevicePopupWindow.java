/*
 * Builds a non-focusable popup that lists devices for selection: the constructor inflates the
 * layout and attaches a DevicelistAdapter to the list, and callers read the chosen devices through
 * getAdapter().getSelectlist(). When the list is empty, a no-device panel is made visible.
 */
package com.callatro.robot.UI.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.R;
import com.callatro.robot.adapter.DevicelistAdapter;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;

import java.util.List;

public class DevicePopupWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<DeviceBean> deviceBeanList;

    private DevicelistAdapter devicelistAdapter;

    /**
     * Initial index handed to the adapter; the adapter's starting selection comes from the online
     * devices, not from this value.
     */
    private static final int DEFAULT_IMAGE_FOLDER_SELECT = 0;

    /**
     * The list must not be null, since init calls size() on it; it is passed to the adapter by
     * reference.
     */
    public DevicePopupWindow(Context context, List<DeviceBean> deviceBeanList) {
        this.mContext = context;
        this.deviceBeanList = deviceBeanList;
        init();
    }

    private void initView() {
        // 初始化视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_image_device, null);
        if (deviceBeanList.size() == 0){
            RelativeLayout nodevice = view.findViewById(R.id.nodevice);
            nodevice.setVisibility(View.VISIBLE);
        }
        mRecyclerView = view.findViewById(R.id.rv_main_imageFolders);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        devicelistAdapter = new DevicelistAdapter(mContext, deviceBeanList, DEFAULT_IMAGE_FOLDER_SELECT);
        mRecyclerView.setAdapter(devicelistAdapter);
        // 初始化PopupWindow
        initPopupWindow(view);
    }

    private void initPopupWindow(View view) {
        // 设置布局文件
        this.setContentView(view);
        int[] screenWH = ScreenUtils.getScreenSize(mContext);
        // 设置弹出窗体的宽
        this.setWidth(screenWH[0]);
        // 设置弹出窗体的高
        this.setHeight(screenWH[1]);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable());

        this.setOutsideTouchable(false);
        this.setFocusable(false);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void init() {
        View mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.window_image_device, null);
        setContentView(mContentView);

        // Full width, with the height fitted to the content so the popup grows with its rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the empty case is handled here; otherwise the panel keeps the visibility set in the
        // layout.
        if (deviceBeanList.size() == 0){
            RelativeLayout nodevice = mContentView.findViewById(R.id.nodevice);
            nodevice.setVisibility(View.VISIBLE);
        }

        mRecyclerView = mContentView.findViewById(R.id.rv_main_imageFolders);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter preselects the device when exactly one is online, so a caller may get a
        // non-empty selection without any tap.
        devicelistAdapter = new DevicelistAdapter(mContext, deviceBeanList, DEFAULT_IMAGE_FOLDER_SELECT);
        mRecyclerView.setAdapter(devicelistAdapter);

        setBackgroundDrawable(new ColorDrawable());
        // Outside touches do not dismiss the popup and it does not take focus, so the back key
        // does not close it either; callers dismiss it in code.
        setOutsideTouchable(false);
        setFocusable(false);

    }

    /**
     * Exposes the adapter so the caller can read which devices were ticked.
     */
    public DevicelistAdapter getAdapter() {
        return devicelistAdapter;
    }

}
