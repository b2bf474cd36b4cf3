/*
 * Adds no behaviour of its own; both constructors pass straight to MyTimePicker2, so the wheels,
 * parsing and "HH:mm" output all come from there.
 */
package com.zenrato.common.custview.wheelview.mytimepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 定时开/关的时间选择控件，与 MyTimePicker2 相同（setOriginalTime / getSelectedTime，"HH:mm"）。
 */
public class MyTimePicker extends MyTimePicker2 {

    public MyTimePicker(Context context) {
        super(context);
    }

    public MyTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
