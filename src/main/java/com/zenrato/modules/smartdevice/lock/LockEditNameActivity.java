/*
 * Sets the display name stored for the lock whose MAC is in Constans.deviceAdress. The edit box is
 * filled in advance from the "name" extra. The button, wired by LockEditNameActivity_ViewBinding,
 * calls onViewClicked, which saves the entered text to the CW02 table and finishes the screen.
 * LockActivity reads this name back when it lists scanned locks.
 */
package com.zenrato.modules.smartdevice.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CW02En;
import com.zenrato.modules.room.roomlist.RoomListPresenter;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.utils.StringUtil;
import com.zenrato.zenrato.R;

public class LockEditNameActivity extends BaseActivity {

    EditText itemEvCw02Name;
    Button itemBtnCw02Name;
    private String name;

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_lock_name_edit_save;
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public RoomListPresenter getPresenter() {
        return null;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    private void getIntentData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            name = StringUtil.parseStr(b.getString("name"));
        }
    }

    private void initView() {
        if (!StringUtil.isEmpty(name)) {
            itemEvCw02Name.setText(name);
            int len = name.length();
            // Puts the cursor after the last character.
            itemEvCw02Name.setSelection(len);
        }
    }

    private void setReslt() {
        // This local name, read from the edit box, hides the field filled from the intent.
        String name = StringUtil.parseStr(itemEvCw02Name.getText().toString());
        if (StringUtil.isEmpty(name)) {
            showSuccessMsg(getString(R.string.nameisNull));
            return;
        }
        String mac = StringUtil.parseStr(Constans.deviceAdress);

        // Lookup by MAC keeps one record per lock: an existing record gets the new name, otherwise
        // a new one is saved with the address and name.
        CW02En _e = DbUtil.getCW02Dao().queryCW02Single(mac);
        if (_e != null) {
            _e.setCw_name(name);
            DbUtil.getCW02Dao().updateCW02(_e);
        } else {
            _e = new CW02En();
            _e.setCw_address(mac);
            _e.setCw_name(name);
            DbUtil.getCW02Dao().saveOrUpdateCW02(_e);
        }
        showSuccessMsg(getString(R.string.setnamesuccess));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read and the views bound before initView, because initView writes into
        // itemEvCw02Name, which stays null until ButterKnife.bind assigns it.
        getIntentData();
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.set_name));

    }


    public void onViewClicked() {
        // Any exception from the lookup or the save becomes a failure message, and the screen
        // stays open.
        try {
            setReslt();
        } catch (Exception e) {
            showSuccessMsg(getString(R.string.setnamefail));
        }
    }
}
