/*
 * Displays a device's name, a share code split into spaced pairs, and an optional time, with one
 * button copying the code to the clipboard and another closing the dialog. The four-argument
 * constructor stores the values, and findID reads them when initUI builds the views. With the
 * one-argument constructor sn and date stay unset, so the code and time fields come out empty.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.nineox.xframework.core.common.utils.DateUtil;

import com.callatro.robot.R;

import java.util.Date;
import java.util.List;

public class DialogshareSn extends BaseDialog {

    private EditText et_mn_input;
    private backString backString;
    private RelativeLayout no, yes;
    private TextView devicename,time,tempsn;
    private int selectposition = -1;
    private Activity mActivity;
    private String name;
    private String sn;
    private String date;
    public DialogshareSn(Activity context) {
        super(context);
        this.mActivity = context;
        name = name;
    }

    /**
     * date must be epoch milliseconds as a decimal string, or null or empty for no time. findID
     * parses it with Long.parseLong, so other non-numeric text throws while the UI is built.
     */
    public DialogshareSn(Activity context, String name, String sn, String date) {
        super(context);
        this.mActivity = context;
        this.name = name;
        this.sn = sn;
        this.date = date;


    }

    public void setRvItemOnclickListener(ItemOnclickListener itemOnclickListener){
        this.itemOnclickListener = itemOnclickListener;
    }

    List<String> tags;

    public interface ItemOnclickListener{
        void itemOnclick(int postion);
    }
    ItemOnclickListener itemOnclickListener;

    public interface backString {
        void backResult(String content);
    }

    @Override
    public void initUI() {
        findID();
    }

    private void findID() {
                devicename = (TextView) findViewById(R.id.devicename);
                tempsn= (TextView) findViewById(R.id.tempsn);
                time= (TextView) findViewById(R.id.time);

        // The name follows a localized label and is wrapped in double quotes.
        devicename.setText(mActivity.getString(R.string.sharedialogname)+" \""+name+"\"");
        // The code is only spaced for display; the copy handler strips the spaces again.
        tempsn.setText(addStrSpace(sn));
        time.setText(TextUtils.isEmpty(date) ? "" : DateUtil.Y_M_D_H_M_2.format(new Date(Long.parseLong(date))));

                yes = (RelativeLayout)findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the android.content ClipboardManager, whose setText takes plain
                        // text.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(
                                context.CLIPBOARD_SERVICE);
                        // copy the code without the display spacing
                        cm.setText(tempsn.getText().toString().trim().replace(" ",""));
                        // The dialog stays open after copying; only the no button dismisses it.
                        Toast.makeText(mActivity, mActivity.getString(R.string.copyed), Toast.LENGTH_LONG).show();
                    }
                });

        no = (RelativeLayout) findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Captures any two consecutive characters other than a newline.
     */
    private String regex = "(.{2})";
    /**
     * Inserts two spaces after each pair. For "AB12CD3" the pairs AB, 12 and CD each get two
     * spaces and the odd "3" is left as is, giving "AB  12  CD  3"; for "AB12" the trailing spaces
     * are trimmed to "AB  12". Null or empty input is returned unchanged.
     */
    public String addStrSpace(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        return str.replaceAll(regex, "$1  ").trim();

    }
    @Override
    public int getContentView() {
        return R.layout.dialog_sharesn;
    }


    @Override
    public void regUIEvent() {

    }

}
