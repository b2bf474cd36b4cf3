/*
 * Runs the group-control screen for the VRV indoor units of one device. The units are shown in a
 * three-column grid, and tapping a cell toggles its checked flag. The view exposes the list,
 * checked flags included, through getvrvEnListInfo. The power button, the wind-speed, temperature
 * and run-mode panels each lead to a presenter call keyed by the device IMEI, and the last three
 * first open a picker screen whose result returns through onActivityResult. Pull-to-refresh and
 * startup both re-query the unit list, and presenter callbacks update the grid and power label on
 * the UI thread.
 */
package com.zenrato.modules.vrv.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.commom.runmode.ChangeRunmodeActivity;
import com.zenrato.modules.commom.targettemp.TargetTempActivity;
import com.zenrato.modules.commom.windspeed.SetWindSpeedActivity;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class VRVGroupOperationActivity extends BaseActivity<VRVGroupOperationPresenter, VRVGroupOperationActivity> implements
        VRVGroupOperationContract.VRVGroupOperationView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the launching intent; every presenter call reads its IMEI.
     */
    private SmartDeviceEn smartDeviceEn ;
    /**
     * The adapter is built on this same list instance, so queryAirInfoSuccees refills it in place
     * rather than replacing it.
     */
    private List<VRVEn> vrvEnList = new ArrayList<>();

    private VrvGroupOperationItemAdapter vrvAdapter;
    protected RecyclerView gridview_vrv ;

    //上部风各种操作
    ImageView kImgV;
    TextView freshair_ktV;

    //中部各操作View
    LinearLayout windSpeedLL ;
    LinearLayout tempLL ;
    LinearLayout modleLL ;
    ImageView windSpeedLL_imgV;
    TextView windSpeedLL_tV;
    ImageView modleLL_imgV;
    TextView modleLL_tV;
    TextView tempLL_tV; //温度


    private SwipeRefreshLayout swipeLayout ;

    //各种状态
    private boolean isOpen = false; //当前开关状态
    /**
     * -1 means nothing chosen yet; the refresh methods ignore -1, so it stays until a real value
     * arrives.
     */
    private int curWindSpeedIndex=-1; //当前风速
    /**
     * Holds the mode code after trans, such as 9 or 7, not the raw picker index.
     */
    private int curRunModleIndex = -1 ; //当前模式


    /**
     * Kept in tenths of a degree: 250 is shown and passed on as 25.0.
     */
    private float curTargetTemp=250f ; //当前目标设定值

    @Override
    public VRVGroupOperationPresenter getPresenter() {
        return new VRVGroupOperationPresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("组合操作");
        smartDeviceEn = getSmartDeviceEn();
        // initView must run before addListenner, which attaches listeners to the views and adapter
        // found there, and smartDeviceEn must be set before getData reads its IMEI.
        initView() ;
        addListenner() ;
        getData() ;

        initSwipeRefresh() ;
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The spinner starts 100 px and ends 500 px from the top, and a pull of 300 px triggers
        // onRefresh.
        swipeLayout.setProgressViewOffset(true, 100,  500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Prefers a parcelable "device" extra and otherwise builds a bare entity from the "imei" and
     * "dev_name" string extras; returns null only when there is no intent.
     */
    private SmartDeviceEn getSmartDeviceEn(){
        if(getIntent()==null) return null;
        Bundle intent = getIntent().getExtras() ;
        SmartDeviceEn smartDeviceEn= intent.getParcelable("device");
        if(null == smartDeviceEn) {
            return geneSmartDeviceEn(intent.getString("imei"),intent.getString("dev_name"));
        }

        return smartDeviceEn ;
    }
    
    private SmartDeviceEn geneSmartDeviceEn(String imei, String curName) {
        SmartDeviceEn smartDeviceEn = new SmartDeviceEn();
        smartDeviceEn.setDevice_imei(imei);
        smartDeviceEn.setDevice_name(curName);
        return smartDeviceEn;
    }
    
    private void getData(){
        presenter.queryAirInfo(smartDeviceEn.getDevice_imei()); ;
    }

    private void initView(){
        kImgV = (ImageView)findViewById(R.id.freshair_kImgV);
        freshair_ktV = (TextView)findViewById(R.id.freshair_ktV) ;
        freshair_ktV.setText("点击全开");
        initShow();

        gridview_vrv = (RecyclerView) findViewById(R.id.vrv_activity_gridview);
        gridview_vrv.setHasFixedSize(true);
        // Three cells per row; MarginDecoration adds spacing around each cell.
        gridview_vrv.setLayoutManager(new GridLayoutManager(this,3));
        gridview_vrv.addItemDecoration(new MarginDecoration(10,8,10,8));
        vrvAdapter = new VrvGroupOperationItemAdapter(R.layout.recyler_vrv_item, vrvEnList);
        gridview_vrv.setAdapter(vrvAdapter);

        windSpeedLL = (LinearLayout)findViewById(R.id.air_windspeedLL) ;
        tempLL = (LinearLayout)findViewById(R.id.air_tempLL) ;
        modleLL = (LinearLayout)findViewById(R.id.air_modleLL) ;

        windSpeedLL_imgV =  (ImageView)findViewById(R.id.air_windSpeedLL_imgV) ;
        windSpeedLL_tV = (TextView)findViewById(R.id.air_windSpeedLL_tV) ;
        modleLL_imgV = (ImageView)findViewById(R.id.air_modleLL_imgV) ;
        modleLL_tV = (TextView)findViewById(R.id.air_modleLL_tV) ;
        tempLL_tV = (TextView)findViewById(R.id.air_tempLL_tV);
    }

    private void addListenner(){
        kImgV.setOnClickListener(this);
        vrvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the checked flag of the tapped unit and redraws only that cell, so the
                // selection lives in vrvEnList.
                VRVEn air_tmp = vrvEnList.get(position) ;
                air_tmp.setChecked(!air_tmp.isChecked());
                vrvEnList.set(position,air_tmp) ;
                vrvAdapter.notifyItemChanged(position);
            }
        });
        windSpeedLL.setOnClickListener(this);
        tempLL.setOnClickListener(this);
        modleLL.setOnClickListener(this);
    }

    private void initShow(){
        if(smartDeviceEn==null) return;
        int indoorTemp = smartDeviceEn.getIndoor_temp()/10;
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
        return R.layout.activity_vrv_group;
    }

    @Override
    public void onClick(View v) {
        if(v==kImgV){
            // The state is flipped before the request is sent: "1" asks to open and "0" to close,
            // and openAirResult later reads isOpen to pick the label and icon.
            isOpen = !isOpen ;
            if(isOpen){
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(),"1") ;
            }else {
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(),"0");
            }
        }else if(v==windSpeedLL) {
            Bundle bundle = new Bundle() ;
            bundle.putInt("selectIndex",curWindSpeedIndex);
            readyGoForResult(SetWindSpeedActivity.class,1,bundle);

        }else if(v==tempLL){
            Bundle bundle = new Bundle() ;
            // Converts tenths to degrees for the picker, e.g. 250 becomes 25.0.
            bundle.putFloat("temp",curTargetTemp/10);
            readyGoForResult(TargetTempActivity.class,2,bundle);

        }else if (v==modleLL){
            Bundle bundle = new Bundle() ;
            bundle.putInt("selectIndex",curRunModleIndex);
            // Request codes 1, 2 and 3 here match the cases handled in onActivityResult.
            bundle.putInt("type",2);
            readyGoForResult(ChangeRunmodeActivity.class,3,bundle);
        }
    }

    @Override
    public void queryAirInfoSuccees(final List<VRVEn> DevAirVrvListEn) {
        // A null result leaves the current grid contents untouched.
        if(DevAirVrvListEn==null) return;
        // The list and adapter are changed only inside this UI-thread runnable, so the grid never
        // sees a half-filled list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vrvEnList.clear();
                vrvEnList.addAll(DevAirVrvListEn);
                vrvAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void openAirResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When open, the label offers closing all units; when closed, it offers opening
                // them.
                if(isOpen){
                    freshair_ktV.setText("点击全关");
                    kImgV.setImageResource(R.mipmap.power);
                }else {
                    freshair_ktV.setText("点击全开");
                    kImgV.setImageResource(R.mipmap.power_on);
                }
            }
        });

    }

    @Override
    public List<VRVEn> getvrvEnListInfo() {
        return vrvEnList;
    }

    /**
     * 处理风速，模式，温度设置
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode){
            case 1 :
                if (resultCode == Activity.RESULT_OK) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    // The command is sent only when the speed differs from the current one, but
                    // the UI is refreshed either way, which also stores the new index.
                    if (selectIndex != curWindSpeedIndex && smartDeviceEn!=null) {
                        presenter.changSpeed(smartDeviceEn.getDevice_imei(), ""+selectIndex);
                    }
                    refreshWindSpeedUI(selectIndex) ;
                }
                break;
            case 2 :
                if(resultCode== 3){
                    Bundle bundle = data.getExtras() ;
                    Float temp_set = bundle.getFloat("temp_set");
                    // Back to tenths: a chosen 26.5 stores 265, and 265 is what goes to the
                    // presenter.
                    curTargetTemp = temp_set * 10;
                    tempLL_tV.setText(temp_set+"℃");
                    if(smartDeviceEn!=null) presenter.changTargetTemp(smartDeviceEn.getDevice_imei(), curTargetTemp);
                }
                break;
            case 3 :
                if(resultCode==4){
                    int selectIndex = data.getIntExtra("selectIndex",-1);
                    //通知修改模式
                    int runmode= trans(selectIndex) ;
                    if(runmode!=curRunModleIndex && smartDeviceEn!=null)  presenter.changRunmode(smartDeviceEn.getDevice_imei(), runmode);
                    refreshRunModleUI(runmode);
                }
                break;
        }
    }

    /**
     * Codes 3, 2, 1 and 4 mean high, medium, low and auto. Any other value except -1 is stored but
     * leaves the icon and text unchanged.
     */
    private void refreshWindSpeedUI(int selectIndex){
        if(selectIndex==-1) return ;
        curWindSpeedIndex = selectIndex ;
        if(selectIndex==3){
            windSpeedLL_imgV.setImageResource(R.mipmap.wind4_p);
            windSpeedLL_tV.setText("风速：高速");
        }else if(selectIndex==2) {
            windSpeedLL_imgV.setImageResource(R.mipmap.wind3_p);
            windSpeedLL_tV.setText("风速：中速");
        }else if(selectIndex==1){
            windSpeedLL_imgV.setImageResource(R.mipmap.wind2_p);
            windSpeedLL_tV.setText("风速：低速");
        }else if(selectIndex==4){
            windSpeedLL_imgV.setImageResource(R.mipmap.wind1_p);
            windSpeedLL_tV.setText("风速：自动");
        }
    }

    /**
     * Mode codes 9, 7, 5, 6 and 8 mean smart, energy-saving, cooling, heating and dehumidifying.
     * Unlisted codes are stored without a UI change.
     */
    private void refreshRunModleUI(int selectIndex){
        if(selectIndex==-1) return ;
        curRunModleIndex = selectIndex ;
        if(selectIndex==9){
            modleLL_imgV.setImageResource(R.mipmap.air_modle_intelgent);
            modleLL_tV.setText("模式：智能");
        }else if(selectIndex==7) {
            modleLL_imgV.setImageResource(R.mipmap.air_modle_energy);
            modleLL_tV.setText("模式：节能");
        }else if(selectIndex==5){
            modleLL_imgV.setImageResource(R.mipmap.air_modle_cold);
            modleLL_tV.setText("模式：制冷");
        }else if(selectIndex==6){
            modleLL_imgV.setImageResource(R.mipmap.air_modle_hot_small);
            modleLL_tV.setText("模式：制热");
        }else if(selectIndex==8){
            modleLL_imgV.setImageResource(R.mipmap.watersys_);
            modleLL_tV.setText("模式：除湿");
        }
    }

    private void refreshTempUI_(VRVEn curClickVRVDev){
        // The unit's target temperature is already in tenths, so it is divided by 10 for display,
        // e.g. 240 shows 24.0℃.
        curTargetTemp = curClickVRVDev.getTarget_temp();
        tempLL_tV.setText("温度："+(curTargetTemp/10)+"℃");
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is hidden after a fixed 2000 ms, whether or not the query has answered by
        // then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }
    /**
     * Only picker indexes 0 and 3 change, to 9 and 7. All others pass through, e.g. 5 stays 5.
     */
    private int trans(int selectIndex){
        selectIndex = selectIndex == 0 ? 9 : selectIndex ;
        selectIndex = 3 == selectIndex ? 7 : selectIndex ;
        return selectIndex ;
    }
}
