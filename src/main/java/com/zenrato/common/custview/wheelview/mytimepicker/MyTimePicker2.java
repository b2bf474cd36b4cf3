/*
 * Inflates a layout holding two WheelView2 wheels and fills them with zero-padded hour and minute
 * labels. setOriginalTime parses text into wheel positions, and getSelectedTime maps positions
 * back through the same label lists, so a wheel position equals the numeric value it shows.
 */
package com.zenrato.common.custview.wheelview.mytimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenrato.common.custview.wheelview.WheelView2;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择控件：小时（00-23）和分钟（00-59）两个滚轮，时间格式 "HH:mm"，默认 00:00。
 */
public class MyTimePicker2 extends LinearLayout {

    private WheelView2 hourWheel;
    private WheelView2 minuteWheel;
    private List<String> hourList;
    private List<String> minuteList;

    public MyTimePicker2(Context context) {
        this(context, null);
    }

    public MyTimePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The layout must contain both wheel ids; attaching to this makes the wheels children of
        // the picker.
        LayoutInflater.from(context).inflate(R.layout.view_mytimepicker, this, true);
        hourWheel = (WheelView2) findViewById(R.id.mytimepicker_hour);
        minuteWheel = (WheelView2) findViewById(R.id.mytimepicker_minute);
        hourList = createNumbers(24);
        minuteList = createNumbers(60);
        hourWheel.setItemListAndScaleContent(hourList, "时");
        minuteWheel.setItemListAndScaleContent(minuteList, "分");
    }

    private List<String> createNumbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Pads single digits with a leading zero, e.g. 7 becomes "07", so the labels read as
            // HH and mm.
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }

    /**
     * 设置初始时间，格式 "HH:mm"；无法解析时保持原来的时间
     */
    public void setOriginalTime(String time) {
        if (time == null) {
            return;
        }
        // Example: " 8:05 " splits into "8" and "05", giving hour 8 and minute 5; any parts after
        // the second are ignored.
        String[] times = time.trim().split(":");
        if (times.length < 2) {
            return;
        }
        try {
            int hour = Integer.parseInt(times[0].trim());
            int minute = Integer.parseInt(times[1].trim());
            hourWheel.setSelectedPosition(hour);
            minuteWheel.setSelectedPosition(minute);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前选中的时间，格式 "HH:mm"
     */
    public String getSelectedTime() {
        // Because the label lists are padded, positions 9 and 30 give "09:30".
        return hourList.get(hourWheel.getSelectedPosition()) + ":" + minuteList.get(minuteWheel.getSelectedPosition());
    }
}
