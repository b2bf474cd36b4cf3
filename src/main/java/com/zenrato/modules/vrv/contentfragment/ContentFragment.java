/*
 * Shows and controls one zone (sub-device) of a main device. It reads a ContentBean from its
 * arguments and fills the power button, temperature, wind-speed and mode widgets. It forwards user
 * changes to ContentPresenter along with the IMEI and sub-device id. Each control callback passes
 * three gates before anything is sent: the device must be online, the zone must be powered on
 * (KState), and the value must differ from the last one sent. Presenter results are applied inside
 * runOnUiThread so views are touched on the UI thread.
 */
package com.zenrato.modules.vrv.contentfragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.custview.modeswitch.ModeSwich;
import com.zenrato.common.custview.modeswitch.ModeSwichLisener;
import com.zenrato.common.custview.tempview.TempView;
import com.zenrato.common.custview.tempview.TempViewLisener;
import com.zenrato.common.custview.windspeedswitch.WindSpeedSwich;
import com.zenrato.common.custview.windspeedswitch.WindSpeedSwichLisener;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.vrv.group.VRVGroupOperationActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class ContentFragment extends BaseFragment<ContentPresenter,ContentFragment> implements ContentContract.ContentView, View.OnClickListener, WindSpeedSwichLisener,ModeSwichLisener,TempViewLisener {

    private static final String EXTRA_CONTENT = "content";

    /**
     * Window in milliseconds used by isFastClick.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    private String Tag = getClass().getSimpleName();

    private ContentBean contentBean;
    private int curTargetTemp;
    /** records the last click time */
    private long lastClickTime = 0;
    /**
     * Believed power state of the zone, true meaning on. refreshKUI_ sets it from the bean.
     * onClick flips it before the reply arrives.
     */
    private boolean KState = false ;
    // The state before the last tap, which a failed request restores.
    private boolean KStateBeforeTap;
    private int curWindSpeedIndex = -1;//1=低速  2=中速  3=高速  4=自动
    private int curRunModleIndex = -1;//0=智能  1=强劲  2=舒适  3=节能  4=睡眠  5=制冷  6=制热 7=送风  8=除湿

    /**
     * Starts true, so controls work until queryMH3BaseInfoSuccess reports the main device offline.
     */
    boolean isOnline = true;
    /**
     * initShow sets both flags, so the next stateChanged or modeStateChanged call is skipped once
     * and the flag cleared. This keeps the initial selection from being sent as a command. If the
     * bean's code is empty, setSelectIndex is not called and the flag stays set, so the first user
     * change is skipped instead.
     */
    boolean iswindInit = false;
    boolean isModeInit = false;

    TempView tempView ;
    // 控制开关机
    ImageView rl_contnet_btn_open;
    TextView rl_contnet_txt_open ;
    View view;
    TextView rl_contnet_top_dev_info;
    RelativeLayout rl_contnet_top;
    WindSpeedSwich windSpeedSwich;
    ModeSwich modeSwich;
    LinearLayout ll_content_buttom_jobtime ;
    Context mContext;
    private String brandType = "1";
    @Override
    public ContentPresenter getPresenter() {
        return new ContentPresenter(getActivity());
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
    /**
     * Holds the bean in a field and in the Bundle arguments, from which a fragment re-created by
     * the system reads it back before initView.
     */
    public void setArguments(ContentBean contentBean) {
        this.contentBean = contentBean;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CONTENT, contentBean);
        setArguments(args);
    }
    /**
     * Builds the fragment and stores the bean in both the field and the arguments.
     */
    public static ContentFragment newInstance(ContentBean contentBean) {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(contentBean);
        return fragment;
    }

    /**
     *  判断是否为快速点击
     */
    private boolean isFastClick() {
        // Returns true within 1000 ms of the last accepted click. Only accepted clicks update
        // lastClickTime, so rejected taps do not extend the window. For example, with a click
        // accepted at 0 ms, a tap at 600 ms is rejected and one at 1000 ms is accepted.
        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void initFragmentView(View view) {
        mContext = getActivity();
        // Uses the field when setArguments(ContentBean) ran on this instance. Otherwise it reads
        // the bean from the Bundle of a re-created fragment.
        if (contentBean == null) contentBean = (ContentBean) getArguments().getSerializable(EXTRA_CONTENT);
        this.view = view;
        initView(view);
    }
    /**
     * Asks for the main device info. The reply updates the indoor temperature and the online flag
     * in queryMH3BaseInfoSuccess.
     */
    private void getSnTemp(){
        presenter.queryMH3BaseInfo(contentBean.getDevice_imei());
    }

    private void initView(View view) {
        rl_contnet_top = (RelativeLayout) view.findViewById(R.id.rl_contnet_top);
        brandType = contentBean.getBrandType();
        tempView = (TempView) view.findViewById(R.id.tempview);
        tempView.setTempViewLisener(this);
        rl_contnet_top_dev_info = (TextView) view.findViewById(R.id.rl_contnet_top_dev_info);
        rl_contnet_top_dev_info.setText("主设备:"+contentBean.getDevice_name());
        rl_contnet_btn_open = (ImageView) view.findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_txt_open = (TextView) view.findViewById(R.id.rl_contnet_txt_open);
        windSpeedSwich = (WindSpeedSwich) view.findViewById(R.id.windspeedswitch);
        windSpeedSwich.setWindSpeedSwichLisener(this);
        modeSwich = (ModeSwich) view.findViewById(R.id.modeswitch);
        modeSwich.setModeSwichLisener(this);
        // "1" selects air type 1 and "3" selects air type 2. Any other value leaves the mode
        // switch's default. This runs before initShow sets the selected mode.
        if (brandType.equals("1")){
            modeSwich.setAirType(1);
        }else if (brandType.equals("3")){
            modeSwich.setAirType(2);
        }
        ll_content_buttom_jobtime = (LinearLayout) view.findViewById(R.id.ll_content_buttom_jobtime);
        rl_contnet_btn_open.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);
        // Runs after all listeners are attached and all views are found, because the refresh
        // methods write to those views.
        initShow();
    }

    private void initShow() {
        if (contentBean == null){
            return;
        }
        // The flags must be set before the refresh calls below select the initial indexes.
        iswindInit = true;
        isModeInit = true;
        refreshWinSpeedUI_(contentBean);
        refreshModleUI_(contentBean);
        refreshTempUI_(contentBean);
        refreshKUI_(contentBean);
        // Converts tenths to whole degrees, so 263 is shown as 26.
        int indoor_temp = contentBean.getIndoor_temp()/10;
        tempView.setTempSn(indoor_temp);
    }


    @Override
    public void openSuccess() {
        // KState was already flipped in onClick, so success only redraws the button, label and
        // header colour from it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                if (KState){
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else {
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }
            }
        });
    }
    @Override
    public void openFail() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts back the value saved before the tap, so the next tap sends the same request
                // again.
                KState = KStateBeforeTap;
                closeLoadingView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contnet_btn_open: //开关机
                // The offline check runs before the fast-click check, so a tap on an offline
                // device does not start the click window.
                if(!isOnline){
                    showSuccessMsg(getResources().getString(R.string.devOffLine));
                    return;
                }
                //快速点击
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");
                // Flipped before sending. openFail closes the loading view and sets KState back
                // to the old value.
                KStateBeforeTap = KState;
                KState = !KState;
                // Sends "1" for on and "0" for off. The sub-device id goes as a string.
                presenter.openOrCloseAirDev(contentBean.getDevice_imei(), KState ? "1" : "0","" + contentBean.getSub_device_id());
                break;
            // Opens VRVGroupOperationActivity with the IMEI under "imei" and the device name under
            // "dev_name".
            case R.id.ll_content_buttom_jobtime:
                Bundle bundle = new Bundle();
                bundle.putString("imei",contentBean.getDevice_imei());
                bundle.putString("dev_name",contentBean.getDevice_name());
                readyGo(bundle,VRVGroupOperationActivity.class);
                break;
        }
    }
    /**
     * Blocks the calling thread for 500 ms. An interruption is only printed.
     */
    private void delay() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty code returns early and leaves curWindSpeedIndex at -1. Otherwise " 3 " is trimmed
     * and parsed to 3, and non-numeric text throws NumberFormatException.
     */
    private void refreshWinSpeedUI_(ContentBean dayModBean) {
        String st_s = dayModBean.getWind_speed();
        if (StringUtil.isEmpty(st_s)) {
            return;
        }
        String st = st_s.trim();
        curWindSpeedIndex = Integer.parseInt(st);
        windSpeedSwich.setSelectIndex(Integer.parseInt(st));
    }
    /**
     * Same parsing as refreshWinSpeedUI_, applied to the run-mode code and curRunModleIndex.
     */
    private void refreshModleUI_(ContentBean dayModBean) {
        String st_s = dayModBean.getRun_mode();
        if (StringUtil.isEmpty(st_s)) {
            return;
        }
        String st = st_s.trim();
        curRunModleIndex = Integer.parseInt(st);
        modeSwich.setSelectIndex(Integer.parseInt(st));
    }
    /**
     * Keeps the target temperature in whole degrees: 240 becomes 24. tempChanged compares new
     * values against this.
     */
    private void refreshTempUI_(ContentBean dayModBean) {
        this.curTargetTemp = dayModBean.getTarget_temp();
        curTargetTemp = curTargetTemp/10;
        tempView.setTemp(curTargetTemp);
    }



    /**
     * Only "1" counts as on. Every other power value shows the off state.
     */
    private void refreshKUI_(ContentBean dayModBean) {
        if (dayModBean.getPower().equals("1")){
            KState = true;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            KState = false;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
        }

    }

    @Override
    public void queryMH3BaseInfoSuccess(final SmartDeviceEn bean) {
        if (bean == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int indoor_temp = bean.getIndoor_temp()/10;
                tempView.setTempSn(indoor_temp);
                // Only "1" marks the device online. Any other value disables the controls until
                // the next report.
                if (bean.getOn_line().equals("1")){
                    isOnline = true;
                }else {
                    isOnline = false;
                }
            }
        });
    }

    @Override
    public void stateChanged(int status) {
        if (iswindInit){
            iswindInit = false;
            return;
        }
        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if (!KState){
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }

        // Sends only a changed speed. For example, with the current speed at 2, choosing 2 sends
        // nothing. The index is updated as soon as the request is sent, without waiting for a
        // reply.
        if (status != curWindSpeedIndex) {
            Log.e(Tag,"修改风速");
            presenter.changSpeed(contentBean.getDevice_imei(),""+status ,""+contentBean.getSub_device_id());
            curWindSpeedIndex = status;
        }
    }
    @Override
    public void speedTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    public void modeStateChanged(int modeStatusIndex) {
        if (isModeInit){
            isModeInit = false;
            return;
        }
        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if (!KState){
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }

        // Same rule as for wind speed. A re-selected mode is not sent, and curRunModleIndex
        // changes when the request is sent.
        if (modeStatusIndex != curRunModleIndex) {
            Log.e(Tag,"修改模式");
            presenter.changRunmode(contentBean.getDevice_imei(),modeStatusIndex ,""+contentBean.getSub_device_id());
            curRunModleIndex = modeStatusIndex;
        }
    }
    @Override
    public void modeTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    public void tempChanged(int temp) {
        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if (!KState){
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        if (curTargetTemp != temp){
            Log.e(Tag,"修改温度");
            // Sends the value back in tenths, so 26 degrees goes out as 260.
            presenter.changTargetTemp(contentBean.getDevice_imei(),temp*10,""+contentBean.getSub_device_id());
            curTargetTemp = temp;
        }
    }
    @Override
    public void tempTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));

    }
    @Override
    public int getLayout() {
        return R.layout.fragment_vrv_tab_content;
    }
    /**
     * Returns no view for the snackbar methods.
     */
    @Override
    public View getSnackView() {
        return null;
    }
}
