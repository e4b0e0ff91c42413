// Stand-in for the maker's xframework BaseLogic (not served by any registry): holds a screen's binding and
// the activity or fragment that owns it.
package cn.nineox.xframework.base;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public class BaseLogic<B extends ViewDataBinding> {

    protected B mDataBinding;
    protected Activity mActivity;
    protected Fragment mFragment;

    public BaseLogic(B dataBinding) {
        mDataBinding = dataBinding;
    }

    public BaseLogic(Activity activity, B dataBinding) {
        mActivity = activity;
        mDataBinding = dataBinding;
    }

    public BaseLogic(Fragment fragment, B dataBinding) {
        mFragment = fragment;
        mActivity = fragment.getActivity();
        mDataBinding = dataBinding;
    }
}
