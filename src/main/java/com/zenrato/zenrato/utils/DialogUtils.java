/*
 * Static helpers that build bottom-anchored dialogs. Each one inflates a layout, binds text,
 * adapters and listeners, and sets the layout as the content of a Dialog the caller created. It
 * then shows the dialog and sizes its window with setDialoglayoutParams, or with
 * setDialogMaxheightLayoutParams for the alarm dialog. Cancel buttons and validated confirms
 * dismiss the dialog here. Handlers passed in for OK or item clicks are attached as they are, so
 * they must dismiss it themselves when needed. The input dialogs check the text before writing it
 * back into a TextView or passing it to a DialogInputOkClickListener.
 */
package com.zenrato.zenrato.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.widget.CleanableEditText;
import com.zenrato.zenrato.widget.CustomNumberPicker;

import java.lang.reflect.Field;

public class DialogUtils {

    private static final String TAG = "DialogUtils";

    /**
     * Share sheet: the grid uses the caller's adapter and item listener unchanged, so tapping an
     * item leaves the dialog open unless that listener dismisses it; only the cancel button closes
     * it here.
     */
    public static void showShareDialog(Activity mActivity, final Dialog selectedDialog, BaseAdapter mAdapter, AdapterView.OnItemClickListener mOnItemClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share, null, false);
        GridView share_gridview = (GridView) view.findViewById(R.id.share_gridview);
        Button share_cancel = (Button) view.findViewById(R.id.share_cancel);

        share_gridview.setAdapter(mAdapter);
        share_gridview.setOnItemClickListener(mOnItemClickListener);

        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(view);
        selectedDialog.show();
        // Window attributes are set after show(), so each call replaces width, height, gravity and
        // offset with values computed from the current display.
        setDialoglayoutParams(mActivity, selectedDialog);
    }

    /**
     * Confirmation dialog: successClick is attached to the OK button as is and does not dismiss
     * the dialog, while cancel always dismisses it.
     */
    public static void showRemindDialog(Activity mActivity, final Dialog selectedDialog, String remind_string, View.OnClickListener successClick) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_remind, null, false);
        TextView text = (TextView) view.findViewById(R.id.success_text);
        Button success_ok = (Button) view.findViewById(R.id.success_ok);
        Button success_cancel = (Button) view.findViewById(R.id.success_cancel);
        text.setText(remind_string);
        success_ok.setOnClickListener(successClick);

        success_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);
    }


    /**
     * Single-button dialog with no cancel button, so it stays up after OK unless onClickListener
     * dismisses it.
     */
    public static void showSuccessDialog(Activity mActivity, final Dialog selectedDialog, String successStr, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_extends_success, null, false);
        TextView success_text = (TextView) view.findViewById(R.id.success_text);
        Button success_ok = (Button) view.findViewById(R.id.success_ok);

        success_text.setText(successStr);
        success_ok.setOnClickListener(onClickListener);

        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);
    }


    /**
     * Alarm dialog: cancel dismisses, OK runs the caller's listener, and the window gets a fixed
     * height of 40% of the screen instead of wrapping its content.
     */
    public static void showAlarmDialog(Activity mActivity, final Dialog selectedDialog, String title, String textStr, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_alarm_info, null, false);
        TextView alart_title = (TextView) view.findViewById(R.id.alart_title);
        TextView alart_text = (TextView) view.findViewById(R.id.alart_text);
        Button cancel = (Button) view.findViewById(R.id.alart_cancel);
        Button ok = (Button) view.findViewById(R.id.alart_ok);

        alart_title.setText(title);
        alart_text.setText(textStr);
        ok.setOnClickListener(onClickListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialogMaxheightLayoutParams(mActivity, selectedDialog);
    }

    /**
     * Picks an hour range and writes it into textView as "HH:00~HH:00"; with the defaults 23 and
     * 7, OK gives "23:00~07:00".
     */
    public static void showNumberPickerDialog(Activity mActivity, final Dialog selectedDialog, final TextView textView) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_number_picker, null, false);
        final CustomNumberPicker mBeforePicker = (CustomNumberPicker) view.findViewById(R.id.befor_picker);
        final CustomNumberPicker mAfterPicker = (CustomNumberPicker) view.findViewById(R.id.after_picker);
        Button picker_cancel = (Button) view.findViewById(R.id.picker_cancel);
        Button picker_ok = (Button) view.findViewById(R.id.picker_ok);

        // Styling must come before setValue because it sets the 0 to 23 range. NumberPicker keeps
        // values inside its range, so setting 23 before the range is widened would not hold.
        setNumberPickerStyle(mActivity, mBeforePicker);
        setNumberPickerStyle(mActivity, mAfterPicker);

        mBeforePicker.setValue(23);
        mAfterPicker.setValue(7);

        picker_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });
        picker_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hour goes through addZeroBeforeNumber so single digits get a leading zero,
                // e.g. 7 becomes "07".
                textView.setText(addZeroBeforeNumber("" + mBeforePicker.getValue()) + ":00~"
                        + addZeroBeforeNumber("" + mAfterPicker.getValue()) + ":00");
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);

    }

    /**
     * List dialog with no cancel button; choosing a row only calls onItemClickListener, which must
     * dismiss the dialog if that is wanted.
     */
    public static void showDisturbTimeDialog(Activity mActivity, BaseAdapter mAdapter, final Dialog selectedDialog, String title, AdapterView.OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_set_disturb_time, null, false);
        TextView disturb_title = (TextView) view.findViewById(R.id.disturb_title);
        ListView disturb_time_listview = (ListView) view.findViewById(R.id.disturb_time_listview);
        disturb_time_listview.setAdapter(mAdapter);
        disturb_title.setText(title);
        disturb_time_listview.setOnItemClickListener(onItemClickListener);
        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);
    }


    /**
     * filters is the maximum character count given to an InputFilter.LengthFilter; a value of 0
     * admits no text, so every confirm would hit the empty branch.
     */
    public static void showInputAndClickDialog(Activity mActivity, final Dialog selectedDialog, String title, String textView, int filters, final DialogInputOkClickListener clickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_input_edittext, null, false);
        TextView dialog_title = (TextView) view.findViewById(R.id.input_dialog_title);
        final CleanableEditText dialog_input_et = (CleanableEditText) view.findViewById(R.id.input_dialog_edit);
        final Button dialog_cancel_btn = (Button) view.findViewById(R.id.input_cencal_btn);
        Button dialog_commit_btn = (Button) view.findViewById(R.id.input_commit_btn);

        // The filter is installed before setText, and TextView runs its filters on setText, so a
        // longer prefill is cut, e.g. a 15-character string with filters 10 keeps its first 10
        // characters.
        dialog_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filters)});

        dialog_title.setText(title);
        dialog_input_et.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog_input_et.setText(textView);
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });
        dialog_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getInputStr = dialog_input_et.getText().toString();

                // Empty input keeps the dialog open and shows a Snackbar anchored to the cancel
                // button; non-empty input goes to the callback before the dialog is dismissed.
                if (TextUtils.isEmpty(getInputStr)) {
                    Snackbar.make(dialog_cancel_btn, "输入不能为空", Snackbar.LENGTH_LONG).show();
                } else {
                    clickListener.getInputEdit(getInputStr);
                    selectedDialog.dismiss();
                }
            }
        });
        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);
    }

    /**
     * Same as the String overload, but reads the prefill from textView and places the cursor at
     * the end. On confirm it writes the text back into textView before calling the listener.
     */
    public static void showInputAndClickDialog(Activity mActivity, final Dialog selectedDialog, String title, final TextView textView, int filters, final DialogInputOkClickListener clickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_input_edittext, null, false);
        TextView dialog_title = (TextView) view.findViewById(R.id.input_dialog_title);
        final CleanableEditText dialog_input_et = (CleanableEditText) view.findViewById(R.id.input_dialog_edit);
        final Button dialog_cancel_btn = (Button) view.findViewById(R.id.input_cencal_btn);
        Button dialog_commit_btn = (Button) view.findViewById(R.id.input_commit_btn);

        dialog_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filters)});

        dialog_title.setText(title);
        dialog_input_et.setInputType(InputType.TYPE_CLASS_TEXT);
        String str = textView.getText().toString();
        dialog_input_et.setText(str);
        dialog_input_et.setSelection(dialog_input_et.getText().length());
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });
        dialog_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getInputStr = dialog_input_et.getText().toString();

                if (TextUtils.isEmpty(getInputStr)) {
                    Snackbar.make(dialog_cancel_btn, "输入不能为空", Snackbar.LENGTH_LONG).show();
                } else {
                    textView.setText(getInputStr);
                    clickListener.getInputEdit(getInputStr);
                    selectedDialog.dismiss();
                }
            }
        });
        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);
    }

    /**
     * Edits textView in place with no callback; input_number switches to a numeric keyboard and
     * adds a 0 to 150 range check.
     */
    public static void showInputDialog(Activity mActivity, final Dialog selectedDialog, String title, final TextView textView, final boolean input_number, int filters) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_input_edittext, null, false);
        TextView dialog_title = (TextView) view.findViewById(R.id.input_dialog_title);
        final CleanableEditText dialog_input_et = (CleanableEditText) view.findViewById(R.id.input_dialog_edit);
        Button dialog_cancel_btn = (Button) view.findViewById(R.id.input_cencal_btn);
        Button dialog_commit_btn = (Button) view.findViewById(R.id.input_commit_btn);

        dialog_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filters)});

        dialog_title.setText(title);
        if (input_number) {
            dialog_input_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            dialog_input_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        String str = textView.getText().toString();
        dialog_input_et.setText(str);
        dialog_input_et.setSelection(dialog_input_et.getText().length());
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });
        dialog_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getInputStr = dialog_input_et.getText().toString();

                if (!getInputStr.isEmpty()) {
                    // The range check applies only in number mode: "150" and "0" are accepted,
                    // while "151" shows the error and keeps the dialog open; in text mode any
                    // non-empty string is accepted.
                    if (input_number && (Integer.valueOf(getInputStr) > 150 || Integer.valueOf(getInputStr) < 0)) {
                        Snackbar.make(dialog_input_et, "输入年龄不正确", Snackbar.LENGTH_LONG).show();
                    } else {
                        textView.setText(dialog_input_et.getText().toString());
                        selectedDialog.dismiss();
                    }
                } else {
                    Snackbar.make(dialog_input_et, "输入为空", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        selectedDialog.setContentView(view);
        selectedDialog.show();
        setDialoglayoutParams(mActivity, selectedDialog);
    }


    /**
     * Width is 90% of the display width, height wraps the content, and the window sits at the
     * bottom lifted by 5% of the width; on a 1080-pixel-wide screen that is 972 pixels wide and 54
     * pixels up.
     */
    public static void setDialoglayoutParams(Activity mActivity, Dialog selectedDialog) {
        Window dialogWindow = selectedDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.gravity = Gravity.BOTTOM;
        // The offset is taken from the width, not the height, so the gap below the dialog equals
        // each side margin: (1080 − 972) / 2 = 54.
        p.y = (int) (d.getWidth() * 0.05);
        dialogWindow.setAttributes(p);     //设置生效
    }

    /**
     * Same as setDialoglayoutParams but leaves height untouched, so the window keeps whatever
     * height its attributes already had.
     */
    public static void setDialogBaselayoutParams(Activity mActivity, Dialog selectedDialog) {
        Window dialogWindow = selectedDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.gravity = Gravity.BOTTOM;
        p.y = (int) (d.getWidth() * 0.05);
        dialogWindow.setAttributes(p);     //设置生效
    }


    /**
     * Fixes the height at 40% of the display height rather than wrapping, e.g. 768 pixels on a
     * 1920-pixel-tall screen; width and bottom offset follow setDialoglayoutParams.
     */
    public static void setDialogMaxheightLayoutParams(Activity mActivity, Dialog selectedDialog) {
        Window dialogWindow = selectedDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4);    //高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.9);
        p.gravity = Gravity.BOTTOM;
        p.y = (int) (d.getWidth() * 0.05);
        dialogWindow.setAttributes(p);     //设置生效
    }

    /**
     * 使系统无法操作NumberPicker，并设置样式
     *
     * @param number NumberPicker
     */
    private static void setNumberPickerStyle(Activity mActivity, NumberPicker number) {
        // Hours run from 0 to 23. Blocking descendant focus stops the picker's inner text field
        // from taking focus, so values change only by scrolling.
        number.setMaxValue(23);
        number.setMinValue(0);
        number.setFocusable(false);
        number.setFocusableInTouchMode(false);
        number.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mActivity, number);
    }

    /**
     * 设置 NumberPicker 中 text 之间横线颜色为应用颜色
     * 坑：android 系统版本更改后 mSelectionDivider 可能会改变
     * 此函数应注意
     *
     * @param number NumberPicker
     */
    private static void setNumberPickerDividerColor(Activity mActivity, NumberPicker number) {
        // Looks up the private field by name among NumberPicker's declared fields. If none
        // matches, the loop ends and the default divider stays; if the set fails, the exception is
        // printed and ignored.
        NumberPicker picker = number;
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(ContextCompat.getColor(mActivity, R.color.colorPrimary)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Pads only one-character strings: "7" becomes "07", while "23" is returned unchanged.
     */
    private static String addZeroBeforeNumber(String str) {
        return str.length() == 1 ? "0" + str : str;
    }
}
