/*
 * Displays a message with Yes and No buttons and signals confirmation through a backString
 * callback. The constructor chosen decides the layout's shape: the two-argument form hides No and
 * leaves a single acknowledgement button, and the three-argument form keeps both buttons and
 * installs the callback. Yes calls the callback with an empty string before dismissing; No only
 * dismisses.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatro.robot.R;

import java.util.List;

public class DialogTipsDIY extends BaseDialog {

    private int selectposition = -1;
    ItemOnclickListener itemOnclickListener;
    private TextView classname, teachname;
    private TextView tips;
    List<String> tags;
    private RelativeLayout yes, no;
    private Activity mActivity;
    private String msg;

    private EditText et_mn_input;

    /**
     * True keeps the No button visible. Only the two-argument constructor clears it, and findID
     * reads it while setting up the views.
     */
    private boolean NO_visibility = true;

    public DialogTipsDIY(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    public DialogTipsDIY(Activity activity, String msg) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.NO_visibility = false;
    }

    /**
     * Calling this stops a tap outside the dialog from closing it, so the user must use a button.
     */
    public void settouchoutside() {
        setCanceledOnTouchOutside(false);
    }

    public DialogTipsDIY(Activity activity, String msg, DialogTipsDIY.backString backString) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.backString = backString;
    }

    @Override
    public void initUI() {
        findID();
    }

    private void findID() {
        tips = findViewById(R.id.content);
        tips.setText(msg);


        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        if (!NO_visibility)
            no.setVisibility(View.GONE);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTipsDIY.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty string carries no data; the call only tells the caller that Yes was
                // chosen.
                if (DialogTipsDIY.this.backString != null)
                    DialogTipsDIY.this.backString.backResult("");
                dismiss();
            }
        });

    }

    private backString backString;

    public interface backString {
        void backResult(String num);
    }


    public void setRvItemOnclickListener(ItemOnclickListener listener) {
        this.itemOnclickListener = listener;
    }


    @Override
    public int getContentView() {
        return R.layout.dialog_tipdiy;
    }

    @Override
    public void regUIEvent() {

    }

    public interface ItemOnclickListener {
        void itemOnclick(int position);
    }

}
