/*
 * Shows a message with a single Yes button and can report the click. The caller passes the text
 * and, through the three-argument constructor or setRvItemOnclickListener, an ItemOnclickListener.
 * Yes notifies the listener and then dismisses.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatro.robot.R;

import java.util.List;

public class DialogTips extends BaseDialog {

    private int selectposition = -1;
    ItemOnclickListener itemOnclickListener;
    private TextView classname, teachname;
    private TextView tips;
    List<String> tags;
    private RelativeLayout yes, no;
    private Activity mActivity;
    private String msg;

    private EditText et_mn_input;

    public DialogTips(Activity activity, String msg) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    /**
     * Passing the listener here has the same effect as calling setRvItemOnclickListener
     * afterwards, as long as that call comes before Yes is pressed.
     */
    public DialogTips(Activity activity, String msg, DialogTips.ItemOnclickListener onclickListener) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.itemOnclickListener = onclickListener;
    }

    @Override
    public void initUI() {
        findID();
    }

    private void findID() {

        yes = findViewById(R.id.yes);

        tips = findViewById(R.id.tips);
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // passing null to setText.
        tips.setText("" + msg);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at 0 because there is only one button; without a listener
                // the click only dismisses.
                if (itemOnclickListener != null)
                    itemOnclickListener.itemOnclick(0);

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
        return R.layout.dialog_tips;
    }

    @Override
    public void regUIEvent() {

    }

    public interface ItemOnclickListener {
        void itemOnclick(int position);
    }

}
