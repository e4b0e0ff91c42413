/*
 * Drives a three-page introductory pager: the constructor inflates the pages into a ViewPager,
 * then adds one dot per page to a row of indicators. Swiping or pressing next changes the page,
 * and onPageSelected moves the highlighted dot and chooses which of the next, skip and finish
 * buttons show; skip and finish both close the activity. The handlers share curIndex as the
 * selected page.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.R;
import com.callatro.robot.adapter.ViewPagerAdapter;
import com.callatro.robot.databinding.ActivityGuideBinding;

import java.util.ArrayList;
import java.util.List;

public class GuideLogic extends BasicLogic<ActivityGuideBinding> implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private List<View> views;
    private LayoutInflater mInflater;
    /**
     * Index of the selected page, 0 to 2; onPageSelected keeps it in step with the pager so next
     * and the dot reset know where they are.
     */
    private int curIndex = 0;
    private View viewOne, viewTwo, viewThree;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public GuideLogic(Activity activity, ActivityGuideBinding dataBinding) {
        super(activity, dataBinding);
        mDataBinding.setClickListener(this);
        mInflater = LayoutInflater.from(mActivity);
        // initView must run before setOvalLayout, which sizes the dot row from views.
        initView();
        //设置圆点图形布局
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
        // A limit of 3 keeps all three pages alive, so swiping back never re-creates them.
        mDataBinding.viewpager.setOffscreenPageLimit(3);
        mDataBinding.viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                mActivity.finish();
                break;
            case R.id.next:
                // Stops on the last page (index 2); from page 1 this moves to 2, which then fires
                // onPageSelected.
                if (curIndex < 2) {
                    mDataBinding.viewpager.setCurrentItem(curIndex + 1);
                }
                break;
            case R.id.finish:
                mActivity.finish();
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int curIndex) {
        // this.curIndex still holds the old page here, so its dot is reset before the new one is
        // highlighted; assigning the field first would leave the old dot selected.
        mDataBinding.llDot.getChildAt(this.curIndex).findViewById(R.id.v_dot).setBackgroundResource(
                R.drawable.dot_normal);
        mDataBinding.llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(
                R.drawable.dot_selected);
        this.curIndex = curIndex;
        // Page 0 shows next and skip, page 2 only finish, page 1 only next.
        if (curIndex == 0) {
            mDataBinding.next.setVisibility(View.VISIBLE);
            mDataBinding.finish.setVisibility(View.GONE);
            mDataBinding.skip.setVisibility(View.VISIBLE);
        } else if (curIndex == 2) {
            mDataBinding.next.setVisibility(View.GONE);
            mDataBinding.finish.setVisibility(View.VISIBLE);
            mDataBinding.skip.setVisibility(View.GONE);
        } else {
            mDataBinding.next.setVisibility(View.VISIBLE);
            mDataBinding.finish.setVisibility(View.GONE);
            mDataBinding.skip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOvalLayout() {
        // One dot is inflated per page, so the dot at index i matches page i.
        for (int i = 0; i < views.size(); i++) {
            mDataBinding.llDot.addView(mInflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        mDataBinding.llDot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
    }
}
