/*
 * Shows the user's smart devices in a two-column grid and opens the matching screen when a tile is
 * tapped. When the view is created it builds the list and asks the presenter for data.
 * getSmartDeviceDataSuccess replaces the list contents on the UI thread and posts a device count
 * and a load event. A camera tile starts the camera SDK, checks the account on a new thread, and
 * then either opens the camera list or posts GetCameraMsgEvent. While Constants.isconnected is
 * set, onResume marks a type-2 device online both here and in SmartdeviceConstants.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseFragment;
import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.eventbus.GetDevNumEvent;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.adapter.SmartDeviceAdapter;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.constant.SmartdeviceConstants;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.GetCameraMsgEvent;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.LoadDataMsgEvent;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth.SingleBluetoothActivity;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.SingleWifiAirFruitActivity;
import com.zenrato.modules.smartdevice.bledev.activity.CW02Activity;
import com.zenrato.modules.smartdevice.bledev.activity.CurtainBleActivity;
import com.zenrato.modules.smartdevice.entity.GridSpacingItemDecoration;
import com.zenrato.modules.smartdevice.lock.LockActivity;
import com.zenrato.modules.smartdevice.mh3.Mh3Activity;
import com.zenrato.modules.user.prepay.WXEntryActivity;
import com.zenrato.myezvizdemo.demo.SdkInitParams;
import com.zenrato.myezvizdemo.demo.SdkInitTool;
import com.zenrato.myezvizdemo.demo.ServerAreasEnum;
import com.zenrato.myezvizdemo.ui.cameralist.EZCameraListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Page1Fragment extends BaseFragment<Page1Presenter, Page1Fragment> implements Page1Contract.Page1View {

    View view;

    RecyclerView device_recv;
    private SmartDeviceAdapter listAdapter;
    /**
     * The adapter is built on this same instance, so updates change it in place and then notify
     * the adapter rather than replacing the reference.
     */
    private List<SmartDevice> itemEns = new ArrayList<>();

    Context mContext;
    /*************萤石云START***************************/
    private static final String EXTRA_CONTENT = "content";
    /**
     * Uses the first entry of ServerAreasEnum.getAllServers(). switchServerToCurrent passes its
     * two URLs to EzvizAPI.
     */
    private ServerAreasEnum mCurrentServerArea = ServerAreasEnum.getAllServers().get(0);

    /***************萤石云END************************/

    @Override
    public Page1Presenter getPresenter() {
        // Builds a new presenter bound to the hosting activity on each call.
        return new Page1Presenter(getActivity());
    }

    @Override
    public View getSnackView() {
        return view;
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
        return R.layout.fragement_smartdevice_page1;
    }

    public static Page1Fragment newInstance() {
        return new Page1Fragment();
    }

    @Override
    public void initFragmentView(View rootView) {
        // mContext and view must be set before initView and the data request, because both of them
        // read these fields.
        mContext = getActivity();
        this.view = rootView;

        initView();
        getSmartDeviceData();
    }

    private void initView() {
        initRecyclerView();
    }

    private void getSmartDeviceData() {
        presenter.getSmartDeviceData();
    }

    private void initRecyclerView() {

        device_recv=(RecyclerView)view.findViewById(R.id.device_recycler);
       //设备列表 每行
        listAdapter = new SmartDeviceAdapter(R.layout.recycler_cw02_device_item, itemEns);

        // Two columns, which matches the span count of 2 given to the spacing decoration below.
        device_recv.setLayoutManager(new GridLayoutManager(mContext, 2));

        device_recv.addItemDecoration(new GridSpacingItemDecoration(2, 12, false));

        device_recv.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes itemEns directly, which holds because the adapter shows this
                // same list.
                SmartDevice itemEn = itemEns.get(position);
                switch (itemEn.getType()) {
                    // Types 1 and 3 pass the tapped device as a Parcelable under the key
                    // "smartdev". The other types open their screen without it.
                    case 1://mh3
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("smartdev", itemEn);
                        readyGo(bundle, Mh3Activity.class);
                        break;
                    case 2:
                        //单个蓝牙空气之果详情
                        readyGo(SingleBluetoothActivity.class);
                        break;
                    case 3://airfruit wifi
                        Bundle wifiBundle = new Bundle();
                        wifiBundle.putParcelable("smartdev", itemEn);
                        readyGo(wifiBundle, SingleWifiAirFruitActivity.class);
                        break;
                    case 4:
                        readyGo(WXEntryActivity.class);
                        break;
                    case 5:
                        readyGo(CW02Activity.class);
                        break;
                    case 6://lock
                        readyGo(LockActivity.class);
                        break;
                    case 7://cl1
                        readyGo(CurtainBleActivity.class);
                        break;
                    case 8://去登陆
                        // Type 8 does not open a screen directly. autoLogin checks the app key
                        // first.
                        autoLogin();
                        break;
                    default:
                        break;
                }

            }
        });
    }
    private void autoLogin() {
        // Posting to the view runs the check later on the UI thread. With an empty
        // ZenratoApp.mAppKey it only logs and goes no further.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ZenratoApp.mAppKey)) {
                    Log.e("camera", "autoLogin  ==> Appkey为空\n");
                    return;
                }
                onClickStartExperience();
            }
        });
    }

    /**
     * 功能按钮：开始体验
     */
    public void onClickStartExperience() {
        // The SDK is set up with the stored key and token before the server switch and before the
        // account check, both of which go through EzvizAPI.getInstance().
        SdkInitParams initParams = new SdkInitParams();
        initParams.appKey = ZenratoApp.mAppKey;
        initParams.accessToken = ZenratoApp.mAccessToken;
        SdkInitTool.initSdk(ZenratoApp.getInstance(), initParams);
        // Replaces the handler for every thread in the process; uncaught exceptions are printed
        // and then passed on to the handler that was installed before.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
        //切成当前选择的服务区域
        switchServerToCurrent();
        // The account check runs on a new thread. UI work from there goes through toast, which
        // hands off to the UI thread. The failure event is sticky, so a subscriber that registers
        // later still receives it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (checkAppKeyAndAccessToken()) {
                    jumpToCameraListActivity();
                } else {
                    EventBus.getDefault().postSticky(new GetCameraMsgEvent());
                }
            }
        }).start();
    }
    /**
     * 切换到当前服务
     */
    private void switchServerToCurrent() {
        EzvizAPI.getInstance().setServerUrl(mCurrentServerArea.openApiServer, mCurrentServerArea.openAuthApiServer);
        Log.e("camera", "switched server area!!!\n" + mCurrentServerArea.toString());
    }
    private void jumpToCameraListActivity() {
        Intent intent = new Intent(mContext, EZCameraListActivity.class);
        mContext.startActivity(intent);
    }
    /**
     * 校验appkey/accessToken
     */
    private boolean checkAppKeyAndAccessToken() {
        try {
            EzvizAPI.getInstance().getUserName();
            return true;
        } catch (BaseException e) {
            e.printStackTrace();
            int errorCode = e.getErrorCode();
            toast(errorCode != 400031 ? mContext.getString(R.string.login_expire) : mContext.getString(R.string.tip_of_bad_net));
        }
        return false;
    }
    /**
     * Can be called from the background thread because it posts the Toast to the activity's UI
     * thread. It still needs the fragment to have an activity when called.
     */
    protected void toast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Acts only while Constants.isconnected is set. It updates the first type-2 item in this list
     * and redraws only that tile, then applies the same change to SmartdeviceConstants and posts
     * LoadDataMsgEvent. Later type-2 items are left as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.isconnected) {
            if(!ListUtil.isEmpty(itemEns)){
                for (int i = 0; i < itemEns.size(); i++) {
                    SmartDevice itemEn = itemEns.get(i);
                    if(itemEn.getType()==2){
                        itemEn.setItemSate("1");
                        itemEns.set(i,itemEn);
                        listAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            SmartdeviceConstants.updateBleDevice();
            EventBus.getDefault().postSticky(new LoadDataMsgEvent());
        }

    }

    @Override
    public void getSmartDeviceDataSuccess(final List<SmartDevice> smartDeviceList) {
        if(!ListUtil.isEmpty(smartDeviceList)){
            // The user's own devices (hosts, WiFi air-fruits) have ids; the fixed tiles have none.
            int devNum = 0;
            // For example, three devices with ids plus two fixed tiles post GetDevNumEvent(3).
            for (SmartDevice device : smartDeviceList) {
                if (device.getDeviceID() != null) {
                    devNum++;
                }
            }
            EventBus.getDefault().postSticky(new GetDevNumEvent(devNum));
            // The list is replaced on the UI thread because the adapter reads itemEns when it
            // draws. Clearing and re-adding keeps the instance the adapter holds.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    itemEns.clear();
                    itemEns.addAll(smartDeviceList);
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
        // Posted for every result, including empty ones, and possibly before the UI-thread swap
        // above has run.
        EventBus.getDefault().postSticky(new LoadDataMsgEvent());
    }
}
