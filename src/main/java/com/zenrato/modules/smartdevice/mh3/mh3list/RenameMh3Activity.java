/*
 * Lets the user edit a device name and returns it to the caller. The current name arrives in the
 * "name" extra and is prefilled, with the cursor at its end and the keyboard shown; each later
 * edit is filtered to allowed characters. Confirming hides the keyboard and rejects an empty name
 * with a toast; otherwise the activity finishes with result code 5 and the new name under "name",
 * which Mh3ListActivity checks for. It uses no presenter and no snackbar view.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.common.custview.custtoast.ToastUitl;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.regex.PatternSyntaxException;

public class RenameMh3Activity extends BaseActivity implements View.OnClickListener {

    CleanableEditText sensorNameEditTV;
    Button okBtn;
    InputMethodManager mInputMethodManager;
    Context mContxt;

    String name;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.set_name);
        mContxt = this;
        getIntentData();    // 获取数据
        initView();
    }

    private void initView() {
        sensorNameEditTV = (CleanableEditText) findViewById(R.id.senseor_name);
        okBtn = (Button) findViewById(R.id.ok_button);

        okBtn.setOnClickListener(this);

        sensorNameEditTV.setFocusable(true);
        sensorNameEditTV.setFocusableInTouchMode(true);
        sensorNameEditTV.requestFocus();
        sensorNameEditTV.findFocus();
        sensorNameEditTV.setText("" + name);

        // 调用系统弹出输入软键盘
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which onClick does.
        mInputMethodManager.showSoftInput(sensorNameEditTV, InputMethodManager.SHOW_FORCED);
        // 把光标位置调到最后
        if (!TextUtils.isEmpty(sensorNameEditTV.getText())) {
            sensorNameEditTV.setSelection(sensorNameEditTV.getText().length());
        }
        // The watcher is attached after the prefill, so the incoming name is not filtered; only
        // later edits are.
        sensorNameEditTV.addTextChangedListener(textWatcher);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        name = getIntent().getExtras().getString("name");
    }

    /**
     * TextWatcher
     */
    TextWatcher textWatcher = new TextWatcher() {

        String str = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String editable = sensorNameEditTV.getText().toString();
            // Reads the whole field rather than the changed slice, so one pass also cleans pasted
            // text, e.g. "ab c!" becomes "abc".
            str = stringFilter(editable.toString());
            if (!editable.equals(str)) {
                // Setting the text fires this method again, but the second pass finds nothing to
                // strip and stops. The cursor is moved to the end because setText resets it.
                sensorNameEditTV.setText(str);
                sensorNameEditTV.setSelection(str.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onClick(View v) {
        String sensorName = StringUtil.parseStr(sensorNameEditTV.getText().toString());
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(sensorNameEditTV.getWindowToken(), 0);
        }

        // parseStr normalises the text before the check, so a name that the filter left empty is
        // refused here.
        if (StringUtil.isEmpty(sensorName)) {
            ToastUitl.showErrMsg(mContxt.getResources().getString(R.string.nameisNull));
            return;
        }
        setReslt(sensorName);
    }

    private void setReslt(String name) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        intent.putExtras(bundle);
        // Result code 5 is what Mh3ListActivity tests for, together with its request code 3.
        setResult(5, intent);   // resultCode 5
        finish();
    }


    /**
     * edittext 过滤器
     */
    private String stringFilter(String str) throws PatternSyntaxException {
        if (str == null) {
            str = "";
        } else {
            // 含有不允许的字符时去掉这些字符
            if (!str.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$")) {
                str = str.replaceAll("[^\\u4E00-\\u9FA50-9a-zA-Z_-]", "");
            }
        }
        return str;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_mh3_change_name;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }
}
