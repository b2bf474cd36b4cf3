/*
 * Shows one curtain passed in through the launching intent under the key "curtain", lets the user
 * drive and schedule it, and forwards each action to CurtainOperationPresenter, which builds and
 * sends the device command. onCreateView binds the views, registers listeners through addListener
 * and seeds the labels and sliders from the curtain's open_prop. The open, pause and close buttons
 * send 100, 150 or 0 through presenter.openCurtain, and the brightness slider sends its value when
 * released; renaming goes through modifyCurtainName. The schedule row passes the shared ampmOpEn
 * to AmpmActivity, and onActivityResult replaces it with the edited copy and refreshes the time
 * and state labels.
 */
package com.zenrato.modules.curtain.curtainitem.itemoperation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.modules.commom.plan.ampm.AmpmActivity;
import com.zenrato.modules.commom.plan.ampm.AmpmOpEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.StringUtil;

public class CurtainOperationActivity extends BaseActivity<CurtainOperationPresenter,CurtainOperationActivity> implements CurtainOperationContract.CurtainOperationView,View.OnClickListener{

    private static final String TAG = "CurtainOperation";
    private TextView curtain_op_state_top,curtain_op_name,curtain_op_state,curtain_op_time,curtain_op_bright_percent,curtain_op_color_percent;
    private LinearLayout curtain_op_edit;
    private SeekBar curtain_op_brightness_sk,curtain_op_color_sk;
    LinearLayout curtain_op_all_open,curtain_op_pause,curtain_op_all_off;
    /**
     * One dialog instance, created in onCreateView and handed to DialogUtils each time the name
     * edit row is tapped.
     */
    private Dialog selectedDialog;
    /**
     * Curtain read from the intent extras; its device_imei and curtain_id address every command
     * sent from this screen.
     */
    private CurtainItemEn curtainItemEn;
    private LinearLayout plan_alert_clock_ll;

    public CurtainOperationActivity() {
        // The initializers for isFind and ampmOpEn run before this body even though they are
        // declared further down, so the schedule starts enabled with 08:00 to 16:00 until
        // AmpmActivity returns other values.
        ampmOpEn.setClockTaskOpen(isFind);
        ampmOpEn.setOpenTime("08:00");
        ampmOpEn.setCloseTime("16:00");
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);
        title.setText("窗帘");
        // Must run before the label and slider setup below, which read open_prop and curtain_name
        // from it.
        curtainItemEn = getCurtainItemEn();
        curtain_op_state_top = (TextView) findViewById(R.id.curtain_op_state_top);
        curtain_op_name = (TextView) findViewById(R.id.curtain_op_name);
        curtain_op_edit = (LinearLayout) findViewById(R.id.curtain_op_edit);
        curtain_op_state = (TextView) findViewById(R.id.curtain_op_state);
        curtain_op_time = (TextView) findViewById(R.id.curtain_op_time);
        curtain_op_brightness_sk = (SeekBar) findViewById(R.id.curtain_op_brightness_sk);
        curtain_op_bright_percent = (TextView) findViewById(R.id.curtain_op_bright_percent);
        curtain_op_color_sk = (SeekBar) findViewById(R.id.curtain_op_color_sk);
        curtain_op_color_percent = (TextView) findViewById(R.id.curtain_op_color_percent);
        curtain_op_all_open = (LinearLayout) findViewById(R.id.curtain_op_all_open);
        curtain_op_pause = (LinearLayout) findViewById(R.id.curtain_op_pause);
        curtain_op_all_off = (LinearLayout) findViewById(R.id.curtain_op_all_close);
        plan_alert_clock_ll = (LinearLayout) findViewById(R.id.plan_alert_clock_ll);
        // Listeners are attached before setProgress is called, so setting the initial progress may
        // run onProgressChanged, which only rewrites the percent label; no command goes out
        // because sending happens only in onStopTrackingTouch.
        addListener();
        //设置初始值
        curtain_op_bright_percent.setText(StringUtil.isEmpty(curtainItemEn.getOpen_prop()) ? "100" : curtainItemEn.getOpen_prop());
        // Progress is parsed back from the label text, so a non-empty open_prop must be a plain
        // integer string; an empty one shows as fully open. A pause value of 150 is clamped by
        // SeekBar to its max.
        curtain_op_brightness_sk.setProgress(Integer.parseInt(curtain_op_bright_percent.getText().toString()));
        // The color label's starting text comes from the layout, so it must hold a plain integer
        // or parseInt throws here.
        curtain_op_color_sk.setProgress(Integer.parseInt(curtain_op_color_percent.getText().toString()));
        curtain_op_name.setText("" + curtainItemEn.getCurtain_name());
        // The top state label is derived through translate; for example, open_prop "0" shows the
        // closed label and "150" the paused one.
        curtain_op_state_top.setText("" + translate(curtainItemEn.getOpen_prop()));
    }

    /**
     * Maps an open_prop string to a state label: empty means open, 150 means pause, 0 means
     * closed, and any other number, such as " 45 ", means open after trimming. A non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    private String translate(String open_prop) {
        if(StringUtil.isEmpty(open_prop))
            return "开启";
        if(Integer.parseInt(open_prop.trim())==150){
            return "暂停";
        }
        if(Integer.parseInt(open_prop.trim())==0){
            return "关闭";
        }
        return "开启";
    }

    private void addListener() {
        curtain_op_edit.setOnClickListener(this);
        curtain_op_brightness_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only updates the label while dragging; nothing is sent from here.
                curtain_op_bright_percent.setText(""+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when the finger lifts, so one drag produces one openCurtain call with
                // the final progress rather than one per step; releasing at 60 sends "60".
                presenter.openCurtain(curtainItemEn.getDevice_imei(),curtainItemEn.getCurtain_id(),seekBar.getProgress()+"");
                Log.e(TAG, "on stop track touch ");
            }
        });
        curtain_op_color_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The color slider only mirrors its progress into curtain_op_color_percent;
                // releasing it sends no command.
                curtain_op_color_percent.setText(""+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        curtain_op_all_open.setOnClickListener(this);
        curtain_op_pause.setOnClickListener(this);
        curtain_op_all_off.setOnClickListener(this);
        plan_alert_clock_ll.setOnClickListener(this);
    }

    //获取传递过来的窗帘
    private CurtainItemEn getCurtainItemEn() {
        // Returns null when there is no intent; otherwise it reads the Parcelable stored under
        // "curtain".
        if(getIntent()==null)return null;
        Bundle bundle = getIntent().getExtras();
        return bundle.getParcelable("curtain");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_curtain_operation;
    }

    @Override
    public CurtainOperationPresenter getPresenter() {
        return new CurtainOperationPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars from the show*Msg methods are anchored to the name edit row.
        return curtain_op_edit;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success uses a short snackbar, while failures and exceptions below use the long one.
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
        // The switch covers only the rename row; the other controls are matched by the view and id
        // checks that follow.
        switch (v.getId()){
            case R.id.curtain_op_edit:
                DialogUtils.showInputAndClickDialog(this, selectedDialog, "请输入窗帘名字",curtain_op_name,5, new DialogInputOkClickListener() {
                    @Override
                    public void getInputEdit(String msg) {
                        // The entered text goes to the presenter, whose reply handler reports
                        // success or failure under command code 0014.
                        presenter.modifyCurtainName(curtainItemEn.getDevice_imei(),curtainItemEn.getCurtain_id(),msg);
                    }
                });
                break;
        }
        if(v==curtain_op_all_open){     //完全开启窗帘
            // The top label is set at once from the requested state, before any reply arrives; a
            // failed send is reported only through the snackbar and leaves the label as set.
            presenter.openCurtain(curtainItemEn.getDevice_imei(),curtainItemEn.getCurtain_id(),"100");
            curtain_op_state_top.setText("开启");
        }
        if(v==curtain_op_pause){        //暂停窗帘
            presenter.openCurtain(curtainItemEn.getDevice_imei(),curtainItemEn.getCurtain_id(),"150");
            curtain_op_state_top.setText("暂停");
        }
        if(v==curtain_op_all_off){      //完全关闭窗帘
            presenter.openCurtain(curtainItemEn.getDevice_imei(),curtainItemEn.getCurtain_id(),"0");
            curtain_op_state_top.setText("关闭");
        }

        if(v.getId()==R.id.plan_alert_clock_ll){
            Bundle bundle = new Bundle();
            bundle.putSerializable("ampm",ampmOpEn);
            // Request code 1 must match the check in onActivityResult, or the returned schedule is
            // ignored.
            readyGoForResult(AmpmActivity.class,1,bundle);
        }
    }

    /**
     * Shared by the constructor, the launch of AmpmActivity and onActivityResult; its
     * isClockTaskOpen flag drives the schedule state label.
     */
    boolean isFind = true;
    AmpmOpEn ampmOpEn = new AmpmOpEn();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        if(requestCode==1 && resultCode==Activity.RESULT_OK){
            // The returned object replaces the shared one, so the next tap on the schedule row
            // opens AmpmActivity with the edited times.
            ampmOpEn = (AmpmOpEn) data.getExtras().getSerializable("ampm");
            Log.e("ampm","ampmOpEn:"+ampmOpEn.toString());
            // Label text is the open time, a tilde, then the close time, each formatted by
            // StringUtil.parseStrDefautTime.
            String time = StringUtil.parseStrDefautTime(ampmOpEn.getOpenTime()) + "~" + StringUtil.parseStrDefautTime(ampmOpEn.getCloseTime());
            curtain_op_time.setText(""+time);
            curtain_op_state.setText(ampmOpEn.isClockTaskOpen()?"开启":"关闭");
        }

    }
}
