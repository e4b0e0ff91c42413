/*
 * Lets the user pick an hour and a minute on two NumberPickerView wheels and returns the choice as
 * text. An optional msg in HH:mm form sets the starting position of both wheels. When Yes is
 * pressed, the backString callback (given through the three-argument constructor) receives the
 * selected entries joined by a colon. No, and Yes without a callback, only dismiss.
 */
package com.callatro.robot.UI.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.callatro.robot.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DialogTimepick extends BaseDialog {

    private int selectposition = -1;
    ItemOnclickListener itemOnclickListener;
    private TextView classname, teachname;
    private TextView tips;
    List<String> tags;
    private RelativeLayout yes, no;
    private Activity mActivity;

    private EditText et_mn_input;
    private NumberPickerView mPickerViewH;
    private NumberPickerView mPickerViewM;
    TimePicker datePicker;
    private boolean NO_visibility = true;
    /**
     * Used only to read msg in findID; with this pattern "07:30" yields hour 7 and minute 30.
     */
    DateFormat bf = new SimpleDateFormat("HH:mm");
    private String msg;

    public DialogTimepick(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    public DialogTimepick(Activity activity, String msg, backString backString) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
        this.backString = backString;
    }

    public DialogTimepick(Activity activity, String msg) {
        super(activity);
        this.mActivity = activity;
        this.msg = msg;
    }

    @Override
    public void initUI() {
        findID();
    }

    private void findID() {

        mPickerViewH = findViewById(R.id.pickerhour);
        mPickerViewM = findViewById(R.id.pickermin);

        // The wheels show strings from the two resource arrays, while setData below sets their
        // numeric ranges, so each array is expected to cover every value in its range: 24 entries
        // for hours and 60 for minutes.
        mPickerViewH.setDisplayedValues(mActivity.getResources().getStringArray(R.array.hour24_display));
        mPickerViewM.setDisplayedValues(mActivity.getResources().getStringArray(R.array.min24_display));

        Date date = null;
        // Defaults used when msg is null or does not parse: the pickers start at 01:01.
        int h = 1;
        int m = 1;
        // A null msg skips parsing. A string that does not fit HH:mm throws ParseException, which
        // is only printed, so date stays null and the 01:01 defaults remain.
        try {
            if (msg != null) {
                date = bf.parse(msg);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // Only the hour and minute are read from the parsed Date; its date part is ignored.
            h = date.getHours();
            m = date.getMinutes();
        }
        setData(mPickerViewH, 0, 23, h);
        setData(mPickerViewM, 0, 59, m);


        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTimepick.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DialogTimepick.this.backString != null) {
                    // getContentByCurrValue returns the displayed string for the wheel's position,
                    // so the result text comes from the resource arrays, not from the raw numbers.
                    String hour = mPickerViewH.getContentByCurrValue();
                    String min = mPickerViewM.getContentByCurrValue();
                    DialogTimepick.this.backString.backResult(hour + ":" + min);
                }
                dismiss();
            }
        });

    }

    /**
     * Sets the allowed range before the selected value, so sel is applied within min..max.
     */
    private void setData(NumberPickerView mPickerView, int min, int max, int sel) {
        mPickerView.setMinValue(min);
        mPickerView.setMaxValue(max);
        mPickerView.setValue(sel);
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
        return R.layout.dialog_timepick;
    }

    @Override
    public void regUIEvent() {

    }

    public interface ItemOnclickListener {
        void itemOnclick(int position);
    }

}
