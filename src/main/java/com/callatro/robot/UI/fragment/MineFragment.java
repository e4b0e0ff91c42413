/*
 * Shows the signed-in user's picture, nickname and email from the shared AppData login record, and
 * routes taps on its rows to profile, settings, history, guide and about screens or to a
 * customer-service chat. The fragment registers itself as the binding's click listener, so onClick
 * dispatches on the tapped view's id. The profile fields are re-read on every resume, so changes
 * to the login record show when the user comes back.
 */
package com.callatro.robot.UI.fragment;

import android.content.Intent;
import android.view.View;

import cn.nineox.xframework.base.BaseFragment;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.R;
import com.callatro.robot.UI.activity.AboutUsActivity;
import com.callatro.robot.UI.activity.GuideActivity;
import com.callatro.robot.UI.activity.LongPicActivity;
import com.callatro.robot.UI.activity.PersionActivity;
import com.callatro.robot.UI.activity.SettingActivity;
import com.callatro.robot.databinding.FragmentMineBinding;
import com.callatro.robot.utils.GlideUtils;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class MineFragment extends BaseFragment<FragmentMineBinding> {

    @Override
    protected void createViewBinding() {
        // Without this the layout's rows would not reach onClick.
        mViewDataBinding.setClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty head-picture URL skips loading, leaving the image view as it already is.
        if(AppData.getInstance().getLoginInfoBean().getHeadPicUrl()!=null&&!AppData.getInstance().getLoginInfoBean().getHeadPicUrl().equals(""))
        GlideUtils.loadRoundImageView(_mActivity,AppData.getInstance().getLoginInfoBean().getHeadPicUrl(),mViewDataBinding.usrIv);
        // The nickname is set even when null or empty, unlike the picture and email.
        mViewDataBinding.nameTx.setText(AppData.getInstance().getLoginInfoBean().getNickname());
        // The email row is hidden when null or empty, so no blank line takes space in the layout.
        if(AppData.getInstance().getLoginInfoBean().getEmail()!=null&&!AppData.getInstance().getLoginInfoBean().getEmail().equals("")){
            mViewDataBinding.emailTx.setVisibility(View.VISIBLE);
            mViewDataBinding.emailTx.setText(AppData.getInstance().getLoginInfoBean().getEmail());
        }else{
            mViewDataBinding.emailTx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed below fall through with no
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head:
                startActivity(new Intent(_mActivity, PersionActivity.class));
                break;
            case R.id.device:
                // Client info for the chat carries the nickname and an avatar, always one of the
                // two.
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("name", AppData.getInstance().getLoginInfoBean().getNickname());
                if(AppData.getInstance().getLoginInfoBean().getHeadPicUrl()!=null&&!AppData.getInstance().getLoginInfoBean().getHeadPicUrl().equals("")){
                    clientInfo.put("avatar", AppData.getInstance().getLoginInfoBean().getHeadPicUrl());
                }else{
                    // Without a picture of their own, the user is sent to the chat with a fixed
                    // default image address.
                    clientInfo.put("avatar", "https://static.example/group1/M00/00/01/rBl0nV_sToOELEbNAAAAAG0WHa0663.png");
                }

                Intent intent = new MQIntentBuilder(_mActivity).setClientInfo(clientInfo)
                        .setCustomizedId(AppData.getInstance().getLoginInfoBean().getUserId()).build();//设置当前顾客的唯一标识
                // Launched from the host activity rather than through the fragment.
                this._mActivity.startActivity(intent);
                break;
            case R.id.setting:
                startActivity(new Intent(_mActivity, SettingActivity.class));
                break;
            case R.id.lishi:
                Intent intent1 = new Intent(_mActivity, LongPicActivity.class);
                // Unlike the other rows, this launch adds FLAG_ACTIVITY_NEW_TASK.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.zhinan:
                startActivity(new Intent(_mActivity, GuideActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(_mActivity, AboutUsActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


}
