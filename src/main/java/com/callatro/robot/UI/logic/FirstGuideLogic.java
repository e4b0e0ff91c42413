/*
 * Runs a three-page first-launch guide. initView inflates the pages into a ViewPager,
 * setOvalLayout adds one indicator dot per page, and onPageSelected moves the highlighted dot and
 * swaps the next, skip and finish buttons. curIndex holds the selected page and changes only when
 * the pager reports a selection. Skip and finish both open MainActivity and close this activity.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.R;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.adapter.ViewPagerAdapter;
import com.callatro.robot.databinding.ActivityGuideBinding;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideLogic extends BasicLogic<ActivityGuideBinding> implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPagerAdapter pagerAdapter;
    private List<View> views;
    private View viewOne;
    private View viewTwo;
    private View viewThree;
    /**
     * Index of the selected page, from 0 to 2; onPageSelected keeps it current so the old dot can
     * be reset.
     */
    private int curIndex = 0;

    private LayoutInflater mInflater;



    public FirstGuideLogic(Activity activity, ActivityGuideBinding binding) {
        super(activity, binding);
        mDataBinding.setClickListener(this);
        mInflater = LayoutInflater.from(mActivity);
        initView();
        // setOvalLayout must follow initView, since it counts the pages in views.
        setOvalLayout();
    }

    private void initView() {
        views = new ArrayList<View>();
        viewOne = mInflater.inflate(R.layout.view_one, null);
        viewTwo = mInflater.inflate(R.layout.view_two, null);
        viewThree = mInflater.inflate(R.layout.view_three, null);
        views.add(viewOne);
        views.add(viewTwo);
        views.add(viewThree);
        pagerAdapter = new ViewPagerAdapter(views);
        mDataBinding.viewpager.setAdapter(pagerAdapter);
        mDataBinding.viewpager.setCurrentItem(curIndex);
        // A limit of 3 with three pages keeps every page alive while swiping.
        mDataBinding.viewpager.setOffscreenPageLimit(3);
        mDataBinding.viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                // Finishing the guide keeps Back from returning to it from MainActivity.
                mActivity.finish();
                break;
            case R.id.next:
                // On the last page (index 2), next does nothing. Otherwise it only asks the pager
                // to move, and curIndex changes when onPageSelected fires.
                if (curIndex < 2) {
                    mDataBinding.viewpager.setCurrentItem(curIndex + 1);
                }
                break;
            case R.id.finish:
                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                mActivity.finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Resetting the old dot before lighting the new one, then storing position, keeps exactly
        // one dot selected. For example, moving from page 0 to page 1 clears dot 0 and lights dot
        // 1.
        mDataBinding.llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
        mDataBinding.llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        curIndex = position;
        // Page 2 is the last page, where finish replaces next and skip.
        if (position == 2) {
            mDataBinding.next.setVisibility(View.GONE);
            mDataBinding.finish.setVisibility(View.VISIBLE);
            mDataBinding.skip.setVisibility(View.GONE);
        } else {
            mDataBinding.next.setVisibility(View.VISIBLE);
            mDataBinding.finish.setVisibility(View.GONE);
            mDataBinding.skip.setVisibility(View.VISIBLE);
        }
    }

    /***
     * @Description: 设置圆点图片
     */
    public void setOvalLayout() {
        for (int i = 0; i < views.size(); i++) {
            mDataBinding.llDot.addView(mInflater.inflate(R.layout.dot, null));
        }
        // The first dot starts selected to match curIndex 0.
        mDataBinding.llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
