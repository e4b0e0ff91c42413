package com.callatro.robot.UI.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen: binds getLayoutId() as the content view, then hands over to
 * createViewBinding. Subclasses that set the binding's click listener route clicks through onClick.
 */
public abstract class BasicActivity<B extends ViewDataBinding> extends SupportActivity implements View.OnClickListener {

    protected B mViewDataBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        createViewBinding();
    }

    protected abstract int getLayoutId();

    protected abstract void createViewBinding();

    @Override
    public void onClick(View view) {
    }

    /** True when permissions were asked and every one of them was granted. */
    protected static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }
}
