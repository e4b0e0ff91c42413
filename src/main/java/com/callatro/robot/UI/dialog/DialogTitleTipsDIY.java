/*
 * Presents a title and a message with Yes and No buttons and reports which one was pressed. The
 * four-argument constructor sets the title, the message and a backString callback. Its
 * ConfirmResult and CancelResult methods map to Yes and No, each receives an empty string, and the
 * dialog is dismissed afterwards. The two-argument constructor instead hides No and sets no title
 * or callback, so the single button only closes the dialog.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatro.robot.R;

import java.util.List;

public class DialogTitleTipsDIY extends BaseDialog {

    private int selectposition = -1;
    ItemOnclickListener itemOnclickListener;
    private TextView classname, teachname;
    private TextView tips;
    List<String> tags;
    private RelativeLayout yes, no;
    private Activity mActivity;
    private String msg;
    private String title;
    private EditText et_mn_input;

    /**
     * Cleared only by the two-argument constructor; findID then hides the No button.
     */
    private boolean NO_visibility = true;
    private TextView content;

    public DialogTitleTipsDIY(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    public DialogTitleTipsDIY(Activity activity, String msg) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.NO_visibility = false;
    }

    /**
     * Stops the dialog from closing on a touch outside it, so a choice must be made through the
     * buttons.
     */
    public void settouchoutside() {
        setCanceledOnTouchOutside(false);
    }

    public DialogTitleTipsDIY(Activity activity, String title, String msg, backString backString) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.title = title;
        this.backString = backString;
    }

    @Override
    public void initUI() {
        findID();
    }

    private void findID() {
        // The tips view holds the title and the content view holds the message; with the
        // two-argument constructor the title is null.
        tips = findViewById(R.id.tips);
        tips.setText(title);
        content = findViewById(R.id.content);
        content.setText(msg);


        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        if (!NO_visibility)
            no.setVisibility(View.GONE);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the No button of the other tip dialogs, this one notifies the caller, so
                // the caller learns of a cancel as well as of a confirm.
                if (DialogTitleTipsDIY.this.backString != null)
                    DialogTitleTipsDIY.this.backString.CancelResult("");
                DialogTitleTipsDIY.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogTitleTipsDIY.this.backString != null)
                    DialogTitleTipsDIY.this.backString.ConfirmResult("");
                DialogTitleTipsDIY.this.dismiss();
            }
        });

    }

    private backString backString;

    public interface backString {
        void ConfirmResult(String num);

        void CancelResult(String Num);

    }


    public void setRvItemOnclickListener(ItemOnclickListener listener) {
        this.itemOnclickListener = listener;
    }


    @Override
    public int getContentView() {
        return R.layout.dialog_titletipdiy;
    }

    @Override
    public void regUIEvent() {

    }

    public interface ItemOnclickListener {
        void itemOnclick(int position);
    }

}
