/*
 * Callback that receives the non-empty text confirmed in an input dialog.
 */
package com.zenrato.zenrato.utils;

/**
 * 带输入框的dialog，点击确定事件处理方式
 */
public interface DialogInputOkClickListener {
    void getInputEdit(String editStr);
}
