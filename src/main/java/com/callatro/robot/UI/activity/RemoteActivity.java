/*
 * Shows a remote-control pad for one device and sends each button press through NettyManager as a
 * numeric command, together with the device uid taken from the launching intent. initdata gives
 * every button its normal and pressed images. It also sets the power button's image from the
 * matching entry in DeviceData's device list. The screen registers with EventBus on creation and
 * unregisters on destroy, and each DeviceStatusEvent re-runs initdata on the main thread so the
 * power icon follows status changes.
 */
package com.callatro.robot.UI.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Event.DeviceStatusEvent;
import com.callatro.robot.R;
import com.callatro.robot.UI.dialog.Dialogremote;
import com.callatro.robot.databinding.ActivityRemoteBinding;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.netty.SharedPreferencesUtils;
import com.callatro.robot.utils.LogUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteActivity extends BasicActivity<ActivityRemoteBinding> {

    /**
     * Uid of the controlled device, read from the deivceid intent extra; it is sent with every
     * command and used to look up deviceBean.
     */
    String deivceid;
    /**
     * Holds the last list entry whose uid matched. It is not cleared between initdata runs, so if
     * the device drops out of the list it keeps the earlier match.
     */
    DeviceBean deviceBean;

    @NonNull
    @Override
    protected void createViewBinding() {
        ImmersionBar.setTitleBar(this,
                mViewDataBinding.topbar);

        // The help dialog opens on entry unless the remotetips preference is true; the tipslayout
        // button reopens it at any time.
        if(!(boolean) SharedPreferencesUtils.getParam(this,"remotetips",false)){
            new Dialogremote(this).show();
        }


        // Paired with the unregister in onDestroy; from here on, status events reach onMessage.
        EventBus.getDefault().register(this);
        deivceid=getIntent().getStringExtra("deivceid");
        mViewDataBinding.setClickListener(this);
        initdata();

    }

    void initdata(){
        mViewDataBinding.guanji.setnotpressDrawable(R.mipmap.icon_guanji);
        mViewDataBinding.guanji.setpressDrawable(R.mipmap.icon_guanji_s);
        mViewDataBinding.favour.setnotpressDrawable(R.mipmap.remote_shouchang);
        mViewDataBinding.favour.setpressDrawable(R.mipmap.remote_shouchang_s);
        mViewDataBinding.up.setnotpressDrawable(R.mipmap.remote_shang);
        mViewDataBinding.up.setpressDrawable(R.mipmap.remote_shang_s);
        mViewDataBinding.down.setnotpressDrawable(R.mipmap.remote_xia);
        mViewDataBinding.down.setpressDrawable(R.mipmap.remote_xia_s);
        mViewDataBinding.left.setnotpressDrawable(R.mipmap.remote_zuo);
        mViewDataBinding.left.setpressDrawable(R.mipmap.remote_zuo_);
        mViewDataBinding.right.setnotpressDrawable(R.mipmap.remote_you);
        mViewDataBinding.right.setpressDrawable(R.mipmap.remote_you_s);
        mViewDataBinding.ok.setnotpressDrawable(R.mipmap.remote_ok);
        mViewDataBinding.ok.setpressDrawable(R.mipmap.remote_ok_s);
        mViewDataBinding.shanchu.setnotpressDrawable(R.mipmap.remote_shanchu);
        mViewDataBinding.shanchu.setpressDrawable(R.mipmap.remote_shanchu_s);
        mViewDataBinding.zhuye.setnotpressDrawable(R.mipmap.remote_zhuye);
        mViewDataBinding.zhuye.setpressDrawable(R.mipmap.remote_zhuye_s);
        mViewDataBinding.fanhui.setnotpressDrawable(R.mipmap.remote_fanhui);
        mViewDataBinding.fanhui.setpressDrawable(R.mipmap.remote_fanhui_s);


        mViewDataBinding.yinliangjia.setnotpressDrawable(R.mipmap.jia);
        mViewDataBinding.yinliangjia.setpressDrawable(R.mipmap.jia_s);
        mViewDataBinding.yinlinagjian.setnotpressDrawable(R.mipmap.jian);
        mViewDataBinding.yinlinagjian.setpressDrawable(R.mipmap.jian_s);
        mViewDataBinding.liangdujian.setnotpressDrawable(R.mipmap.jian);
        mViewDataBinding.liangdujian.setpressDrawable(R.mipmap.jian_s);
        mViewDataBinding.liangdujia.setnotpressDrawable(R.mipmap.jia);
        mViewDataBinding.liangdujia.setpressDrawable(R.mipmap.jia_s);
        // Scans the whole list without breaking, so with duplicate uids the last match wins; with
        // no match deviceBean keeps whatever it held before.
        for(DeviceBean deviceBean1: DeviceData.getInstance().getmDeviceList()){
            if(deviceBean1.getDeviceUid().equals(deivceid)){
                deviceBean=deviceBean1;
            }
        }
        LogUtil.debug("initdata"+ JSON.toJSONString(deviceBean));
        // Switch value 1 selects the icon_guanji_n image; 2, any other value and a missing device
        // all use icon_guanji. The not-pressed image is set as well, so the button's unpressed
        // image stays in line with the one shown.
        if(deviceBean!=null&&deviceBean.getSwitch()==1){
            mViewDataBinding.guanji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_guanji_n));
            mViewDataBinding.guanji.setnotpressDrawable(R.mipmap.icon_guanji_n);
        }else if(deviceBean!=null&&deviceBean.getSwitch()==2){
            mViewDataBinding.guanji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_guanji));
            mViewDataBinding.guanji.setnotpressDrawable(R.mipmap.icon_guanji);
        }else{
            mViewDataBinding.guanji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_guanji));
            mViewDataBinding.guanji.setnotpressDrawable(R.mipmap.icon_guanji);
        }

    }

    // Sends the remote-control key code of the pressed button to the device
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each button maps to a fixed command number: guanji 1, shanchu 2, up 3, left 4, down 5,
        // right 6, ok 7, fanhui 8, favour 10, zhuye 13, yinliangjia 14, yinlinagjian 15,
        // liangdujia 16, liangdujian 17. The yinliang pair sends 14 for jia and 15 for jian, while
        // the liangdu pair sends 16 for jia and 17 for jian.
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.guanji:
                NettyManager.getmInstance().DemandRemote(1,deivceid);
                break;
            case R.id.shanchu:
                NettyManager.getmInstance().DemandRemote(2,deivceid);
                break;
            case R.id.up:
                NettyManager.getmInstance().DemandRemote(3,deivceid);
                break;
            case R.id.down:
                NettyManager.getmInstance().DemandRemote(5,deivceid);
                break;
            case R.id.fanhui:
                NettyManager.getmInstance().DemandRemote(8,deivceid);
                break;
            case R.id.zhuye:
                NettyManager.getmInstance().DemandRemote(13,deivceid);
                break;
            case R.id.yinliangjia:
                NettyManager.getmInstance().DemandRemote(14,deivceid);
                break;
            case R.id.yinlinagjian:
                NettyManager.getmInstance().DemandRemote(15,deivceid);
                break;
            case R.id.liangdujian:
                NettyManager.getmInstance().DemandRemote(17,deivceid);
                break;
            case R.id.liangdujia:
                NettyManager.getmInstance().DemandRemote(16,deivceid);
                break;
            case R.id.left:
                NettyManager.getmInstance().DemandRemote(4,deivceid);
                break;
            case R.id.right:
                NettyManager.getmInstance().DemandRemote(6,deivceid);
                break;
            case R.id.favour:
                NettyManager.getmInstance().DemandRemote(10,deivceid);
                break;
            case R.id.ok:
                NettyManager.getmInstance().DemandRemote(7,deivceid);
                break;
            case R.id.tipslayout:
                new Dialogremote(this).show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeviceStatusEvent event) {
        // Rebuilds all button images and reads the device list again, so the power icon reflects
        // the new switch state.
        initdata();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in createViewBinding so the bus keeps no reference to
        // this finished screen.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote;
    }
}
