/*
 * Pages a ViewPager through views built ahead of time, using each view itself as the page key: a
 * page is attached by adding its view to the container and returning that view, matched back by
 * identity, and detached on destroy while the list keeps it for reuse.
 */
package com.callatro.robot.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public ViewPagerAdapter(List<View> list) {
        this.mViewList = list;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));

        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        if(mViewList==null){
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
