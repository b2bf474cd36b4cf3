/*
 * Lets the user rename one sensor. It reads the device imei, sensor id and current name from the
 * extras and prefills the field with the keyboard open. Characters outside the allowed set are
 * stripped as the user types. On OK it closes the keyboard, rejects an empty name and sends the
 * rename through the presenter, and the show*Msg methods report the result as snackbars. The
 * screen stays open after sending.
 */
package com.zenrato.modules.freshair.airfruit.rename;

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
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.regex.PatternSyntaxException;

public class RenameActivity extends BaseActivity<RenamePresenter, RenameActivity> implements RenameContract.RenameView,View.OnClickListener {


	CleanableEditText sensorNameEditTV;
	Button okBtn;
	InputMethodManager mInputMethodManager;

	String sensor_id;
	String device_imei;

	String sensor_name;


	@Override
	public RenamePresenter getPresenter() {
		return new RenamePresenter(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_freshair_airfruit_change_name;
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		title.setText("重命名");
		getIntentData();
		initView();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		// These keys match the ones AirFruitActivity puts in OnItemDelete.
		device_imei = bundle.getString("device_imei");
		sensor_id = bundle.getString("sensor_id");
		sensor_name = bundle.getString("sensor_name");
	}


	private void addListener() {

	}

	private void initView() {
		sensorNameEditTV = (CleanableEditText) findViewById(R.id.senseor_name);
		okBtn = (Button) findViewById(R.id.ok_button);
		okBtn.setOnClickListener(this);

		sensorNameEditTV.setFocusable(true);
		sensorNameEditTV.setFocusableInTouchMode(true);
		sensorNameEditTV.requestFocus();
		sensorNameEditTV.findFocus();

		// If no name was passed, the field shows the text "null".
		sensorNameEditTV.setText("" + sensor_name);

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The flag 2 is InputMethodManager.SHOW_FORCED, which opens the keyboard without a tap on
		// the field.
		mInputMethodManager.showSoftInput(sensorNameEditTV, 2);

		if (!TextUtils.isEmpty(sensorNameEditTV.getText())) {
			// Moves the cursor to the end of the prefilled name.
			sensorNameEditTV.setSelection(sensorNameEditTV.getText().length());
		}
		sensorNameEditTV.addTextChangedListener(textWatcher);
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		String filtered;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String editable = sensorNameEditTV.getText().toString();
			// Characters outside the pattern are removed. For example, pasting "ab#cd" gives
			// "abcd".
			filtered = stringFilter(editable.toString());
			if (!editable.equals(filtered)) {
				// setText calls onTextChanged again; on that pass the text already equals the
				// filtered value, so the check stops the recursion.
				sensorNameEditTV.setText(filtered);
				sensorNameEditTV.setSelection(filtered.length());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private String stringFilter(String str) throws PatternSyntaxException {
		// The allowed characters are the CJK range U+4E00 to U+9FA5, digits, ASCII letters,
		// underscore and hyphen, and {0,} also accepts an empty string. For example, "Room 1!"
		// becomes "Room1".
		String ExceptSomeStr = "^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$";
		if (str != null) {
			if (!str.matches(ExceptSomeStr)) {
				str = str.replaceAll("[^\\u4E00-\\u9FA50-9a-zA-Z_-]", "");
			}
		} else {
			// A null input gives "" so the caller never gets null.
			str = "";
		}
		return str;
	}


	@Override
	public View getSnackView() {
		return title;
	}

	@Override
	public void showSuccessMsg(String msg) {
		showSnackBarShort(msg);
	}

	@Override
	public void showFailedMsg(String msg) {
		showSnackBarLong(msg);
	}

	@Override
	public void showExceptionMsg(String msg) {
		showSnackBarLong(msg);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ok_button: {
				String sensorName = StringUtil.parseStr(sensorNameEditTV.getText().toString());

				//判断键盘是否弹出
				if (mInputMethodManager.isActive()) {
					//收缩键盘
					mInputMethodManager.hideSoftInputFromWindow(sensorNameEditTV.getWindowToken(), 0);
				}

				// The emptiness check comes after hiding the keyboard, so the keyboard closes even
				// when the name is rejected.
				if (StringUtil.isEmpty(sensorName)) {
					showFailedMsg("名称不能为空");
					return;
				}

				// Nothing is updated locally; the sensor list shows the new name when it reloads
				// on resume.
				presenter.changeAirfruitName(device_imei, sensor_id, sensorName);

				break;
			}
		}
	}
}
