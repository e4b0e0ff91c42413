/*
 * Shows a tip dialog with a checkbox whose state is saved under the "remotetips" preference key,
 * and a confirm button that only closes it. getContentView supplies the dialog_remote layout and
 * initUI wires the views through findID. The box is ticked from the stored flag before its
 * listener is set, so that restore does not trigger a write.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.callatro.robot.R;
import com.callatro.robot.netty.SharedPreferencesUtils;

public class Dialogremote extends BaseDialog {

    private EditText et_mn_input;
    private String nickname;
    private backString backString;
    private RelativeLayout no, yes;
    CheckBox checkBox;
    private  Activity mActivity ;
    public Dialogremote(Activity context){
        super(context);
        this.mActivity = context;
    }

    public interface backString {
        void backResult(String content);
    }

    @Override
    public void initUI() {
        findID();
    }

    private void findID() {
        checkBox = (CheckBox)findViewById(R.id.checkbox);
        // An absent key yields the false default, leaving the box unticked.
        Boolean tips = (Boolean) SharedPreferencesUtils.getParam(mActivity,"remotetips",false);
        if(tips){
            checkBox.setChecked(true);
        }
        // Both ticking and unticking persist immediately, so there is no separate save on close.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setParam(mActivity,"remotetips",b);
            }
        });

        yes = (RelativeLayout) findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal returns no result; only the stored flag survives.
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_remote;
    }


    @Override
    public void regUIEvent() {

    }
}
