/*
 * Collects one line of text in a Yes/No dialog and passes it to a backString callback when Yes is
 * pressed. It uses the same dialog_nickname layout as DialogEdit but puts no text into that
 * layout's title. The callback is supplied through the two-argument constructor; with the
 * one-argument constructor Yes simply closes the dialog.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatro.robot.R;

import java.util.List;

public class DialogNickName extends BaseDialog {

    private int selectposition = -1;
    ItemOnclickListener itemOnclickListener;
    private TextView classname, teachname;
    private TextView tips;
    List<String> tags;
    private RelativeLayout yes, no;
    private Activity mActivity;

    private EditText et_mn_input;

    public DialogNickName(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    private String msg;

    public DialogNickName(Activity activity, backString backString) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.backString = backString;
    }

    @Override
    public void initUI() {
        findID();
    }

    /**
     * No title or prompt text is set here, so whatever the layout itself holds for those views
     * stays as it is.
     */
    private void findID() {
        et_mn_input = findViewById(R.id.editview);


        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogNickName.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the raw EditText text, which may be empty; the dialog is dismissed
                // whether or not a callback was given.
                if (DialogNickName.this.backString != null)
                    DialogNickName.this.backString.backResult(et_mn_input.getText().toString());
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
        return R.layout.dialog_nickname;
    }

    @Override
    public void regUIEvent() {

    }

    public interface ItemOnclickListener {
        void itemOnclick(int position);
    }

}
