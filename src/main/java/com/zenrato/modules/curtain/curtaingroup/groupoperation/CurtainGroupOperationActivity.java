/*
 * A screen with three buttons that open, pause or close every curtain in one group at once. The
 * device imei, display names and curtain ids all arrive in the launching intent's extras and are
 * read once in onCreateView. Each click passes the same imei and id list, with a fixed position
 * value, to the presenter. Outcome messages come back as snackbars anchored to the title.
 */
package com.zenrato.modules.curtain.curtaingroup.groupoperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;

public class CurtainGroupOperationActivity extends BaseActivity<CurtainGroupOperationPresenter, CurtainGroupOperationActivity> implements CurtainGroupOperationContract.CurtainOperationView, View.OnClickListener {
    private static final String TAG = "CurtainGroupOperation";
    /**
     * Filled once from the light_ids extra; every button sends this whole list.
     */
    private ArrayList<String> lightIds = new ArrayList<>();

    private TextView curtain_op_state_top;
    private TextView curtain_op_group_ime;
    private String light_names;
    private String device_imei;
    LinearLayout curtain_op_all_open;
    LinearLayout curtain_op_pause ;
    LinearLayout curtain_op_all_off;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("窗帘分组");
        // This must run before the text views are filled, because reading the extras is also what
        // sets device_imei and light_names.
        lightIds.addAll(getLightDeviceEn());
        curtain_op_state_top = (TextView) findViewById(R.id.curtain_op_state_top);
        curtain_op_group_ime = (TextView) findViewById(R.id.curtain_op_group_ime);
        curtain_op_all_open = (LinearLayout) findViewById(R.id.curtain_op_all_open);
        curtain_op_pause = (LinearLayout) findViewById(R.id.curtain_op_pause);
        curtain_op_all_off = (LinearLayout) findViewById(R.id.curtain_op_all_close);
        // String concatenation shows the text "null" when the extra is absent.
        curtain_op_group_ime.setText(""+device_imei);
        // The names need more than one non-blank character. The trimmed value is shown without its
        // last character, so a trimmed "abc" is displayed as "ab".
        if(!TextUtils.isEmpty(light_names)&&light_names.trim().length()>1){
             this.light_names = light_names.trim();
            curtain_op_state_top.setText(light_names.substring(0,light_names.length()-1));
        }
        addListener();

    }

    private String translate(String bright_prop) {
        if(StringUtil.isEmpty(bright_prop)){
            return "开启";
        }else if(Integer.parseInt(bright_prop.trim())==0){
            return  "关闭";
        }else{
            return  "开启";
        }
    }


    private ArrayList<String> getLightDeviceEn() {
        if(getIntent()==null){
            Log.e(TAG,"get intent is null");
            return null;
        }else{
            Log.e(TAG,"get intent is not null");
        }
        Bundle bundle = getIntent().getExtras();
        // As a side effect, this fills the two fields that onCreateView reads, besides returning
        // the id list.
        device_imei = bundle.getString("device_imei");
        this.light_names = bundle.getString("light_names");
        return bundle.getStringArrayList("light_ids");
    }

    private void addListener() {
        curtain_op_all_open.setOnClickListener(this);
        curtain_op_pause.setOnClickListener(this);
        curtain_op_all_off.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_curtain_group_operation;
    }

    @Override
    public CurtainGroupOperationPresenter getPresenter() {
        return new CurtainGroupOperationPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars from the show*Msg methods attach to the title view.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
     * Failure and exception messages stay on screen longer than success messages.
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
        // 全开："100"，暂停："150"，全关："0"
        v.getId();
        // Views are matched by reference to the fields, not by id. The three views are distinct,
        // so at most one branch runs per click.
        if(v== curtain_op_all_open){
            presenter.openCurtainGroup(device_imei,lightIds,"100");
        }
        if(v == curtain_op_pause){
            presenter.openCurtainGroup(device_imei, lightIds, "150");
        }if(v == curtain_op_all_off){
            presenter.openCurtainGroup(device_imei, lightIds, "0");
        }
    }
}
