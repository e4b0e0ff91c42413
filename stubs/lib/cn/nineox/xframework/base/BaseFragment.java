// Stand-in for the maker's xframework BaseFragment (not served by any registry): a SupportFragment whose
// view is the data-binding layout getLayoutId(), bound into mViewDataBinding before createViewBinding().
package cn.nineox.xframework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<B extends ViewDataBinding> extends SupportFragment implements View.OnClickListener {

    protected B mViewDataBinding;

    protected abstract int getLayoutId();

    protected abstract void createViewBinding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        createViewBinding();
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
    }
}
