/*
 * Lets the user rename a room and change which devices belong to it. On creation it reads the room
 * id and name from the intent and asks the presenter for the room's current devices. Those devices
 * are shown in a swipe-to-delete list; the loaded list is kept in origDeviceList, while
 * selectedDeviceList holds what the screen shows. Devices picked in SelectDeviceActivity are
 * merged in without duplicates. Pressing the toolbar text compares the two lists, turns the
 * difference into delete and add records, and sends them with the new name. Presenter callbacks
 * are applied through runOnUiThread.
 */
package com.zenrato.modules.room.editroom;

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
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class EditRoomActivity extends BaseActivity<EditRoomPresenter, EditRoomActivity>
    implements EditRoomContract.EditRoomView, View.OnClickListener {

  EditText et_room_name;

  ImageView imgv_edit;

  TextView tv_room_device_tab;

  Button bt_add_device;

  LeftSwipeRecyclerView device_recyclerview;
  /**
   * Bound to selectedDeviceList, so every change to that list must be followed by a notify call.
   */
  RVAdapter<Mh3En> adapter;

  String roomName;
  String roomId;

  /**
   * Read from the "isclick_add_dev" extra, defaulting to false; only when true does onBackPress
   * send the "refreshroomlist" broadcast.
   */
  boolean isclick_add_dev;

  /**
   * Set by getRoomMh3BaseInfoSuccess and null until that reply arrives; the save logic compares
   * the displayed list against it.
   */
  List<Mh3En> origDeviceList;
  /**
   * Mutated in place with clear, add and remove but never reassigned, because the adapter holds
   * this exact list object.
   */
  List<Mh3En> selectedDeviceList = new ArrayList<>();

  InputMethodManager mInputMethodManager;

  @Override public EditRoomPresenter getPresenter() {
    return new EditRoomPresenter(this);
  }

  @Override public void onCreateView(Bundle savedInstanceState) {
    title.setText(getString(R.string.editRoom));
    tool_right_text.setVisibility(View.VISIBLE);
    tool_right_text.setText("完成");
    tool_right_text.setOnClickListener(this);
    // Intent data must be read before getData, which needs roomId, and views must be found in
    // initView before addListenner attaches handlers to them.
    getIntentData();
    getData();
    initView();
    addListenner();
    // Assigned last; it is only read inside click and key handlers, which run after onCreateView
    // has returned.
    mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  private void getIntentData() {
    if (getIntent() == null) {
      return;
    }
    Bundle bundle = getIntent().getExtras();
    roomId = bundle.getString("room_id");
    roomName = bundle.getString("room_name");
    // A missing extra gives false.
    isclick_add_dev = bundle.getBoolean("isclick_add_dev", false);
  }

  //网络请求
  private void getData() {
    // The reply comes back later through getRoomMh3BaseInfoSuccess or getRoomMh3BaseInfoFail.
    presenter.getRoomMh3BaseInfo(roomId);
  }

  @Override public int getLayout() {
    return R.layout.activity_room_addroom;
  }

  private void initView() {
    et_room_name = (EditText) findViewById(R.id.et_room_name);
    et_room_name.setText(roomName + "");
    imgv_edit = (ImageView) findViewById(R.id.imgv_edit);
    tv_room_device_tab = (TextView) findViewById(R.id.tv_room_device_tab);
    bt_add_device = (Button) findViewById(R.id.bt_add_device);
    intRecView();
    // Hides the keyboard when the device area is tapped.
    hideInputMethod();
  }

  private void intRecView() {
    device_recyclerview = (LeftSwipeRecyclerView) findViewById(R.id.device_recycler);
    device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
    MyDividerItemDecoration mDivider = new MyDividerItemDecoration(this, 1);
    device_recyclerview.addItemDecoration(mDivider);
    device_recyclerview.setHasFixedSize(true);
    adapter = new RVAdapter<>(this, selectedDeviceList);
    device_recyclerview.setAdapter(adapter);
  }

  private void addListenner() {
    imgv_edit.setOnClickListener(this);
    bt_add_device.setOnClickListener(this);
    device_recyclerview.setOnItemActionListener(new OnItemActionListener() {
      // A swipe delete removes the device only from the displayed list; origDeviceList still holds
      // it, so saving reports it as deleted.
      @Override public void OnItemDelete(int position) {
        selectedDeviceList.remove(position);
        adapter.notifyDataSetChanged();
      }

      @Override public void OnItemClick(int position) {

      }
    });
    et_room_name.setOnClickListener(this);
  }

  @Override public View getSnackView() {
    return title;
  }

  @Override public void showSuccessMsg(String msg) {
    showSnackBarShort(msg);
  }

  @Override public void showFailedMsg(String msg) {
    showSnackBarLong(msg);
  }

  @Override public void showExceptionMsg(String msg) {
    showSnackBarLong(msg);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_add_device:
        if (mInputMethodManager.isActive()) {
          mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(), 0);
        }
        // The name field stops taking focus until the field or the edit icon is tapped again.
        et_room_name.setFocusable(false);
        et_room_name.setFocusableInTouchMode(false);
        // Request code 1 is the code onActivityResult checks for.
        readyGoForResult(SelectDeviceActivity.class, 1);
        break;
      case R.id.imgv_edit:
      case R.id.et_room_name:
        et_room_name.setFocusable(true);
        et_room_name.setFocusableInTouchMode(true);
        et_room_name.requestFocus();
        et_room_name.findFocus();
        mInputMethodManager.showSoftInput(et_room_name, InputMethodManager.SHOW_FORCED);
        //将光标移至文字末尾
        if (!TextUtils.isEmpty(et_room_name.getText())) {
          et_room_name.setSelection(et_room_name.getText().length());
        }
        // Attaches the character filter that strips disallowed input while the name is being
        // edited.
        et_room_name.addTextChangedListener(textWatcher);
        break;
      case R.id.tool_right_text:
        if (mInputMethodManager.isActive()) {
          mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(), 0);
        }
        et_room_name.setFocusable(false);
        et_room_name.setFocusableInTouchMode(false);

        // An empty name is rejected before any list comparison or request.
        if (StringUtil.isEmpty(et_room_name.getText().toString())) {
          showFailedMsg(mContext.getString(R.string.roomNameIsNull));
          return;
        }

        //遍历改变未删除与删除的值
        List<Mh3En> posStringList = new ArrayList<>();
        if (ListUtil.isEmpty(selectedDeviceList)) {
          if (ListUtil.isEmpty(origDeviceList)) {
            // With no original and no displayed devices there is nothing to compare, so it returns
            // without a request or a message.
            return;
          } else {
            // Every original device was removed on screen, so each one becomes a delete record.
            for (Mh3En dev : origDeviceList) {
              dev.setDelete(true);
              posStringList.add(dev);
            }
          }
        } else {
          if (ListUtil.isEmpty(origDeviceList)) {
            // No devices were bound before, so every displayed device is an addition.
            for (Mh3En dev : selectedDeviceList) {
              dev.setDelete(false);
              posStringList.add(dev);
            }
          } else {
            // A copy, so the removals below leave the list the adapter displays whole.
            List<Mh3En> addlist = new ArrayList<>(selectedDeviceList);
            boolean isExist;
            // Example: orig [A,B] and displayed [B,C]. B matches and is dropped from addlist, and
            // A is marked delete. Then [C] is appended, giving [A(delete), C]. Matching relies on
            // Mh3En.equals.
            for (Mh3En dev : origDeviceList) {
              isExist = false;
              for (Mh3En sele : addlist) {
                if (sele.equals(dev)) {
                  // The break right after the removal ends the inner loop before its iterator is
                  // used again.
                  addlist.remove(sele);
                  isExist = true;
                  break;
                }
              }
              if (!isExist) {
                dev.setDelete(true);
                posStringList.add(dev);
              }
            }
            posStringList.addAll(addlist);
          }
        }
        // Closed by editRoomSuccess or editRoomFail.
        showLoadingView(mContext.getString(R.string.wait_pls));
        presenter.editRoom(roomId, StringUtil.parseStr(et_room_name.getText().toString()), posStringList);
        break;
    }
  }

  private void setReslt() {
    Intent intent = new Intent();
    // Returns the new name under "room_name" with RESULT_OK; called only after a successful save.
    intent.putExtra("room_name", StringUtil.parseStr(et_room_name.getText().toString()));
    setResult(RESULT_OK, intent);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Intent intent = new Intent();
    if (requestCode == 1 && resultCode == RESULT_OK) {
      // The picker returns its choice as a JSON array string, which is parsed into Mh3En objects
      // below.
      String selectList = data.getStringExtra("selectList");
      if (StringUtil.isEmpty(selectList)) {
        return;
      }
      List<Mh3En> list = GsonUtil.jsonStr2List(selectList, Mh3En.class);
      refreshSelectedDevListView(list);
    }
  }

  /**
   * 刷新列表数据
   */
  private void refreshDevListView(List<Mh3En> list) {
    // A null or empty server list hides both the header and the list.
    if (list == null || list.size() == 0) {
      tv_room_device_tab.setVisibility(View.GONE);
      device_recyclerview.setVisibility(View.GONE);
      return;
    }
    tv_room_device_tab.setVisibility(View.VISIBLE);
    device_recyclerview.setVisibility(View.VISIBLE);
    // Replaces the displayed contents with the server list. The two lists are separate but share
    // the same Mh3En objects.
    selectedDeviceList.clear();
    selectedDeviceList.addAll(list);
    adapter.notifyDataSetChanged();
  }

  /**
   * 刷新列表数据
   */
  private void refreshSelectedDevListView(List<Mh3En> list) {
    // Merges picked devices into the displayed list, skipping any that already equal an entry.
    // Example: shown [A,B] and picked [B,C,C] give [A,B,C], because the first C is added before
    // the second is checked.
    if (list == null || list.size() == 0) {
      return;
    }
    tv_room_device_tab.setVisibility(View.VISIBLE);
    device_recyclerview.setVisibility(View.VISIBLE);
    boolean isExist;
    for (Mh3En dev : list) {
      isExist = false;
      for (Mh3En sele : selectedDeviceList) {
        if (sele.equals(dev)) {
          isExist = true;
          break;
        }
      }
      if (!isExist) {
        selectedDeviceList.add(dev);
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override public void getRoomMh3BaseInfoSuccess(final List<Mh3En> deviceList) {
    // Stored before posting, so the save comparison sees the server list even if the UI update has
    // not run yet.
    origDeviceList = deviceList;
    // View updates are posted to the main thread regardless of which thread delivers the reply.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        refreshDevListView(deviceList);
      }
    });
  }

  @Override public void getRoomMh3BaseInfoFail() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        showFailedMsg(mContext.getString(R.string.getbinddevFail));
      }
    });
  }

  @Override public void editRoomSuccess() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        closeLoadingView();
        showSuccessMsg(mContext.getString(R.string.editRoomSuccess));
        setReslt();
      }
    });
  }

  @Override public void editRoomFail() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        closeLoadingView();
        showFailedMsg(mContext.getString(R.string.editRoomFail));
      }
    });
  }

  @Override public void onBackPress() {
    if (isclick_add_dev) {
      Intent mIntent = new Intent("android.intent.action.CART_BROADCAST");
      mIntent.putExtra("data", "refreshroomlist");
      //发送广播
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
      sendBroadcast(mIntent);
    }
  }

  TextWatcher textWatcher = new TextWatcher() {
    String filteredText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads the whole field rather than the changed range, so pasted text is filtered too.
      String strName = et_room_name.getText().toString();
      filteredText = stringFilter(strName.toString());
      if (!strName.equals(filteredText)) {
        // Setting the filtered text fires this watcher again. On that pass the text already passes
        // the filter, so it does not loop. Example: typing "ab!c" leaves "abc".
        et_room_name.setText(filteredText);
        // Puts the cursor at the end after the replacement.
        et_room_name.setSelection(filteredText.length());
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


  };

  /**
   * Allowed characters are CJK U+4E00–U+9FA5, digits, letters, underscore and hyphen. A failing
   * string loses every character outside that set, e.g. "ab!c" → "abc". null returns "".
   */
  private String stringFilter(String str) throws PatternSyntaxException {
    String strRegEx;
    if (str != null) {
      strRegEx = "^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$";//只允许中文字母数字下划线 -
      // matches tests the whole string, so a single disallowed character triggers the replaceAll
      // below.
      boolean isLetter = str.matches(strRegEx);
      if (!isLetter) {
        String newStr = str.replaceAll("[^\\u4E00-\\u9FA50-9a-zA-Z_-]", "");
        str = newStr;
      }
    } else {
      str = "";
    }
    return str;
  }

  private void hideInputMethod() {
    findViewById(R.id.rl_room_device).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mInputMethodManager.isActive()) {
          mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(), 0);
        }
      }
    });
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Enter drops focus from the name field and hides the keyboard; the event is still passed on
    // to super.
    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          et_room_name.setFocusable(false);
          //软键盘消失
          if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(et_room_name.getWindowToken(), 0);
          }
        }
      });
    }
    return super.dispatchKeyEvent(event);
  }
}
