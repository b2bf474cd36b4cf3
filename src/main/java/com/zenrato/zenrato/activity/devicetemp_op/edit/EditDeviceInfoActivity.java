/*
 * Shows one smart device's name, IMEI, online state, version, auto-upgrade switch and screen-sleep
 * time, and lets the user change the name, the auto-upgrade flag and the sleep time. Each edit
 * first re-reads the device from the presenter by IMEI, keeps the pending value in newName,
 * autoUpdate or selectedPosition, and sends a request through the presenter. The presenter later
 * calls the matching success callback, which updates the label on the UI thread and writes the
 * changed entity back through presenter.updateDevice. Sleep times travel as code strings that
 * showTextView turns into labels.
 */
package com.zenrato.zenrato.activity.devicetemp_op.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.zenrato.utils.DialogUtils;

/**
 * Description : 编辑设备
 */
public class EditDeviceInfoActivity extends BaseActivity<EditDeviceInfoPresenterImpl
        , EditDeviceInfoActivity> implements EditDeviceInfoContract.EditDeviceInfoView, View.OnClickListener {

    private static final String TAG = "EditDeviceInfo";
    /**
     * Sleep-time codes as held in SmartDeviceEn.getSleep_time and in the R.array.sleep_time
     * entries; both showTextView overloads map each one to a label, e.g. "6" shows 30秒 and "255"
     * shows 永不.
     */
    private static final String FIVE_SECOND = "1";
    private static final String FIFTEEN_SECOND = "3";
    private static final String THIRTY_SECOND = "6";
    private static final String ONE_MINUTE = "10";
    private static final String FIVE_MINUTE = "50";
    private static final String NEVER = "255";

    /**
     * One dialog object serves both the rename prompt and the sleep-time list; initData creates it
     * once.
     */
    private Dialog addDialog;
    // 设备名称
    private TextView edit_device_name;
    // 设备imei
    private TextView edit_device_imei;
    // 设备状态
    private TextView edit_device_state;
    // 设备版本
    private TextView edit_device_version;
    // 设备灭屏时间
    private TextView edit_device_sleep_time;
    // 是否自动升级
    private Switch auto_upgrap;

    private RelativeLayout rela_name;
    private RelativeLayout rela_upgrade;
    private RelativeLayout rela_time;
    private String[] sleepArray;
    private SmartDeviceEn smartDeviceEn;
    /**
     * Name typed in the rename dialog, kept until updateDeviceNameSuccess applies it to the label
     * and the entity.
     */
    private String newName;
    /**
     * Switch state most recently requested; updateDeviceAutoUpgradeSuccess turns it into "1" or
     * "0".
     */
    private boolean autoUpdate;
    /**
     * Index into sleepArray of the highlighted option: set from the stored code before the dialog
     * opens, then to the tapped row, and read again when the server confirms the change.
     */
    private int selectedPosition;


    /**
     * Builds the presenter bound to this view; the presenter and title fields used below are
     * inherited from BaseActivity.
     */
    @Override
    public EditDeviceInfoPresenterImpl getPresenter() {
        return new EditDeviceInfoPresenterImpl(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_edit_device_info;
    }

    /**
     * Snackbars raised by the showXxxMsg methods anchor on the title view.
     */
    @Override
    public View getSnackView() {
        return title;
    }

    /**
     * Order matters: initData fills the views initView looked up, and addListener runs last so
     * that initData's setChecked on the switch does not fire the listener and send a request.
     */
    @Override
    public void onCreateView(Bundle saveInstanceState) {
        // 控件的初始化
        initView();

        // 数据的初始化
        initData();

        // 设置监听
        addListener();


    }

    /**
     * Fills every label from the device passed in the intent; with no device the labels keep their
     * layout defaults.
     */
    private void initData() {
        // 设置标题
        title.setText("编辑");
        // 获得对话框
        addDialog = new Dialog(this, R.style.MyCommonDialog);
        // 获得资源文件
        sleepArray = getResources().getStringArray(R.array.sleep_time);

        smartDeviceEn = getSmartDeviceEn();
        if (smartDeviceEn != null) {
            edit_device_name.setText(smartDeviceEn.getDevice_name());
            edit_device_imei.setText(smartDeviceEn.getDevice_imei());
            edit_device_version.setText(smartDeviceEn.getDevice_version());

            // Only the value "1" counts as online; any other value, null included, shows 离线.
            String online = smartDeviceEn.getOn_line();
            if ("1".equals(online)) {
                edit_device_state.setText("在线");
            } else {
                edit_device_state.setText("离线");

            }

            // The switch is checked only for "1". The listener is not attached yet, so this sends
            // nothing.
            String upgrad = smartDeviceEn.getAuto_update();
            if ("1".equals(upgrad)) {
                auto_upgrap.setChecked(true);
            } else {
                auto_upgrap.setChecked(false);
            }

            // A code outside the six known values leaves the sleep-time label unchanged.
            showTextView(smartDeviceEn.getSleep_time(), edit_device_sleep_time);
        }
    }

    private void addListener() {
        rela_name.setOnClickListener(this);
        rela_upgrade.setOnClickListener(this);
        rela_time.setOnClickListener(this);

        // 设置switcher 的监听
        auto_upgrap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires on any change of checked state, including setChecked calls made after this
            // listener is attached. Each change sends "1" when on and "0" when off.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "checked : " + isChecked);
                // Re-reads the stored device so that the success callback writes onto the current
                // stored copy.
                smartDeviceEn = presenter.getSmartDeviceEn(smartDeviceEn.getDevice_imei());
                autoUpdate = isChecked;
                if (isChecked) {
                    // 发送请求
                    presenter.updateSmartDeviceAutoUpgrade(smartDeviceEn.getDevice_imei(), "1");
                } else {
                    presenter.updateSmartDeviceAutoUpgrade(smartDeviceEn.getDevice_imei(), "0");
                }

            }
        });
    }

    private void initView() {
        edit_device_name = (TextView) findViewById(R.id.edit_device_name);
        edit_device_imei = (TextView) findViewById(R.id.edit_device_imei);
        edit_device_state = (TextView) findViewById(R.id.edit_device_state);
        edit_device_version = (TextView) findViewById(R.id.edit_device_version);
        edit_device_sleep_time = (TextView) findViewById(R.id.edit_device_sleep_time);

        auto_upgrap = (Switch) findViewById(R.id.auto_upgrap);

        rela_name = (RelativeLayout) findViewById(R.id.rela_name);
        rela_upgrade = (RelativeLayout) findViewById(R.id.rela_upgrade);
        rela_time = (RelativeLayout) findViewById(R.id.rela_time);
    }

    private SmartDeviceEn getSmartDeviceEn() {
        // Reads the Parcelable under the "device" key; a null intent yields null.
        return getIntent() == null ? null : (SmartDeviceEn) getIntent().getExtras().getParcelable("device");
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use a short snackbar; failures and exceptions use a long one.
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
        // Every row tap first re-reads the device by IMEI so the dialogs show the stored values.
        smartDeviceEn = presenter.getSmartDeviceEn(smartDeviceEn.getDevice_imei());
        switch (v.getId()) {
            case R.id.rela_name:
                // 弹出修改名称的对话框
                DialogUtils.showInputAndClickDialog(this, addDialog, "修改设备名称", smartDeviceEn.getDevice_name(), 4, new DialogInputOkClickListener() {
                    @Override
                    public void getInputEdit(String edit) {
                        newName = edit;
                        // 发送请求
                        presenter.updateSmartDeviceName(smartDeviceEn.getDevice_imei(), edit);
                    }
                });

                break;

            // The upgrade row takes no action here; the switch listener sends auto-upgrade
            // requests.
            case R.id.rela_upgrade:
                break;

            // Highlights the stored code in the list. If it matches no entry in sleepArray,
            // selectedPosition keeps its previous value, which starts at 0.
            case R.id.rela_time:
                // 显示相应的箭头
                setSelectedPosition(smartDeviceEn.getSleep_time());
                // 修改设备灭屏时间
                showDialog("灭屏时间", sleepArray);
                break;
        }
    }

    /**
     * 修改设备名称
     */
    @Override
    public void updateDeviceNameSuccess() {
        // 修改ui
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edit_device_name.setText(newName);
            }
        });
        // 修改数据库
        smartDeviceEn.setDevice_name(newName);
        presenter.updateDevice(smartDeviceEn);

    }

    /**
     * 修改设备自动升级
     */
    @Override
    public void updateDeviceAutoUpgradeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                auto_upgrap.setEnabled(true);
            }
        });
        if (autoUpdate) {
            smartDeviceEn.setAuto_update("1");
        } else {
            smartDeviceEn.setAuto_update("0");
        }
        presenter.updateDevice(smartDeviceEn);
    }

    /**
     * 修改设备灭屏时间
     */
    @Override
    public void updateDeviceSleepTimeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTextView(sleepArray[selectedPosition], edit_device_sleep_time);
            }
        });
        smartDeviceEn.setSleep_time(sleepArray[selectedPosition]);
        presenter.updateDevice(smartDeviceEn);
    }

    @Override
    public void takeSwitchEnable() {
        auto_upgrap.setEnabled(true);

    }

    @Override
    public void setSwitchCheckedstate() {
       Log.e(TAG, "auto update : " + "\u00ea" + smartDeviceEn.getAuto_update());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                auto_upgrap.setChecked(smartDeviceEn.getAuto_update().equals("1" )? true : false);
            }
        });

    }


    /**
     * 设置textview的数字
     *
     * @param target   当前从数据库拿到的数据
     * @param textView 相应的控件
     */
    private void showTextView(String target, TextView textView) {
        switch (target) {
            case FIVE_SECOND:
                textView.setText("5秒");
                break;
            case FIVE_MINUTE:
                textView.setText("5分钟");
                break;
            case FIFTEEN_SECOND:
                textView.setText("15秒");
                break;
            case THIRTY_SECOND:
                textView.setText("30秒");
                break;
            case ONE_MINUTE:
                textView.setText("1分钟");
                break;
            case NEVER:
                textView.setText("永不");
                break;
        }
    }

    /**
     * Same mapping as the overload above, but returns the label; an unknown code gives an empty
     * string. The dialog rows use this form.
     */
    private String showTextView(String target) {
        String str = "";
        switch (target) {
            case FIVE_SECOND:
                str = "5秒";
                break;
            case FIVE_MINUTE:
                str = "5分钟";
                break;
            case FIFTEEN_SECOND:
                str = "15秒";
                break;
            case THIRTY_SECOND:
                str = "30秒";
                break;
            case ONE_MINUTE:
                str = "1分钟";
                break;
            case NEVER:
                str = "永不";
                break;
        }
        return str;
    }

    /**
     * 找到之前保存下来的data彩值， 用以选项的选中
     *
     * @param type
     */
    private void setSelectedPosition(String type) {
        for (int i = 0; i < sleepArray.length; i++) {
            if (type.equals(sleepArray[i])) {
                selectedPosition = i;
                break;
            }
        }
    }


    /**
     * Fills the shared dialog with one row per code in item. Tapping the code already stored shows
     * a snackbar and keeps the dialog open. Any other row becomes selected, is redrawn with the
     * highlight, is sent through the presenter, and closes the dialog.
     */
    private void showDialog(String title, String[] item) {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null, false);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list_view);
        DialogAdapter dialogAdapter = new DialogAdapter(item);
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares against the entity refreshed in onClick, so the check uses the stored
                // value.
                if (sleepArray[position].equals(smartDeviceEn.getSleep_time())) {
                    Snackbar.make(textView, "请选择其他灭屏时间", Snackbar.LENGTH_LONG).show();
                } else {
                    selectedPosition = position;
                    dialogAdapter.notifyDataSetChanged();
                    // 发送请求
                    presenter.updateSmartDeviceSleepTime(smartDeviceEn.getDevice_imei(), item[position]);
                    addDialog.dismiss();
                }

            }
        });

        textView.setText(title);
        addDialog.setContentView(view);
        addDialog.show();
        Window dialogWindow = addDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Sizes the dialog from the screen width: on a 1080-pixel-wide screen it is 972 wide and
        // sits 54 pixels above the bottom edge.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        p.gravity = Gravity.BOTTOM;
        p.y = (int) (d.getWidth() * 0.05);
        dialogWindow.setAttributes(p);
    }

    /**
     * Rows for the sleep-time dialog. Each row shows the label for its code. The row at
     * selectedPosition gets the primary color and a visible check icon.
     */
    private class DialogAdapter extends BaseAdapter {
        private String[] itemname;

        public DialogAdapter(String[] itemname) {
            this.itemname = itemname;
        }

        @Override
        public int getCount() {
            return itemname.length;
        }

        @Override
        public Object getItem(int position) {
            return itemname[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(EditDeviceInfoActivity.this)
                        .inflate(R.layout.layout_dialog_list_item, null, false);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.item_text);
                viewHolder.radioButton = (ImageView) convertView.findViewById(R.id.item_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(showTextView(itemname[position]));

            // 选中项高亮并显示勾选图标
            if (selectedPosition == position) {
                viewHolder.textView.setTextColor(ContextCompat.getColor(EditDeviceInfoActivity.this, R.color.colorPrimary));
                viewHolder.radioButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textView.setTextColor(ContextCompat.getColor(EditDeviceInfoActivity.this, R.color.btn_text));
                viewHolder.radioButton.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView radioButton;
        }


    }
}
