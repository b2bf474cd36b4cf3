/*
 * Shows the message settings screen: four on/off switches for normal pushes, device alarms,
 * monitor alarms and do-not-disturb, plus a row for picking the do-not-disturb time range. Every
 * switch value is read from and written through the presenter, and the switch widgets only mirror
 * that stored value. A row and its switch share one click path that flips the stored value. The
 * time row is enabled only while do-not-disturb is on, and it opens a list dialog whose choice is
 * written into msg_disturb_time_text.
 */
package com.zenrato.zenrato.activity.msgcenter.msgsetting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.msgcenter.adapter.SettingMsgTimeAdapter;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.utils.DialogUtils;

public class MsgSettingActivity extends BaseActivity<MsgSettingPresenterImpl, MsgSettingActivity>
        implements View.OnClickListener, MsgSettingContract.MsgSettingView {
    private LinearLayout normal_msg_push_lin, device_msg_lin, monitor_alarm_lin, msg_disturb_lin, msg_disturb_time_lin;
    private Switch msg_disturb_sth, monitor_alarm_sth, device_msg_sth, normal_msg_push_sth;
    /**
     * 屏蔽的时间段
     */
    private TextView msg_disturb_time_text;
    /**
     * Entries of R.array.time_array, indexed by the same positions that the constants below
     * compare against.
     */
    private String[] data;
    /**
     * 时间的Dialog
     */
    private Dialog selectedDialog;
    /**
     * 选择时间回调
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Positions in the time list dialog: 0 and 3 get special handling, while 1 and 2 show the
     * matching entry of data.
     */
    private static final int ALL_DAY = 0;
    private static final int AFTER_NOON = 1;
    private static final int NIGHT = 2;
    private static final int CUSTOM_TIME = 3;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getString(R.string.msg_setting));

        normal_msg_push_lin = (LinearLayout) findViewById(R.id.normal_msg_push_lin);
        device_msg_lin = (LinearLayout) findViewById(R.id.device_msg_lin);
        monitor_alarm_lin = (LinearLayout) findViewById(R.id.monitor_alarm_lin);
        msg_disturb_lin = (LinearLayout) findViewById(R.id.msg_disturb_lin);
        msg_disturb_time_lin = (LinearLayout) findViewById(R.id.msg_disturb_time_lin);
        msg_disturb_time_text = (TextView) findViewById(R.id.msg_disturb_time_text);

        msg_disturb_sth = (Switch) findViewById(R.id.msg_disturb_sth);
        monitor_alarm_sth = (Switch) findViewById(R.id.monitor_alarm_sth);
        device_msg_sth = (Switch) findViewById(R.id.device_msg_sth);
        normal_msg_push_sth = (Switch) findViewById(R.id.normal_msg_push_sth);
        // Runs after every findViewById above, because it dereferences each of these views.
        addLinearlayoutListener();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    public MsgSettingPresenterImpl getPresenter() {
        return new MsgSettingPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return normal_msg_push_lin;
    }


    /**
     * 添加监听
     */
    private void addLinearlayoutListener() {
        normal_msg_push_lin.setOnClickListener(this);
        device_msg_lin.setOnClickListener(this);
        monitor_alarm_lin.setOnClickListener(this);
        msg_disturb_lin.setOnClickListener(this);
        msg_disturb_time_lin.setOnClickListener(this);

        msg_disturb_sth.setOnClickListener(this);
        monitor_alarm_sth.setOnClickListener(this);
        device_msg_sth.setOnClickListener(this);
        normal_msg_push_sth.setOnClickListener(this);

        // Switches are set from stored values after the listeners are attached; setChecked does
        // not fire an OnClickListener, so nothing is written back here.
        initSwitchCheckedState();
        data = getResources().getStringArray(R.array.time_array);
        // One dialog is built here and reused each time the time list is shown.
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // All-day shows its own string resource rather than data[0]. A position above 3
                // matches no branch and leaves the dialog open.
                if (position == ALL_DAY) {          // 全天免打扰
                    msg_disturb_time_text.setText(R.string.msg_setting_all_day);
                    selectedDialog.dismiss();
                } else if (AFTER_NOON == position) {  // 下午
                    msg_disturb_time_text.setText(data[position]);
                    selectedDialog.dismiss();
                } else if (NIGHT == position) {        // 夜里
                    msg_disturb_time_text.setText(data[position]);
                    selectedDialog.dismiss();
                } else if (CUSTOM_TIME == position) {    // 自定义时间
                    // The list dialog is closed first, then a separate number picker dialog writes
                    // the custom range into msg_disturb_time_text.
                    selectedDialog.dismiss();
                    Dialog numberDialog = new Dialog(MsgSettingActivity.this, R.style.MyCommonDialog);
                    DialogUtils.showNumberPickerDialog(MsgSettingActivity.this, numberDialog, msg_disturb_time_text);
                }
            }
        };
    }

    /**
     * 提取判断开关的状态
     */
    private void initSwitchCheckedState() {
        normal_msg_push_sth.setChecked(presenter.getPNormalMsgPushState());
        msg_disturb_sth.setChecked(presenter.getPDisturbPushState());
        monitor_alarm_sth.setChecked(presenter.getPMonitorAlarmPushState());
        device_msg_sth.setChecked(presenter.getPDeviceAlarmPushState());
        setMsgDisturbTimeLinClickable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_msg_push_lin:
            case R.id.normal_msg_push_sth:
                // The stored value, not the switch, decides the new state: a tap on the switch has
                // already flipped it, so negating the switch's own state would undo the tap.
                // Example: the stored value is true, so the switch is set to false and false is
                // stored.
                boolean normalState = presenter.getPNormalMsgPushState();
                normal_msg_push_sth.setChecked(!normalState);
                presenter.setPNormalMsgPush(!normalState);
                break;
            case R.id.device_msg_lin:
            case R.id.device_msg_sth:
                boolean deviceState = presenter.getPDeviceAlarmPushState();
                device_msg_sth.setChecked(!deviceState);
                presenter.setPDeviceAlarmPush(!deviceState);
                break;
            case R.id.monitor_alarm_lin:
            case R.id.monitor_alarm_sth:
                boolean monitorAlarmState = presenter.getPMonitorAlarmPushState();
                monitor_alarm_sth.setChecked(!monitorAlarmState);
                presenter.setPMonitorAlarmPush(!monitorAlarmState);
                break;
            case R.id.msg_disturb_lin:
            case R.id.msg_disturb_sth:
                boolean disturbState = presenter.getPDisturbPushState();
                msg_disturb_sth.setChecked(!disturbState);
                presenter.setPDisturbPush(!disturbState);
                // Called after the new value is stored, because it reads the stored value to
                // enable or disable the time row.
                setMsgDisturbTimeLinClickable();
                break;
            case R.id.msg_disturb_time_lin:
            case R.id.msg_disturb_time_text:    // 选择时间
                showTimeDialog();
                break;
        }
    }

    /**
     * 显示时间选择的Dialog
     */
    private void showTimeDialog() {
        // A new adapter over data is built for each showing, while selectedDialog and
        // onItemClickListener are reused.
        SettingMsgTimeAdapter adapter = new SettingMsgTimeAdapter(MsgSettingActivity.this, data);
        // 显示时间选择的Dialog
        DialogUtils.showDisturbTimeDialog(this, adapter, selectedDialog, getString(R.string.msg_setting_choose_time), onItemClickListener);
    }

    /**
     * 当消息免打扰为true时，下面控件可以点击，否则不可点击
     */
    private void setMsgDisturbTimeLinClickable() {
        // Disabling the row and making it unclickable together keeps taps from reaching onClick
        // while do-not-disturb is off.
        if (presenter.getPDisturbPushState()) {
            msg_disturb_time_lin.setEnabled(true);
            msg_disturb_time_lin.setClickable(true);
        } else {
            msg_disturb_time_lin.setEnabled(false);
            msg_disturb_time_lin.setClickable(false);
        }
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success uses a short snackbar, while failures and exceptions below use a long one.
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
}
