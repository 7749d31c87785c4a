// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written for this app; it opens the platform date picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
