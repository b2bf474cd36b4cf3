/*
 * Shows one multi-split indoor unit and sends control commands for it. The launching intent's
 * extras supply a SmartDeviceEn and a VRVEn, which fill the wind speed, run mode, target
 * temperature and power views. Speed, temperature and mode are chosen in picker activities started
 * for result with request codes 1, 2 and 3. onActivityResult sends a command through the presenter
 * only when both entities are present, and for speed and mode only when the value differs from the
 * cached one. The cur* fields and isOpen cache the displayed state, and both the pickers and those
 * comparisons read them.
 */
package com.zenrato.modules.vrv.single;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.ZenratoApp;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.commom.runmode.ChangeRunmodeActivity;
import com.zenrato.modules.commom.targettemp.TargetTempActivity;
import com.zenrato.modules.commom.windspeed.SetWindSpeedActivity;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class VRVSingleOperationActivity extends BaseActivity<VRVSingleOperationPresenter, VRVSingleOperationActivity>
        implements VRVSingleOperationContract.VRVSingleOperationView,View.OnClickListener {


    LinearLayout windSpeedLL;
    LinearLayout tempLL;
    LinearLayout modleLL;
    ImageView kImgV;

    ImageView windSpeedLL_imgV;
    TextView windSpeedLL_tV;
    ImageView modleLL_imgV;
    TextView modleLL_tV;
    TextView tempLL_tV;

    TextView freshair_ktV;
    TextView snTempTv;
    TextView swTempTv;
    TextView pipeTypeTv;

    /**
     * -1 means no speed known yet; refreshWindSpeedUI ignores -1, so the field keeps it until a
     * real index arrives, and the picker receives it as selectIndex.
     */
    private int curWindSpeedIndex = -1;
    /**
     * Holds the device-side mode code (5 to 9 when shown), not the picker's index; trans converts
     * picker results before they are compared with this.
     */
    private int curRunModleIndex = -1;
    /**
     * Kept in tenths of a degree as received from VRVEn, e.g. 245 is shown as 24.5℃ and passed to
     * the picker as 24.5.
     */
    private float curTargetTemp;
    /**
     * Flipped on each tap of the power image before the command goes out, then read by
     * openAirResult to choose the label and icon.
     */
    private boolean isOpen = false;
    private VRVEn vrvEn;

    private SmartDeviceEn smartDeviceEn;


    @Override
    public VRVSingleOperationPresenter getPresenter() {
        return new VRVSingleOperationPresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("多联机");
        // Loaded before initView because initShow, called from there, reads smartDeviceEn for the
        // indoor temperature.
        smartDeviceEn = getSmartDeviceEn();

        initView();
        addListenner();
        // Runs after initView so the refresh methods write into views that are already bound; the
        // title set above is replaced by the area name when a VRVEn is present.
        getIntentData();
    }

    private SmartDeviceEn getSmartDeviceEn(){
        if(getIntent() == null)
            return null;

        Bundle bundle = getIntent().getExtras();
        return (SmartDeviceEn) bundle.getParcelable("device");
    }

    private void getIntentData() {
        if (getIntent() == null)
            return;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If no "vrv" extra exists, vrvEn stays null and every view keeps the defaults set in
            // initView.
            vrvEn = (VRVEn) bundle.getSerializable("vrv");
        }

        if (vrvEn != null) {
            title.setText(""+vrvEn.getArea_name());
            refreshWinSpeedUI_(vrvEn);
            refreshModleUI_(vrvEn);
            refreshTempUI_(vrvEn);
            refreshTopBarUI_(vrvEn);
            refreshKUI_(vrvEn);
        }

    }

    private void initView() {
        windSpeedLL = (LinearLayout) findViewById(R.id.air_windspeedLL);
        tempLL = (LinearLayout) findViewById(R.id.air_tempLL);
        modleLL = (LinearLayout) findViewById(R.id.air_modleLL);
        kImgV = (ImageView) findViewById(R.id.freshair_kImgV);
        windSpeedLL_imgV = (ImageView) findViewById(R.id.air_windSpeedLL_imgV);
        windSpeedLL_tV = (TextView) findViewById(R.id.air_windSpeedLL_tV);
        modleLL_imgV = (ImageView) findViewById(R.id.air_modleLL_imgV);
        modleLL_tV = (TextView) findViewById(R.id.air_modleLL_tV);
        tempLL_tV = (TextView) findViewById(R.id.air_tempLL_tV);
        freshair_ktV = (TextView) findViewById(R.id.freshair_ktV);
        snTempTv = (TextView) findViewById(R.id.sn_temp_tv);
        swTempTv = (TextView) findViewById(R.id.sw_temp_tv);
        snTempTv.setVisibility(View.VISIBLE);
        swTempTv.setVisibility(View.VISIBLE);

        // Default label until refreshKUI_ sets it from the unit's power value.
        freshair_ktV.setText("点击打开");
        initShow();
    }

    private void addListenner() {
        windSpeedLL.setOnClickListener(this);
        tempLL.setOnClickListener(this);
        modleLL.setOnClickListener(this);
        kImgV.setOnClickListener(this);
    }

    private void initShow(){
        if(smartDeviceEn == null)
            return;


        //室内温度
        float indoorTemp = smartDeviceEn.getIndoor_temp() / 10.0f;
        // The indoor temperature arrives in tenths of a degree, e.g. 253 becomes 25.3℃.
        snTempTv.setText(indoorTemp+"℃");


        //室外温度

        swTempTv.setText("0.0℃");

        // The outdoor text stays at 0.0℃ unless the app holds a weather event whose temperature
        // string is non-empty; that string is shown as given.
        if(ZenratoApp.getInstance().mobWeatherEvent != null){
            String tempStr = ZenratoApp.getInstance().mobWeatherEvent.getTvTemperature();

            if(!StringUtil.isEmpty(tempStr))
                swTempTv.setText(""+tempStr);
        }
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
    public int getLayout() {
        return R.layout.activity_windpipe;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view reference with each bound layout.
        if (v == windSpeedLL) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", curWindSpeedIndex);
            readyGoForResult(SetWindSpeedActivity.class, 1, bundle);
        } else if (v == tempLL) {
            Bundle bundle = new Bundle();
            // Converts the cached tenths to degrees for the picker, e.g. 260 becomes 26.0.
            bundle.putFloat("temp", curTargetTemp / 10F);
            readyGoForResult(TargetTempActivity.class, 2, bundle);
        } else if (v == modleLL) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", curRunModleIndex);
            // The mode picker also receives a type of 2 along with the current mode code.
            bundle.putInt("type", 2);
            readyGoForResult(ChangeRunmodeActivity.class, 3, bundle);
        } else if (v == kImgV) {
            // The new state is set before sending; "1" asks the unit to open and "0" to close, and
            // the sub-device id goes as a string.
            isOpen = !isOpen;

            if (isOpen){
                if(smartDeviceEn == null ||vrvEn == null)
                    return;
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei() ,"1" ,vrvEn.getSub_device_id()+"");
            }
            else{
                if(smartDeviceEn == null ||vrvEn == null)
                    return;
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(),"0" ,vrvEn.getSub_device_id()+"");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Falls back to -1 when the extra is absent, which refreshWindSpeedUI then
                    // ignores.
                    int windSpeedIndex  = data.getIntExtra("selectIndex",-1);

                    // The command goes out only for a changed speed, but the views are refreshed
                    // either way.
                    if(windSpeedIndex != curWindSpeedIndex && smartDeviceEn != null && vrvEn != null){
                        presenter.changSpeed(smartDeviceEn.getDevice_imei(), windSpeedIndex+""
                                ,vrvEn.getSub_device_id()+"");
                    }

                    refreshWindSpeedUI(windSpeedIndex);
                }
                break;

            case 2:
                // The temperature picker answers with result code 3 rather than RESULT_OK;
                // "temp_set" is in degrees and is scaled back to tenths, e.g. 26.5 becomes 265.
                if (resultCode == 3) {
                    Bundle bundle = data.getExtras();
                    Float targetTemp = bundle.getFloat("temp_set");
                    curTargetTemp = targetTemp * 10F;
                    tempLL_tV.setText(targetTemp + "℃");

                    if(smartDeviceEn == null ||vrvEn == null)
                        return;
                    presenter.changTargetTemp(smartDeviceEn.getDevice_imei(),
                            curTargetTemp, vrvEn.getSub_device_id()+"");
                }
                break;

            case 3:
                // The mode picker answers with result code 4; its index is passed through trans so
                // that it can be compared with the cached device-side code.
                if (resultCode == 4) {

                    int mode = data.getIntExtra("selectIndex",-1);

                    int trueMode= trans(mode);
                    if(trueMode != curRunModleIndex && smartDeviceEn != null && vrvEn != null){
                        presenter.changRunmode(smartDeviceEn.getDevice_imei(), trueMode, vrvEn.getSub_device_id()+"");
                    }

                    refreshRunModleUI(trueMode);
                }
                break;
        }
    }

    /**
     * Indices 1 to 4 pick an icon and label; any other value except -1 is still cached but leaves
     * the views unchanged.
     */
    private void refreshWindSpeedUI(int windSpeedIndex) {
        if (windSpeedIndex == -1)
            return;
        curWindSpeedIndex = windSpeedIndex;

        if (windSpeedIndex == 3) {
            windSpeedLL_imgV.setImageResource(R.mipmap.freshair_gao);
            windSpeedLL_tV.setText("风速：高速");
        } else if (windSpeedIndex == 2) {
            windSpeedLL_imgV.setImageResource(R.mipmap.freshair_zhong);
            windSpeedLL_tV.setText("风速：中速");
        } else if (windSpeedIndex == 1) {
            windSpeedLL_imgV.setImageResource(R.mipmap.freshair_di);
            windSpeedLL_tV.setText("风速：低速");
        } else if (windSpeedIndex == 4) {
            windSpeedLL_imgV.setImageResource(R.mipmap.freshair_zidong);
            windSpeedLL_tV.setText("风速：自动");
        }
    }

    /**
     * 开关空调的结果
     */
    @Override
    public void openAirResult() {
        // The view update is posted so the views are touched only on the main thread, whichever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the state already flipped at tap time; nothing from the reply is inspected
                // here.
                if (isOpen) {
                    freshair_ktV.setText("点击关闭");
                    kImgV.setImageResource(R.mipmap.power);
                } else {
                    freshair_ktV.setText("点击打开");
                    kImgV.setImageResource(R.mipmap.power_on);
                }
            }
        });
    }

    private void refreshWinSpeedUI_(VRVEn vrvEn){
        //get data
        String speedStr = vrvEn.getWind_speed();

        if(StringUtil.isEmpty(speedStr))
            return;

        // A non-numeric speed string makes Integer.parseInt throw NumberFormatException.
        int windSpeedIndex = Integer.parseInt(speedStr.trim());

        refreshWindSpeedUI(windSpeedIndex);
    }


    private void refreshModleUI_(VRVEn vrvEn){
        //get data
        String run_modeStr = vrvEn.getRun_mode();

        if(StringUtil.isEmpty(run_modeStr))
            return;

        int runModleIndex = Integer.parseInt(run_modeStr.trim());

        refreshRunModleUI(runModleIndex);
    }

    /**
     * Mode codes 5 to 9 each set an icon and label; other values are cached without a view change.
     */
    private void refreshRunModleUI(int index) {
        if (index == -1)
            return;
        curRunModleIndex = index;

        if (index == 9) {
            modleLL_imgV.setImageResource(R.mipmap.air_modle_intelgent);
            modleLL_tV.setText("模式：智能");
        } else if (index == 7) {
            modleLL_imgV.setImageResource(R.mipmap.air_modle_energy);
            modleLL_tV.setText("模式：节能");
        } else if (index == 5) {
            modleLL_imgV.setImageResource(R.mipmap.air_modle_cold);
            modleLL_tV.setText("模式：制冷");
        } else if (index == 6) {
            modleLL_imgV.setImageResource(R.mipmap.air_modle_hot_small);
            modleLL_tV.setText("模式：制热");
        } else if (index == 8) {
            modleLL_imgV.setImageResource(R.mipmap.watersys_);
            modleLL_tV.setText("模式：除湿");
        }
    }

    private void refreshTempUI_(VRVEn vrvEn){

        //get data
        curTargetTemp = vrvEn.getTarget_temp();

        // curTargetTemp is divided by 10 for display, e.g. 240 shows as 24.0℃.
        tempLL_tV.setText("温度：" + curTargetTemp / 10F + "℃");
    }

    private void refreshTopBarUI_(VRVEn vrvEn){

        //get data
        smartDeviceEn.getOutdoor_temp();
    }


    private void refreshKUI_(VRVEn vrvEn){

        //get data
        if(vrvEn.getPower().equals("0")){
            isOpen = false;
            freshair_ktV.setText("点击打开");
            kImgV.setImageResource(R.mipmap.power_on);
        }

        else{
            isOpen = true;
            freshair_ktV.setText("点击关闭");
            kImgV.setImageResource(R.mipmap.power);
        }


    }


    /**
     * Maps picker index 0 to 9 and 3 to 7 and returns every other index unchanged, e.g. 5 stays 5
     * and 3 becomes 7.
     */
    private int trans(int index) {

        if (index == 0) {
            index = 9;
        }
        if (3 == index) {
            index = 7;
        }

        return index;
    }
}
