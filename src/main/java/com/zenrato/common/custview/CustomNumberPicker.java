/*
 * A NumberPicker with only the inflation constructor, so it can be declared in XML layouts; it
 * adds no behaviour of its own.
 */
package com.zenrato.common.custview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 数字选择器（样式由 DialogUtils 设置）
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
