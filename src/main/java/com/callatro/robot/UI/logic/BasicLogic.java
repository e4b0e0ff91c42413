/*
 * Generic base for screen logic classes tied to a data-binding type, passing the binding and
 * optionally an Activity or Fragment straight to the framework BaseLogic without adding behaviour.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import cn.nineox.xframework.base.BaseLogic;

public class BasicLogic<DataBinding extends ViewDataBinding> extends BaseLogic<DataBinding> {

    public BasicLogic(DataBinding mViewDataBinding) {
        super(mViewDataBinding);
    }

    public BasicLogic(Activity mContext, DataBinding mViewDataBinding) {
        super(mContext, mViewDataBinding);
    }

    public BasicLogic(Fragment mFragment, DataBinding mViewDataBinding) {
        super(mFragment, mViewDataBinding);
    }

}
