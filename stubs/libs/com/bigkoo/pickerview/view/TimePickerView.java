// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written for this app; it opens the platform date picker.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Made by TimePickerBuilder.build(). */
public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final String mSubmitText;
    private final Integer mSubmitColor;
    private final String mCancelText;
    private final Integer mCancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          String submitText, Integer submitColor, String cancelText, Integer cancelColor) {
        mContext = context;
        mListener = listener;
        mDate = date;
        mSubmitText = submitText;
        mSubmitColor = submitColor;
        mCancelText = cancelText;
        mCancelColor = cancelColor;
    }

    /** Opens a date picker on the set date; submitting hands the chosen day to the listener. */
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = (Calendar) mDate.clone();
                chosen.set(year, month, dayOfMonth);
                if (mListener != null) {
                    mListener.onTimeSelect(chosen.getTime(), view);
                }
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        // The dialog is its own click listener: its positive button sets the date, its negative
        // one cancels.
        if (mSubmitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mSubmitText, dialog);
        }
        if (mCancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mCancelText, dialog);
        }
        dialog.show();
        if (mSubmitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        }
        if (mCancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        }
    }
}
