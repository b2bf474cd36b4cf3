/*
 * Screen for editing one device name: the current name comes in through the launching intent's
 * "name" extra and is placed in an edit field, with focus, the soft keyboard and the cursor at the
 * end. Each text change goes through stringFilter, and disallowed characters are stripped back out
 * at once. Pressing the button hides the keyboard and then either shows an error for an empty name
 * or returns the name to the caller under "name" with result code 5 and closes.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist;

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

/**
 * Describe : editeTV name activity
 */
public class RenameAirFruitActivity extends BaseActivity implements View.OnClickListener {

    CleanableEditText sensorNameEditTV;
    Button okBtn;
    Context mContxt;
    InputMethodManager mInputMethodManager;
    String name;

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_airfruit_change_name;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.set_name);
        mContxt = this;
        // Must run before initView, because initView copies the name field into the edit box.
        getIntentData();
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
        // The string concatenation turns any value of name, null included, into a String for the
        // field.
        sensorNameEditTV.setText(""+name);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(sensorNameEditTV, InputMethodManager.SHOW_FORCED);
        //设置光标在字最后
        if (!TextUtils.isEmpty(sensorNameEditTV.getText())) {
            sensorNameEditTV.setSelection(sensorNameEditTV.getText().length());
        }
        // The watcher is attached after setText, so the incoming name is shown as given and not
        // passed through stringFilter.
        sensorNameEditTV.addTextChangedListener(textWatcher);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        name=getIntent().getExtras().getString("name");
    }

    @Override
    public void onClick(View view) {
        // The local name hides the field of the same name, so the value read at start-up is not
        // changed here.
        String name = StringUtil.parseStr(sensorNameEditTV.getText().toString());
        // The keyboard is hidden in both branches, before the error toast or before finish.
        if (mInputMethodManager.isActive())
            mInputMethodManager.hideSoftInputFromWindow(sensorNameEditTV.getWindowToken(), 0);
        if (StringUtil.isEmpty(name)) {
            ToastUitl.showErrMsg(mContxt.getResources().getString(R.string.nameisNull));
        } else {
            setReslt(name);
        }
    }

    private void setReslt(String name) {
        Intent intent1 = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        intent1.putExtras(bundle);
        // The caller must read result code 5 and the "name" key to get the new name.
        setResult(5, intent1);
        finish();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }
        // Holds the last filtered text; shared across calls to onTextChanged.
        String str;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Characters outside the pattern are removed. Pasting "ab!cd" gives "abcd".
            String editable = sensorNameEditTV.getText().toString();

            str =stringFilter(editable.toString());
            // Calling setText inside onTextChanged fires this method again, but the second pass
            // finds the text already filtered and stops, which ends the loop. For "a b" the field
            // becomes "ab" and the cursor is put at 2.
            if(!editable.equals(str)){
                sensorNameEditTV.setText(str);
                //设置新光标所在的位置
                sensorNameEditTV.setSelection(str.length());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns "" for null. Otherwise returns the text unchanged, or without the characters that
     * break the pattern.
     */
    private String stringFilter(String str)throws PatternSyntaxException {
        if (str != null) {
            String regEx ="^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$"; //可支持中英文 下划线 横线 数字
            // matches tests the whole string, so one bad character anywhere sends the text through
            // replaceAll, which drops each character outside the same class.
            if (!str.matches(regEx)) {
                str = str.replaceAll("[^\\u4E00-\\u9FA50-9a-zA-Z_-]", "");
            }

            return str;
        }else {
            str="";
            return str;
        }
    }

}
