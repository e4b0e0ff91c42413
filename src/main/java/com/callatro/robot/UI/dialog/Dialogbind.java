/*
 * Asks for a 12-character code, shows it in pairs as it is typed, and returns it without spaces. A
 * TextWatcher reformats the EditText after every change. Yes strips the spaces and checks the
 * length, then either shows a toast and stays open, or passes the code to the backString callback,
 * closes the keyboard and dismisses. regUIEvent focuses the field and opens the keyboard.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callatro.robot.R;
import com.callatro.robot.utils.LogUtil;

public class Dialogbind extends BaseDialog {


    private RelativeLayout yes, no;
    private Activity mActivity;
    private String nickname;
    private   EditText et_mn_input;

    public Dialogbind(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public Dialogbind(Activity activity, backString backString) {
        super(activity);
        this.mActivity = activity;
        this.backString = backString;
    }

    @Override
    public void initUI() {
        findID();
    }

    /**
     * Guards against re-entry: replacing the Editable inside afterTextChanged triggers
     * afterTextChanged again, and without this flag the reformatting would call itself endlessly.
     */
    boolean isEdiging = false;

    private void findID() {
        et_mn_input = findViewById(R.id.editview);

        et_mn_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                LogUtil.debug(" et_mn_input beforeTextChanged " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtil.debug("et_mn_input onTextChanged " + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before regrouping, so every edit produces the same grouping.
                // For example, typing "d" after "ab  c" gives "abcd", which becomes "ab  cd".
                String input = s.toString().replace(" ", "");
                LogUtil.debug(" et_mn_input afterTextChanged " + s.toString());
                if (isEdiging) {
                    return;
                }
                isEdiging = true;
                s.replace(0, s.length(), addStrSpace(input));
                isEdiging = false;
            }
        });

        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when a callback is set; with the one-argument constructor
                // Yes just closes the keyboard and dismisses.
                if (Dialogbind.this.backString != null) {

                    String input = et_mn_input.getText().toString().replace(" ", "");
                    if (input.equals("")) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.input12), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (input.length() != 12) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.input12), Toast.LENGTH_SHORT).show();
                        return;
                    } else
                        Dialogbind.this.backString.backResult(input);
                }
                closeKeybord(et_mn_input, mActivity);
                dismiss();
            }
        });


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeybord(et_mn_input, mActivity);
                dismiss();
            }
        });

    }

    private backString backString;

    public interface backString {
        void backResult(String num);
    }


    @Override
    public void regUIEvent() {

        // Makes the field focusable in touch mode before requesting focus, so the focus request
        // can succeed before the keyboard is opened for it.
        et_mn_input.setFocusable(true);
        et_mn_input.setFocusableInTouchMode(true);
        et_mn_input.requestFocus();
        super.openKeybord(et_mn_input, mActivity);

    }

    private String regex = "(.{2})";


    // Splits the input into groups of two characters separated by spaces
    public String addStrSpace(String str) {
        if (TextUtils.isEmpty(str)) return str;
        // Each two-character group gets two spaces after it, and trim drops the trailing pair:
        // "abcde" becomes "ab  cd  e" and "abcd" becomes "ab  cd".
        str = str.replaceAll(regex, "$1  ").trim();
        return str;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_order;
    }

}
