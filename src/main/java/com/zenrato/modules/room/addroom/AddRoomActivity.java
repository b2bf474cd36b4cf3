/*
 * Screen for creating a room. The user types a name, picks devices in SelectDeviceActivity, may
 * swipe devices out of the list, and presses the toolbar text to submit. Submitting checks that
 * the name and the list are non-empty, shows a loading view, and hands both to the presenter. The
 * presenter later calls addRoomSuccess or addRoomFail, which post their work with runOnUiThread.
 * The name field becomes editable only after a tap on it or on the edit icon, and its text watcher
 * removes every character outside CJK ideographs, digits, ASCII letters, underscore and hyphen.
 */
package com.zenrato.modules.room.addroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.modules.room.custview.leftswiperecview.LeftSwipeRecyclerView;
import com.zenrato.modules.room.custview.leftswiperecview.MyDividerItemDecoration;
import com.zenrato.modules.room.custview.leftswiperecview.OnItemActionListener;
import com.zenrato.modules.room.custview.leftswiperecview.RVAdapter;
import com.zenrato.modules.room.selectdevice.SelectDeviceActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class AddRoomActivity extends BaseActivity<AddRoomPresenter, AddRoomActivity> implements AddRoomContract.AddRoomView, View.OnClickListener {
    EditText et_room_name;
    TextView tv_room_device_tab;
    ImageView imgv_edit;
    Button bt_add_device;
    LeftSwipeRecyclerView device_recyclerview;
    InputMethodManager mInputMethodManager;
    /**
     * Backing list shared with the adapter. It is edited in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter keeps seeing the same list.
     */
    List<Mh3En> selectedMh3EnList = new ArrayList<>();
    RVAdapter<Mh3En> adapter;
    @Override
    public AddRoomPresenter getPresenter() {
        return new AddRoomPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_room_addroom;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The toolbar's right text works as the submit button, handled in onClick.
        title.setText(getString(R.string.addRoom));
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setText("完成");
        tool_right_text.setOnClickListener(this);
        initView();
        addListenner();
        // Fetched after initView, but it is used only by the click and key handlers, which run
        // after onCreateView returns.
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView() {
        et_room_name = (EditText) findViewById(R.id.et_room_name);
        imgv_edit = (ImageView) findViewById(R.id.imgv_edit);
        tv_room_device_tab = (TextView) findViewById(R.id.tv_room_device_tab);
        bt_add_device = (Button) findViewById(R.id.bt_add_device);
        intRecView();
        // This only registers a click listener on the device area that dismisses the keyboard when
        // tapped.
        hideInputMethod();

    }

    private void intRecView(){
        device_recyclerview = (LeftSwipeRecyclerView) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        device_recyclerview.setHasFixedSize(true);
        adapter = new RVAdapter<>(this, selectedMh3EnList);
        device_recyclerview.setAdapter(adapter);
    }

    private void addListenner() {
        imgv_edit.setOnClickListener(this);
        bt_add_device.setOnClickListener(this);
        device_recyclerview.setOnItemActionListener(new OnItemActionListener() {

            @Override
            public void OnItemDelete(int position) {
                // Removes the swiped item from the shared list and redraws the whole list, so
                // position must be a valid index into selectedMh3EnList.
                selectedMh3EnList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnItemClick(int position) {
            }
        });

        et_room_name.setOnClickListener(this);
    }

    private void hideInputMethod(){
        findViewById(R.id.rl_room_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputMethodManager.isActive()){
                    mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(),0);
                }
            }
        });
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgv_edit:
            case R.id.et_room_name:
                // Focus is switched on here because the other actions switch it off; the field
                // becomes editable only after this tap.
                et_room_name.setFocusable(true);
                et_room_name.setFocusableInTouchMode(true);
                et_room_name.requestFocus();
                et_room_name.findFocus();
                // 显示输入法
                mInputMethodManager.showSoftInput(et_room_name, InputMethodManager.SHOW_FORCED);
                // Puts the cursor after the existing text; for example, a six-character name
                // places the cursor at 6.
                if (!TextUtils.isEmpty(et_room_name.getText())) {
                    //方法用于设置光标位置。如果这个光标看起来以前是显示的，它将被显示。如果这个光标看起来以前不见了，它将被显示
                    et_room_name.setSelection(et_room_name.getText().length());
                }
                // The filtering watcher is attached only once editing starts through this tap.
                et_room_name.addTextChangedListener(textWatcher);
                break;
            case R.id.bt_add_device:
                // Hides the keyboard and locks the field before opening device selection with
                // request code 1, which onActivityResult checks for.
                if (mInputMethodManager.isActive()){
                    mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(),0);
                }
                et_room_name.setFocusable(false);
                et_room_name.setFocusableInTouchMode(false);
                readyGoForResult(SelectDeviceActivity.class,1);
                break;
            case R.id.tool_right_text:
                if (mInputMethodManager.isActive()){
                    mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(),0);
                }
                et_room_name.setFocusable(false);
                et_room_name.setFocusableInTouchMode(false);
                // An empty name is reported before an empty device list, and either one stops
                // submission before any request is sent.
                if (StringUtil.isEmpty(et_room_name.getText().toString())){
                    showFailedMsg(mContext.getString(R.string.roomNameIsNull));
                    return;
                }

                if (ListUtil.isEmpty(selectedMh3EnList)) {
                    showFailedMsg(mContext.getString(R.string.plsAddRoomDev));
                    return;
                }
                // The loading view is closed only in addRoomSuccess and addRoomFail.
                showLoadingView(mContext.getString(R.string.wait_pls));
                presenter.addRoom(StringUtil.parseStr(et_room_name.getText().toString()), selectedMh3EnList);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // Only an OK result for request code 1 is handled, and an empty or missing selectList
        // extra leaves the current list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String jsonStr = data.getStringExtra("selectList");
            if (StringUtil.isEmpty(jsonStr)) {
                return;
            }
            List<Mh3En> deviceInfos = GsonUtil.jsonStr2List(jsonStr, Mh3En.class);
            refreshSelectedDevListView(deviceInfos);
        }
    }

    private void refreshSelectedDevListView(List<Mh3En> deviceInfos){
        // A null or empty selection hides the header and the list but does not clear
        // selectedMh3EnList.
        if (deviceInfos == null || deviceInfos.size() == 0) {
            tv_room_device_tab.setVisibility(View.GONE);
            device_recyclerview.setVisibility(View.GONE);
            return;
        }
        tv_room_device_tab.setVisibility(View.VISIBLE);
        device_recyclerview.setVisibility(View.VISIBLE);
        // A non-empty result replaces the whole selection; for example, three chosen devices give
        // a list of exactly three, whatever was there before.
        selectedMh3EnList.clear();
        selectedMh3EnList.addAll(deviceInfos);
        adapter.notifyDataSetChanged();
    }

    private String stringFilter(String str) throws PatternSyntaxException {
        if (str != null) {
            // Allowed characters are CJK ideographs U+4E00 to U+9FA5, digits, ASCII letters,
            // underscore and hyphen, and the pattern also accepts the empty string.
            String regEx = "^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$";
            if (!str.matches(regEx)) {
                // Only when the whole string fails the pattern is every disallowed character
                // removed, so "Room 1!" becomes "Room1"; null becomes the empty string.
                str = str.replaceAll("[^\\u4E00-\\u9FA50-9a-zA-Z_-]", "");
            }
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of Enter arrive here, and the event is still passed on to
        // the default handling afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            // dispatchKeyEvent already runs on the UI thread, so runOnUiThread runs this task
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_room_name.setFocusable(false);
                    if (mInputMethodManager.isActive()){
                        mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(),0);
                    }
                }
            });
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void addRoomSuccess() {
        // Posted to the UI thread because this callback is reached from the reply listener, whose
        // thread is set by the socket proxy.
        AddRoomActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showSuccessMsg(mContext.getString(R.string.addRoomSuccess));

                // The same refresh intent goes out through LocalBroadcastManager and also as a
                // normal broadcast, so receivers registered either way get "refreshroomlist".
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data", "refreshroomlist");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                sendBroadcast(intent);

                finish();
            }
        });
    }

    @Override
    public void addRoomFail() {
        AddRoomActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the screen and its entries stay in place, so the user can submit
                // again.
                closeLoadingView();
                showFailedMsg(mContext.getString(R.string.addRoomFail));
            }
        });

    }

    TextWatcher textWatcher = new TextWatcher() {
        String filteredText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s, filters it, and writes back only when something was
            // removed. The equality check ends the second pass that setText triggers in this same
            // watcher.
            String currentText = et_room_name.getText().toString();
            filteredText = stringFilter(currentText.toString());
            if(!currentText.equals(filteredText)){
                et_room_name.setText(filteredText);
                et_room_name.setSelection(filteredText.length());//setSelection使光标一直处于末尾

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
