// Stand-in for the unserved Android-PickerView library: the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with a date picker; its OK button hands the picked day to the listener.
 */
public class TimePickerView {
    private final Dialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        mDialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            // Only a day is picked and the time stays at midnight, unlike the library's wheels,
            // which can also set the time.
            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            listener.onTimeSelect(picked.getTime(), v);
        });
        content.addView(picker);
        content.addView(ok);
        mDialog.setContentView(content);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
