/*
 * Makes itself the click listener for the person screen, but onClick handles no view ids, so
 * clicks there have no effect.
 */
package com.callatro.robot.UI.logic;

import android.app.Activity;
import android.view.View;

import com.callatro.robot.databinding.ActivityPersionBinding;

public class PersonLogic extends BasicLogic<ActivityPersionBinding> implements View.OnClickListener {
    public PersonLogic(Activity activity, ActivityPersionBinding dataBinding) {
        super(activity, dataBinding);

        mDataBinding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
