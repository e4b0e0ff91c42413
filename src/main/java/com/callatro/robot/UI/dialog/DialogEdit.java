/*
 * Shows a prompt text and a single-line input in a Yes/No dialog and hands the typed text back to
 * the caller. The caller supplies the prompt and a backString callback through the three-argument
 * constructor, and initUI wires the views. A Yes click reports the EditText contents and then
 * dismisses; No dismisses without reporting anything.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatro.robot.R;

import java.util.List;

public class DialogEdit extends BaseDialog {

    private int selectposition = -1;
    ItemOnclickListener itemOnclickListener;
    private TextView classname, teachname;
    private TextView title;
    List<String> tags;
    private RelativeLayout yes, no;
    private Activity mActivity;
    private String msg;

    private EditText et_mn_input;

    public DialogEdit(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    public DialogEdit(Activity activity, String msg, DialogEdit.backString backString) {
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
     * Looks up views from the dialog_nickname layout, so the ids used here must exist there; the
     * prompt goes into the texttile view.
     */
    private void findID() {
        title = findViewById(R.id.texttile);
        title.setText(msg);

        et_mn_input = findViewById(R.id.editview);


        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogEdit.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional: with the one-argument constructor it is null, and Yes
                // then only dismisses. The text is passed as typed, including an empty string.
                if (DialogEdit.this.backString != null)
                    DialogEdit.this.backString.backResult(et_mn_input.getText().toString());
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
