/*
 * Hosts three tab fragments in one container and shows one at a time as tabs are clicked. On
 * creation it checks for updates and starts the socket manager. It connects when the login flag is
 * set and logs in otherwise. Pressing back sends the user to the home screen instead of finishing.
 */
package com.callatro.robot.UI.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callatro.robot.R;
import com.callatro.robot.UI.fragment.DeviceFragment;
import com.callatro.robot.UI.fragment.MineFragment;
import com.callatro.robot.UI.fragment.PickPicFragment;
import com.callatro.robot.databinding.ActivityMainBinding;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.utils.LogUtil;
import com.callatro.robot.utils.updateutils;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BasicActivity<ActivityMainBinding> {

    /**
     * Only indices 0 to 2 are filled and used.
     */
    private SupportFragment[] mFragments = new SupportFragment[6];

    @NonNull
    @Override
    protected void createViewBinding() {
        mViewDataBinding.setClickListener(this);
        mFragments[0] = new PickPicFragment();
        mFragments[1] = new MineFragment();
        mFragments[2] = new DeviceFragment();
        // All three fragments are added, with index 0 shown first to match the home tab selected
        // on the next line.
        loadMultipleRootFragment(R.id.contentPanel, 0, mFragments[0], mFragments[1], mFragments[2]);
        tabSelected(mViewDataBinding.home);
        updateutils.checkupdate(this);
        LogUtil.debug("login "+NettyManager.getmInstance().islogin);
        // LoginActivity sets this flag after a successful login.
        if(NettyManager.getmInstance().islogin){
            NettyManager.getmInstance().connect();
        }else{
            NettyManager.getmInstance().login();
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home:
                tabSelected(mViewDataBinding.home);
                showHideFragment(mFragments[0]);
                break;
            case R.id.mine:
                tabSelected(mViewDataBinding.mine);
                showHideFragment(mFragments[1]);

                break;
            case R.id.device:
                tabSelected(mViewDataBinding.device);
                showHideFragment(mFragments[2]);
                break;
        }
    }

    /**
     * Clears all three tabs and then selects the given one, so exactly one tab shows as selected.
     */
    private void tabSelected(LinearLayout tabLayout) {


        mViewDataBinding.home.setSelected(false);
        mViewDataBinding.mine.setSelected(false);
        mViewDataBinding.device.setSelected(false);

        tabLayout.setSelected(true);


    }


    public void onBackPresse() {


        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back only on key down, opening the home screen and consuming the event so the
        // activity is not finished.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currenttime = System.currentTimeMillis();

            onBackPresse();
            LogUtil.debug("dispatchKeyEvent  dispatchKeyEvent");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.debug("onDestroy MainActivity");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

}
