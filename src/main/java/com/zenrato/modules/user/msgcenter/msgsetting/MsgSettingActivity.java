/*
 * Shows four on/off message settings (normal push, device alarm, monitor alarm, do-not-disturb)
 * and a do-not-disturb time row, and keeps them in step with values read from and written to the
 * presenter. onCreateView binds the views. addLinearlayoutListener then wires the clicks, loads
 * the switch states and prepares the time dialog and its item listener. Each click in onClick
 * reads the stored value, flips it, shows it on the switch and writes it back, so storage rather
 * than the widget is the source of truth. The time row is enabled only while do-not-disturb is
 * stored as on.
 */
package com.zenrato.modules.user.msgcenter.msgsetting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.user.msgcenter.adapter.SettingMsgTimeAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;

/**
 * 消息设置界面
 */

public class MsgSettingActivity extends BaseActivity<MsgSettingPresenterImpl, MsgSettingActivity> implements View.OnClickListener, MsgSettingContract.MsgSettingView {

    private LinearLayout normal_msg_push_lin;
    private LinearLayout device_msg_lin;
    private LinearLayout monitor_alarm_lin;
    private LinearLayout msg_disturb_lin;
    private LinearLayout msg_disturb_time_lin;
    private TextView msg_disturb_time_text;
    private Switch msg_disturb_sth;
    private Switch monitor_alarm_sth;
    private Switch device_msg_sth;
    private Switch normal_msg_push_sth;
    /**
     * Entries of R.array.time_array, indexed by the list position the time dialog reports.
     * Positions 1 and 2 are read straight from it, so it needs at least three entries.
     */
    private String[] data;

    @Override
    public int getLayout() {
        return R.layout.activity_msg_setting;
    }

    /**
     * Views must be bound before addLinearlayoutListener runs, because it registers listeners on
     * them and sets their initial state.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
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
        /**
         * add listener 增加点击事件监听
         */
        addLinearlayoutListener();
    }

    /**
     * Each row and its switch share this activity as click listener, so tapping either lands in
     * the same onClick case. It then loads the stored switch states, reads the time labels and
     * builds the one Dialog that showTimeDialog reuses on every opening.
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


        initSwitchCheckedState();

        data = getResources().getStringArray(R.array.time_array);
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);

        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 shows the all-day string resource instead of data[0]. Positions 1 and
                // 2 show their own array label. Position 3 closes the list and opens a number
                // picker that writes its result into msg_disturb_time_text. Any other position
                // leaves the dialog open. The choice only changes the label; this listener does
                // not pass it to the presenter.
                if (position == ALL_DAY) {
                    msg_disturb_time_text.setText(R.string.msg_setting_all_day);
                    selectedDialog.dismiss();
                } else if (AFTER_NOON == position) {
                    msg_disturb_time_text.setText(data[position]);
                    selectedDialog.dismiss();
                } else if (NIGHT == position) {
                    msg_disturb_time_text.setText(data[position]);
                    selectedDialog.dismiss();
                } else if (CUSTOM_TIME == position) {
                    // The list dialog is closed before the picker opens, and the picker gets its
                    // own new Dialog rather than reusing selectedDialog.
                    selectedDialog.dismiss();
                    Dialog dialog = new Dialog(MsgSettingActivity.this, R.style.MyCommonDialog);
                    DialogUtils.showNumberPickerDialog(MsgSettingActivity.this, dialog, msg_disturb_time_text);
                }
            }
        };
    }


    /**
     * Initialization switch state initialization
     * 初始化开关设置当前状态
     */
    private void initSwitchCheckedState() {

        // Each switch starts from the stored value, so reopening the screen shows what was last
        // written.
        normal_msg_push_sth.setChecked(presenter.getPNormalMsgPushState());
        msg_disturb_sth.setChecked(presenter.getPDisturbPushState());
        monitor_alarm_sth.setChecked(presenter.getPMonitorAlarmPushState());
        device_msg_sth.setChecked(presenter.getPDeviceAlarmPushState());

        // Called last so that the time row's enabled state matches the do-not-disturb value just
        // loaded.
        setMsgDisturbTimeLinClickable();
    }

    @Override
    public MsgSettingPresenterImpl getPresenter() {
        return new MsgSettingPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return normal_msg_push_lin;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
     * Failures and exceptions both use the long snackbar; only success uses the short one.
     */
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

        // A Switch flips its own checked state before its click listener runs, so each case
        // ignores that flip and sets the switch from the stored value instead. Example: the stored
        // value is false and the user taps the switch, which turns on by itself. The case reads
        // false, sets checked to true and stores true. Tapping the row from the same state gives
        // the same result.
        switch (v.getId()) {
            case R.id.normal_msg_push_lin:
            case R.id.normal_msg_push_sth:
                boolean pNormalMsgPushState = presenter.getPNormalMsgPushState();
                normal_msg_push_sth.setChecked(!pNormalMsgPushState);
                presenter.setPNormalMsgPush(!pNormalMsgPushState);
                break;
            case R.id.device_msg_lin:
            case R.id.device_msg_sth:
                boolean pDeviceAlarmPushState = presenter.getPDeviceAlarmPushState();
                device_msg_sth.setChecked(!pDeviceAlarmPushState);
                presenter.setPDeviceAlarmPush(!pDeviceAlarmPushState);
                break;
            case R.id.monitor_alarm_lin:
            case R.id.monitor_alarm_sth:
                boolean pMonitorAlarmPushState = presenter.getPMonitorAlarmPushState();
                monitor_alarm_sth.setChecked(!pMonitorAlarmPushState);
                presenter.setPMonitorAlarmPush(!pMonitorAlarmPushState);
                break;
            case R.id.msg_disturb_lin:
            case R.id.msg_disturb_sth:
                boolean pDisturbPushState = presenter.getPDisturbPushState();
                msg_disturb_sth.setChecked(!pDisturbPushState);
                presenter.setPDisturbPush(!pDisturbPushState);
                // Must follow setPDisturbPush, because it reads the newly stored value back from
                // the presenter to enable or disable the time row.
                setMsgDisturbTimeLinClickable();
                break;
            case R.id.msg_disturb_time_lin:
            case R.id.msg_disturb_time_text:
                showTimeDialog();
                break;
        }
    }

    private void showTimeDialog() {

        // A new adapter over data is built on each opening, while the Dialog and the item listener
        // are the shared ones created in addLinearlayoutListener.
        DialogUtils.showDisturbTimeDialog(MsgSettingActivity.this, new SettingMsgTimeAdapter(this, data), selectedDialog,
                getString(R.string.msg_setting_choose_time), onItemClickListener);

    }

    /**
     * 设置时间text点击事件
     */
    private void setMsgDisturbTimeLinClickable() {
        // When disabled, the row receives no clicks, so the time dialog can only be opened while
        // do-not-disturb is stored as on.
        if (presenter.getPDisturbPushState()) {
            msg_disturb_time_lin.setEnabled(true);
            msg_disturb_time_lin.setClickable(true);
        } else {
            msg_disturb_time_lin.setEnabled(false);
            msg_disturb_time_lin.setClickable(false);
        }
    }


    private Dialog selectedDialog;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * List positions in the time dialog that onItemClickListener branches on; they must match the
     * order of R.array.time_array.
     */
    private static final int ALL_DAY = 0;
    private static final int AFTER_NOON = 1;
    private static final int NIGHT = 2;
    private static final int CUSTOM_TIME = 3;
}
