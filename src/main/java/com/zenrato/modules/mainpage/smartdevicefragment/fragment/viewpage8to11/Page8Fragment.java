/*
 * Shows a two-column grid of smart devices for one category and opens a device-specific screen
 * when an item is tapped. newInstance puts the category in the arguments Bundle, and
 * initFragmentView reads it back and builds the RecyclerView. Loading starts only when a
 * LoadDataMsgEvent arrives while the fragment is registered with EventBus, between onResume and
 * onPause. The handler maps the category to type codes and asks the presenter for the list. The
 * presenter calls back getSmartDeviceDataSuccess, which refills the shared list on the UI thread.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage8to11;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseFragment;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.adapter.SmartDeviceAdapter;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.LoadDataMsgEvent;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth.SingleBluetoothActivity;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.SingleWifiAirFruitActivity;
import com.zenrato.modules.smartdevice.bledev.activity.CW02Activity;
import com.zenrato.modules.smartdevice.entity.GridSpacingItemDecoration;
import com.zenrato.modules.smartdevice.lock.LockActivity;
import com.zenrato.modules.smartdevice.mh3.Mh3Activity;
import com.zenrato.modules.user.prepay.WXEntryActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Page8Fragment extends BaseFragment<Page8Presenter,Page8Fragment> implements Page8Contract.PageView{

    RecyclerView device_recv;

    /**
     * The list the adapter was built on; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps reading the same object.
     */
    private List<SmartDevice> itemEns = new ArrayList<>();
    private SmartDeviceAdapter listAdapter;
    private  Integer deviceType;
    Context mContext;
    View view;
    @Override
    public int getLayout() {
        return R.layout.fragement_smartdevice_page1;
    }

    @Override
    public void initFragmentView(View v) {
        mContext = getActivity();
        // Reading the category from the Bundle restores it when the system recreates the fragment,
        // because only the arguments survive recreation, not the field set in setArguments.
        if (getArguments() != null) {
            deviceType = (Integer) getArguments().getSerializable("deviceType");
        }
        view = v;
        initView();
    }
    /**
     * Sticky, so registering in onResume delivers the most recently posted LoadDataMsgEvent at
     * once, even if it was posted before this page was shown. It runs on a background thread,
     * which is why results are posted back to the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(LoadDataMsgEvent event) {
        getSmartDeviceData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Pairing this with unregister in onPause limits event handling to the resumed state, and
        // each resume re-delivers the sticky event and reloads the grid.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public Page8Presenter getPresenter() {
        return new Page8Presenter(getActivity());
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

    /**
     * Factory for creating pages; the category has to be passed here so that it lands in the
     * arguments Bundle.
     */
    public static Page8Fragment newInstance(Integer deviceType) {
        Page8Fragment fragment = new Page8Fragment();
        fragment.setArguments(deviceType);
        return fragment;
    }

    /**
     * Keeps the category in a field and in the Fragment's Bundle arguments.
     */
    private void setArguments(Integer deviceType) {
        this.deviceType=deviceType;
        Bundle args = new Bundle();
        args.putSerializable("deviceType", deviceType);
        setArguments(args);
    }


    private void initView() {
        initRecyclerView();
    }
    /**
     * Maps the category to type codes: 1 requests types 2 and 3 (merged in that order), 2 requests
     * 4, 3 requests 5, and 4 requests 6; any other value requests nothing.
     */
    private void getSmartDeviceData() {
        if (deviceType == 1) {
            presenter.getSmartDeviceData(2, 3);
        } else if (deviceType == 2) {
            presenter.getSmartDeviceData(4);
        } else if (deviceType == 3) {
            presenter.getSmartDeviceData(5);
        }else if (deviceType == 4){
            presenter.getSmartDeviceData(6);
        }
    }

    private void initRecyclerView() {
        device_recv = view.findViewById(R.id.device_recycler);
        listAdapter = new SmartDeviceAdapter(R.layout.recycler_cw02_device_item, itemEns);

        // A two-column grid; the decoration is given the same column count of 2 so its spacing
        // lines up with the columns.
        device_recv.setLayoutManager(new GridLayoutManager(mContext,2));
        device_recv.addItemDecoration(new GridSpacingItemDecoration( 2, 12 ,false ));
        device_recv.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes itemEns directly, which works because the adapter was built
                // on this same list.
                SmartDevice item = itemEns.get(position);
                // Branches on each device's own type: types 1 and 3 pass the SmartDevice as a
                // Parcelable under "smartdev", types 2, 4, 5 and 6 open their screen with no data,
                // and any other type does nothing.
                switch (item.getType()) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("smartdev", item);
                        readyGo(bundle, Mh3Activity.class);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putParcelable("smartdev", item);
                        readyGo(bundle, SingleWifiAirFruitActivity.class);
                        break;
                    case 2:
                        readyGo(SingleBluetoothActivity.class);
                        break;
                    case 5:
                        readyGo(CW02Activity.class);
                        break;
                    case 4:
                        readyGo(WXEntryActivity.class);
                        break;
                    case 6:
                        readyGo(LockActivity.class);
                        break;
                }
            }
        });

    }
    @Override
    public void getSmartDeviceDataSuccess(final List<SmartDevice> list) {
        // An empty result leaves the current grid as it is. Otherwise the list is swapped on the
        // UI thread, because this call comes from the EventBus background thread.
        if(!ListUtil.isEmpty(list))
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    itemEns.clear();
                    itemEns.addAll(list);
                    listAdapter.notifyDataSetChanged();
                }
            });
    }

    private void delay(int ms){
        try {
            Thread.currentThread().sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
