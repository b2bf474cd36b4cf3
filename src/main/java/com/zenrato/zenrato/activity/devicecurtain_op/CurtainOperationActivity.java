/*
 * Shows the detail screen for one curtain, taken from the CurtainItemEn passed in the intent under
 * "curtain". Each seek bar copies its progress into its percentage label as it moves. Releasing
 * curtain_op_brightness_sk sends that progress to the presenter as the new opening. The edit row
 * opens a name-input dialog whose result goes to the presenter as a rename. Listeners are attached
 * before the first progress is set, so that setProgress call already runs through the
 * label-updating callback.
 */
package com.zenrato.zenrato.activity.devicecurtain_op;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.zenrato.utils.DialogUtils;

/**
 * Description:窗帘的详细操作界面
 */
public class CurtainOperationActivity extends BaseActivity<CurtainOperationPresenterImpl, CurtainOperationActivity> implements CurtainOperationContract.CurtainOperationView, View.OnClickListener {

    private final static String TAG = "CurtainActivity";
    private TextView curtain_op_name, curtain_op_state,curtain_op_state_top, curtain_op_time;
    private LinearLayout curtain_op_edit;
    /**
     * Created once in onCreateView and reused by every rename dialog that the edit row opens.
     */
    private Dialog selectedDialog;
    /**
     * The curtain this screen acts on; its device_imei and curtain id go into every request the
     * presenter builds.
     */
    private CurtainItemEn curtainItemEn;
    private SeekBar curtain_op_brightness_sk, curtain_op_color_sk;
    private TextView curtain_op_bright_percent, curtain_op_color_percent;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);
        title.setText("窗帘");
        // Read before the views are wired, because the label setup below dereferences it.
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
        addListener();
        // The label takes the curtain's open_prop and is then parsed back into an int to place
        // curtain_op_brightness_sk; since the listener is already attached, a changed progress
        // rewrites the label with the same digits, e.g. "40" gives progress 40 and label "40".
        curtain_op_bright_percent.setText(curtainItemEn.getOpen_prop());
        curtain_op_brightness_sk.setProgress(Integer.parseInt(curtain_op_bright_percent.getText().toString()));
        // The second bar is placed from whatever text its label holds at this point.
        curtain_op_color_sk.setProgress(Integer.parseInt(curtain_op_color_percent.getText().toString()));
    }

    private void addListener() {
        curtain_op_edit.setOnClickListener(this);
        curtain_op_brightness_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress calls alike, so the label
                // follows the bar's current value.
                curtain_op_bright_percent.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only when the finger lifts, so one drag makes a single request rather than
                // one per progress step; the progress goes as a decimal string that the presenter
                // parses back into an int.
                presenter.openCurtain(curtainItemEn.getDevice_imei(), curtainItemEn.getCurtain_id(), seekBar.getProgress() +"");
                Log.e(TAG,"on stop track touch ");
            }
        });

        curtain_op_color_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                curtain_op_color_percent.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private CurtainItemEn getCurtainItemEn() {
        // Returns null only when there is no intent; otherwise the caller must have put a
        // CurtainItemEn under the "curtain" key.
        return getIntent() == null ? null : (CurtainItemEn) getIntent().getExtras().getParcelable("curtain");
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_curtain_operation;
    }

    @Override
    public CurtainOperationPresenterImpl getPresenter() {
        return new CurtainOperationPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return curtain_op_edit;
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showFailedMsg(String msg) {

    }

    @Override
    public void showExceptionMsg(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.curtain_op_edit:
                // The shared selectedDialog and the curtain_op_name label are handed to
                // DialogUtils; the callback forwards the entered text, with the curtain's
                // device_imei and curtain id, as a rename request.
                DialogUtils.showInputAndClickDialog(this, selectedDialog, "请输入窗帘名字",
                        curtain_op_name, 5, new DialogInputOkClickListener() {
                            @Override
                            public void getInputEdit(String inputEdit) {
                                presenter.modifyCurtainName(curtainItemEn.getDevice_imei(),curtainItemEn.getCurtain_id(),inputEdit);
                            }
                        });
                break;
        }

    }
}
