/*
 * Helpers that build bottom-anchored dialogs on a Dialog the caller creates and passes in. Each
 * show method inflates a layout, fills its views, wires its buttons, sets the view as the dialog's
 * content, calls show(), and then resizes the window through one of the shared layout-param
 * helpers. The confirm actions either hand the result to a caller-supplied listener or write it
 * into a caller's TextView. Every cancel button dismisses that same caller-owned dialog. The
 * number-picker dialog relies on private helpers that style its pickers and zero-pad the hours it
 * prints.
 */
package com.zenrato.utils;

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

import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.common.custview.CustomNumberPicker;
import com.zenrato.zenrato.R;

import java.lang.reflect.Field;

/**
 * Dialog 帮助类
 *
 */
public class DialogUtils {
    private static final String TAG = "DialogUtils";

    /**
     * 分享对话框
     *
     * @param ac
     * @param selectedDialog 对话框
     * @param adapter        分享Adapter
     * @param itemListener   按钮监听器
     */
    public static void showShareDialog(final Activity ac, final Dialog selectedDialog, BaseAdapter adapter, AdapterView.OnItemClickListener itemListener) {
        // The layout is inflated with no parent, so the root's layout_width and layout_height from
        // XML are not applied. The window size comes from setDialoglayoutParams at the end
        // instead.
        View v = LayoutInflater.from(ac).inflate(R.layout.dialog_share, null, false);
        GridView shareGv = (GridView) v.findViewById(R.id.share_gridview);
        Button shareCancel = (Button) v.findViewById(R.id.share_cancel);

        // The grid's items and taps belong entirely to the caller. Nothing here dismisses the
        // dialog after an item is picked, so the item listener must do that if it should close.
        shareGv.setAdapter(adapter);
        shareGv.setOnItemClickListener(itemListener);
        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });

        // The dialog's content is set before show(), and the window attributes are set after it,
        // in the same order as every other show method in this class.
        selectedDialog.setContentView(v);
        selectedDialog.show();
        setDialoglayoutParams(ac, selectedDialog);
    }

    /**
     * 提示对话框
     *
     * @param ac 上下文对象
     * @param selectedDialog 对话框
     * @param text         文本显示
     * @param onClickListener 点击事件监听
     */
    public static void showRemindDialog(final Activity ac, final Dialog selectedDialog, String text, View.OnClickListener onClickListener) {
        View v = LayoutInflater.from(ac).inflate(R.layout.dialog_remind, null, false);

        TextView info = (TextView) v.findViewById(R.id.success_text);
        Button ok = (Button) v.findViewById(R.id.success_ok);
        Button cancel = (Button) v.findViewById(R.id.success_cancel);

        info.setText(text);
        // The OK button gets only the caller's listener and has no dismiss of its own, so the
        // dialog stays open after OK unless that listener closes it.
        ok.setOnClickListener(onClickListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(v);
        selectedDialog.show();
        setDialoglayoutParams(ac, selectedDialog);
    }

    /**
     * 成功对话框
     *
     * @param ac1 上下文对象
     * @param dialog  对话框
     * @param text    文本提示
     */
    public static void showSuccessDialog(Activity ac1, final Dialog dialog, String text, View.OnClickListener onClickListener) {
        View v1 = LayoutInflater.from(ac1).inflate(R.layout.dialog_extends_success, null, false);
        TextView info = (TextView) v1.findViewById(R.id.success_text);
        Button ok = (Button) v1.findViewById(R.id.success_ok);

        info.setText(text);
        // This is the dialog's only button, and it runs just the caller's listener. Closing on OK
        // is therefore left to that listener.
        ok.setOnClickListener(onClickListener);

        dialog.setContentView(v1);
        dialog.show();
        setDialoglayoutParams(ac1, dialog);
    }

    /**
     * 警告对话框
     *
     * @param ac 上下文对象
     * @param selectedDialog 对话框
     * @param title          标题
     * @param text           显示内容
     * @param onClickListener   确认点击事件
     */
    public static void showAlarmDialog(final Activity ac, final Dialog selectedDialog, String title, String text, View.OnClickListener onClickListener) {
        View v = LayoutInflater.from(ac).inflate(R.layout.dialog_alarm_info, null, false);

        TextView mTitle = (TextView)v.findViewById(R.id.alart_title);
        TextView info = (TextView) v.findViewById(R.id.alart_text);
        Button cancel = (Button) v.findViewById(R.id.alart_cancel);
        Button ok = (Button) v.findViewById(R.id.alart_ok);

        mTitle.setText(title);
        info.setText(text);
        ok.setOnClickListener(onClickListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(v);
        selectedDialog.show();
        // This is the one show method that uses the fixed 40% height instead of wrap-content, so
        // long alarm text is not allowed to grow the window beyond that.
        setDialogMaxheightLayoutParams(ac, selectedDialog);
    }

    /**
     * 时间段选择器
     *
     * @param ac 上下文对象
     * @param selectedDialog 对话框
     * @param textView       文本view
     */
    public static void showNumberPickerDialog(final Activity ac, final Dialog selectedDialog, final TextView textView) {
        View v = LayoutInflater.from(ac).inflate(R.layout.dialog_number_picker, null, false);
        final CustomNumberPicker mBeforePicker = (CustomNumberPicker) v.findViewById(R.id.befor_picker);
        final CustomNumberPicker mAfterPicker = (CustomNumberPicker) v.findViewById(R.id.after_picker);
        Button cancel = (Button) v.findViewById(R.id.picker_cancel);
        Button ok = (Button) v.findViewById(R.id.picker_ok);

        // Styling has to come before setValue. NumberPicker clamps setValue to the current min and
        // max, so the 0..23 range must already be set for 23 to stick.
        setNumberPickerStyle(ac, mBeforePicker);
        setNumberPickerStyle(ac, mAfterPicker);
        // The pickers always open at 23 and 7. The text already in textView is not parsed back
        // into them.
        mBeforePicker.setValue(23);
        mAfterPicker.setValue(7);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each int is turned into a string and padded to two digits, then joined. For
                // example, 23 and 7 become "23:00~07:00", and 9 and 18 become "09:00~18:00".
                textView.setText(addZeroBeforeNumber(mBeforePicker.getValue() + "") + ":00" + "~" +
                        addZeroBeforeNumber(mAfterPicker.getValue() + "") + ":00");
                selectedDialog.dismiss();
            }
        });

        selectedDialog.setContentView(v);
        selectedDialog.show();
        setDialoglayoutParams(ac, selectedDialog);
    }

    /**
     * 显示防打扰时间段选择器
     *
     * @param ac 上下文对象
     * @param adapter dialog适配器
     * @param dialog 对话框
     * @param title title文本
     * @param itemClickListener   防打扰Item监听
     */
    public static void showDisturbTimeDialog(final Activity ac, BaseAdapter adapter, final Dialog dialog, String title, AdapterView.OnItemClickListener itemClickListener) {
        // This dialog has no buttons. It closes only if itemClickListener or the caller dismisses
        // it.
        View v = LayoutInflater.from(ac).inflate(R.layout.dialog_set_disturb_time, null, false);
        TextView content = (TextView) v.findViewById(R.id.disturb_title);
        ListView disturbLv = (ListView) v.findViewById(R.id.disturb_time_listview);

        disturbLv.setAdapter(adapter);
        content.setText(title);
        disturbLv.setOnItemClickListener(itemClickListener);

        dialog.setContentView(v);
        dialog.show();
        setDialoglayoutParams(ac, dialog);
    }

    /**
     * 输入编辑框回调接口
     *
     * @param ac 上下文对象
     * @param selectedDialog 对话框
     * @param title          文字
     * @param text           编辑内容
     * @param maxLength        输入字符长度
     * @param clickListener 点击事件
     */
    public static void showInputAndClickDialog(final Activity ac, final Dialog selectedDialog, String title, String text, int maxLength, final DialogInputOkClickListener clickListener) {
        View v1 = LayoutInflater.from(ac).inflate(R.layout.dialog_input_edittext, null, false);
        TextView info = (TextView) v1.findViewById(R.id.input_dialog_title);
        final CleanableEditText dialog_input_et = (CleanableEditText) v1.findViewById(R.id.input_dialog_edit);
        final Button dialog_cancel_btn = (Button) v1.findViewById(R.id.input_cencal_btn);
        Button dialog_commit_btn = (Button) v1.findViewById(R.id.input_commit_btn);

        // The length filter is installed before setText, and TextView applies filters to setText
        // too. Prefilled text is therefore cut as well: "abcdef" with maxLength 4 shows as "abcd".
        dialog_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        info.setText(title);
        dialog_input_et.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog_input_et.setText(text);

        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });

        dialog_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input_result = dialog_input_et.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so input of spaces alone
                // passes. On empty input the Snackbar is anchored to the cancel button and the
                // dialog stays open.
                if (TextUtils.isEmpty((input_result))) {
                    Snackbar.make(dialog_cancel_btn, "\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a", Snackbar.LENGTH_LONG).show();
                } else {
                    // The listener gets the text before the dialog is dismissed.
                    clickListener.getInputEdit(input_result);
                    selectedDialog.dismiss();
                }
            }
        });

        selectedDialog.setContentView(v1);
        selectedDialog.show();
        setDialoglayoutParams(ac, selectedDialog);
    }

    /**
     * 输入编辑框回调接口
     *
     * @param ac 上下文对象
     * @param selectedDialog 对话框
     * @param title          文字
     * @param textView       编辑内容
     * @param maxLength        输入字符长度
     * @param clickListener 点击事件
     */
    public static void showInputAndClickDialog(final Activity ac, final Dialog selectedDialog, String title, final TextView textView, int maxLength, final DialogInputOkClickListener clickListener) {
        View v1 = LayoutInflater.from(ac).inflate(R.layout.dialog_input_edittext, null, false);
        TextView info = (TextView) v1.findViewById(R.id.input_dialog_title);
        final CleanableEditText dialog_input_et = (CleanableEditText) v1.findViewById(R.id.input_dialog_edit);
        final Button dialog_cancel_btn = (Button) v1.findViewById(R.id.input_cencal_btn);
        Button dialog_commit_btn = (Button) v1.findViewById(R.id.input_commit_btn);

        dialog_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        info.setText(title);
        dialog_input_et.setInputType(InputType.TYPE_CLASS_TEXT);
        String text = textView.getText().toString();
        dialog_input_et.setText(text);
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
                String input_result = dialog_input_et.getText().toString();
                if (TextUtils.isEmpty((input_result))) {
                    Snackbar.make(dialog_cancel_btn, "\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a", Snackbar.LENGTH_LONG).show();
                } else {
                    // The TextView is updated before the listener runs, so the listener already
                    // sees the new text there.
                    textView.setText(input_result);
                    clickListener.getInputEdit(input_result);
                    selectedDialog.dismiss();
                }
            }
        });

        selectedDialog.setContentView(v1);
        selectedDialog.show();
        setDialoglayoutParams(ac, selectedDialog);
    }

    /**
     * 输入编辑框
     *
     * @param ac 上下文对象
     * @param selectedDialog 对话框
     * @param title          文字
     * @param textView       编辑内容
     * @param numberOrNot    数字？
     */
    public static void showInputDialog(final Activity ac, final Dialog selectedDialog, String title, final TextView textView, final boolean numberOrNot, int maxLength) {
        View v1 = LayoutInflater.from(ac).inflate(R.layout.dialog_input_edittext, null, false);
        TextView info = (TextView) v1.findViewById(R.id.input_dialog_title);
        final CleanableEditText dialog_input_et = (CleanableEditText) v1.findViewById(R.id.input_dialog_edit);
        Button dialog_cancel_btn = (Button) v1.findViewById(R.id.input_cencal_btn);
        Button dialog_commit_btn = (Button) v1.findViewById(R.id.input_commit_btn);

        dialog_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        info.setText(title);
        // In number mode the keyboard class is TYPE_CLASS_NUMBER without the signed flag, so a
        // minus sign cannot normally be typed.
        if (numberOrNot) {
            dialog_input_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            dialog_input_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The prefill goes through StringUtil.parseStr rather than using the TextView text
        // directly.
        dialog_input_et.setText(StringUtil.parseStr(textView.getText().toString()));
        //设置光标位置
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
                //对于需年龄的验证
                String result = dialog_input_et.getText().toString();
                // String.isEmpty treats only zero length as empty, so spaces count as input.
                if (!result.isEmpty()) {
                    if (numberOrNot) {
                        // The range check runs only in number mode and is inclusive. "150" is
                        // accepted, while "151" shows a Snackbar and returns with the dialog still
                        // open.
                        if (Integer.valueOf(result) > 150 ||
                                Integer.valueOf(result) < 0) {
                            Snackbar.make(dialog_input_et, "\u8f93\u5165\u5e74\u9f84\u4e0d\u6b63\u786e", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // This variant has no callback. The accepted text reaches the caller only
                    // through textView.
                    textView.setText(dialog_input_et.getText().toString());
                    selectedDialog.dismiss();
                } else {
                    Snackbar.make(dialog_input_et, "\u8f93\u5165\u4e3a\u7a7a", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        selectedDialog.setContentView(v1);
        selectedDialog.show();
        setDialoglayoutParams(ac, selectedDialog);
    }

    /**
     * 自定义Dialog的Layout属性
     *
     * @param ac 上下文对象
     * @param dialog 对话框
     */
    public static void setDialoglayoutParams(final Activity ac, final Dialog dialog) {
        // With Gravity.BOTTOM, lp.y is the distance up from the bottom edge. On a 1080-pixel-wide
        // display the window is 972 pixels wide and sits 54 pixels above the bottom.
        Window dialogWindow = dialog.getWindow();
        Display display = ac.getWindowManager().getDefaultDisplay(); //获取屏幕尺寸

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The height wraps the content, so the window grows with the inflated layout.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * 0.90);
        lp.gravity = Gravity.BOTTOM; //底部弹出
        lp.y = (int) (display.getWidth() * 0.05);

        dialogWindow.setAttributes(lp);
    }

    /**
     * 自定义Dialog的Layout属性
     *
     * @param ac 上下文对象
     * @param dialog 对话框
     */
    public static void setDialogBaselayoutParams(final Activity ac, final Dialog dialog) {
        // This does the same as setDialoglayoutParams except that lp.height is left at whatever
        // the window already has.
        Window dialogWindow = dialog.getWindow();
        Display display = ac.getWindowManager().getDefaultDisplay(); //获取屏幕尺寸

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.90);
        lp.gravity = Gravity.BOTTOM; //底部弹出
        lp.y = (int) (display.getWidth() * 0.05);

        dialogWindow.setAttributes(lp);
    }

    /**
     * 自定义Dialog的Layout属性
     *
     * @param ac 上下文对象
     * @param dialog 对话框
     */
    public static void setDialogMaxheightLayoutParams(final Activity ac, final Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display display = ac.getWindowManager().getDefaultDisplay(); //获取屏幕尺寸

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The height is fixed at 40% of the display height, so 1920 gives 768, regardless of
        // content. The y offset is still taken from the width, as in the other two helpers.
        lp.height = (int) (display.getHeight() * 0.4);
        lp.width = (int) (display.getWidth() * 0.90);
        lp.gravity = Gravity.BOTTOM; //底部弹出
        lp.y = (int) (display.getWidth() * 0.05);

        dialogWindow.setAttributes(lp);
    }

    /**
     * 数字时间Picker样式设置
     *
     * @param ac        上下文对象
     * @param numPicker 数字时间选择器
     */
    private static void setNumberPickerStyle(Activity ac, NumberPicker numPicker) {
        // Both pickers show hours 0..23. Blocking descendant focus keeps NumberPicker's inner text
        // field from taking focus, so taps scroll the values instead of opening the keyboard.
        numPicker.setMaxValue(23);
        numPicker.setMinValue(0);
        numPicker.setFocusable(false);
        numPicker.setFocusableInTouchMode(false);
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(ac, numPicker);
    }

    /**
     * 数字时间Picker分割线颜色设置
     * @param ac 上下文对象
     * @param numPicker 数字时间选择器
     */
    private static void setNumberPickerDividerColor(Activity ac, NumberPicker numPicker) {
        // The divider drawable is a private field with no public setter. It is found by name among
        // NumberPicker's declared fields and replaced with a colorPrimary ColorDrawable.
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                // setAccessible is required because the field is private. Any failure while
                // setting it is printed and the picker keeps its default divider.
                pf.setAccessible(true);
                try {
                    ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(ac, R.color.colorPrimary));
                    pf.set(numPicker, dw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loop stops at the first match. If no field has that name, the picker is left
                // unchanged.
                break;
            }
        }
    }

    /**
     * 距离时间前0补齐
     *
     * @param time 时间
     * @return 补齐后的时间字符串
     */
    private static String addZeroBeforeNumber(String time) {
        // Only a one-character string is padded, so "7" becomes "07". Strings such as "23" or ""
        // come back unchanged.
        String resultStr = time;
        if (time.length() == 1) {
            resultStr = "0" + time;
        }
        return resultStr;
    }
}
