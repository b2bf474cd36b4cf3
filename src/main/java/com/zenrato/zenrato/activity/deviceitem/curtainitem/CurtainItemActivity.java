/*
 * Shows one device's curtains in a list and lets the user open a curtain's control screen or the
 * group screen. onCreateView reads the device from the intent's "device" extra, wires the
 * RecyclerView to an adapter over curtainItemEnList, and asks the presenter for that device's
 * curtains. The presenter answers through displayCurtainItem, which refills the list the adapter
 * holds and refreshes it on the UI thread. Messages appear as snackbars anchored to the sub-title.
 */
package com.zenrato.zenrato.activity.deviceitem.curtainitem;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicecurtain_op.CurtainOperationActivity;
import com.zenrato.zenrato.activity.devicecurtain_op.curtaingroup.CurtainGroupActivity;
import com.zenrato.zenrato.activity.deviceitem.adapter.CurtainItemAdapter;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.entity.SmartDeviceEn;

import java.util.ArrayList;
import java.util.List;

public class CurtainItemActivity extends BaseActivity<CurtainItemPresenterImpl, CurtainItemActivity>
      implements CurtainItemContract.CurtainItemView{

    private RecyclerView device_recyclerview;
    private CurtainItemAdapter curtainItemAdapter;
    /**
     * The adapter holds this same list. It is refilled in place rather than replaced, so the
     * adapter keeps seeing the current items.
     */
    private List<CurtainItemEn> curtainItemEnList = new ArrayList<>();
    private TextView sub_title;
    private SmartDeviceEn smartDeviceEn;
    private LinearLayout group_lin;
    @Override
    public void onCreateView(Bundle saveInstanceState) {
        //底部群组布局
        sub_title = (TextView)findViewById(R.id.sub_title);
        group_lin = (LinearLayout)findViewById(R.id.group_lin);

        // This must run before getData, which reads this device's IMEI.
        smartDeviceEn = getSmartDeviceEn();
        title.setText("窗帘");

        sub_title.setVisibility(View.VISIBLE);
        group_lin.setVisibility(View.VISIBLE);
        device_recyclerview = (RecyclerView) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        curtainItemAdapter = new CurtainItemAdapter(R.layout.recyler_curtain_item, curtainItemEnList);
        device_recyclerview.setAdapter(curtainItemAdapter);

        curtainItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Positions match curtainItemEnList because the adapter is built over that list.
                // The chosen entry is passed under the key "curtain".
                bundle.putParcelable("curtain",(Parcelable) curtainItemEnList.get(position));
                readyGo(CurtainOperationActivity.class,bundle);
            }
        });
        //添加到群组
        group_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Forwards the same device object to the group screen under the key "device".
                bundle.putParcelable("device",smartDeviceEn);
                readyGo(CurtainGroupActivity.class,bundle);
            }
        });

        getData();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_device_item;
    }

    private SmartDeviceEn getSmartDeviceEn() {
        return getIntent() == null ? null : (SmartDeviceEn)getIntent().getExtras().getParcelable("device");
    }

    private void getData() {
        presenter.queryCurtain(smartDeviceEn.getDevice_imei());
    }
    @Override
    public CurtainItemPresenterImpl getPresenter() {
        return new CurtainItemPresenterImpl(this);
    }
    @Override
    public View getSnackView() {
        return sub_title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Successes use a short snackbar; failures and exceptions use a long one.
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

//将窗帘显示在界面上
    @Override
    public void displayCurtainItem(List<CurtainItemEn> curtainItemEns) {
        // The list is changed on the calling thread, and only the adapter refresh is moved to the
        // UI thread.
        curtainItemEnList.clear();
        curtainItemEnList.addAll(curtainItemEns);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curtainItemAdapter.notifyDataSetChanged();
            }
        });

    }
}
