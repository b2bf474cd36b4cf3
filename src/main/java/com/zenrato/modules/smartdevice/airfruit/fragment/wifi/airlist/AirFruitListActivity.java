/*
 * Shows the device list passed in as a JSON string and lets the user swipe an item to delete or
 * rename it. Swipe actions record the item position in deletePosition and ask the presenter to
 * send the request. The presenter later calls one of the view callbacks, and each one hops to the
 * UI thread, closes the loading view and updates the list or header. A rename first opens a
 * separate screen for result, and the returned name is sent to the server. The local list changes
 * only after the server confirms. Pressing back broadcasts a refresh notice.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.room.custview.leftswiperecview.MyDividerItemDecoration;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.custview.leftswiperecview3.LeftSwipeRecyclerView3;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.custview.leftswiperecview3.OnItemActionListener3;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.custview.leftswiperecview3.RVAdapter3;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.ListUtil;

import java.util.List;

public class AirFruitListActivity extends BaseActivity<AirFruitListPresenter, AirFruitListActivity> implements AirFruitListContract.AirFruitListView{

    LeftSwipeRecyclerView3 device_recyclerview;
    RVAdapter3<AirFruit> adapter;

    /**
     * Parsed from the intent. Deletes and renames change this list in place and then notify the
     * adapter.
     */
    List<AirFruit> rooms;
    /**
     * Position of the item last swiped, whether for delete or rename. It is a single field, so a
     * second action started before the first response arrives overwrites it, and the success
     * callbacks then act on the newer position.
     */
    int deletePosition;
    TextView smartdevice_mh3list_tt;
    /**
     * Name returned by the rename screen. It is held until updateDeviceNameSuccess writes it into
     * the list.
     */
    private String changeMh3Name;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.edit));
        // Must run before initView, because the adapter is built from rooms.
        getIntentData();
        initView();
        addListenner();
    }

    @Override
    public AirFruitListPresenter getPresenter() {
        return new AirFruitListPresenter(this);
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

    private void getIntentData() {
        if(getIntent()==null)
            return;
        Bundle bundle=getIntent().getExtras();
        // The "rooms" extra is a JSON array string of AirFruit entries.
        rooms=GsonUtil.jsonStr2List(bundle.getString("rooms"),AirFruit.class);
    }

    private void initView() {
        intRecView();
    }

    private void intRecView() {
        device_recyclerview=(LeftSwipeRecyclerView3) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new MyDividerItemDecoration(this,
                1));
        device_recyclerview.setHasFixedSize(true);

        adapter=new RVAdapter3<>(this,rooms);
        device_recyclerview.setAdapter(adapter);

        smartdevice_mh3list_tt=(TextView) findViewById(R.id.smartdevice_mh3list_tt);
        // The header combines the hint text, a total label, the count and a unit string. For
        // example, three devices show the hint followed by the total label, 3 and the unit in
        // full-width brackets.
        if(!ListUtil.isNull(rooms)) {
            smartdevice_mh3list_tt.setText(getResources().getString(R.string.leftswipe2deleteOrrenameairfuit)+"（"
                    +getResources().getString(R.string.total)+rooms.size()+getResources().getString(R.string.tai)+"）");
        }
    }

    private void addListenner() {
        device_recyclerview.setOnItemActionListener(new OnItemActionListener3() {
            @Override
            public void OnItemClick(int position) {
                deletePosition=position;
            }

            @Override
            public void OnItemDelete(int position) {
                showLoadingView(getResources().getString(R.string.asking));
                deletePosition=position;
                // The outcome arrives later through deleteRoomSuccess, deleteFail or a failure
                // message from the presenter.
                presenter.deleteSmartDevice(rooms.get(position).getAir_dev_id());

            }

            @Override
            public void OnItemRename(int position){
                deletePosition=position;
                Bundle bundle=new Bundle();
                bundle.putString("name",rooms.get(position).getName());
                // Request code 3 is matched in onActivityResult, together with result code 5 from
                // the rename screen.
                readyGoForResult(RenameAirFruitActivity.class,3,bundle);
            }
        });
    }//end addListenner


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent=new Intent();
        // Only a confirmed rename, with request code 3 and result code 5, sends an update. Any
        // other result is ignored, and the list stays unchanged.
        if(requestCode==3 && resultCode ==5){
            changeMh3Name = data.getExtras().getString("name");
            showLoadingView(getResources().getString(R.string.asking));
            presenter.updateSmartDeviceName(rooms.get(deletePosition).getAir_dev_id(),changeMh3Name);
        }
    }

    @Override
    public void deleteRoomSuccess() {
        // Each view callback is wrapped in runOnUiThread, so the view work runs on the main thread
        // whatever thread delivers the server response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showSuccessMsg(mContext.getString(R.string.deleAirSuccess));
                // Removes the entry at the recorded position and then redraws the whole list. The
                // header count is rewritten only while entries remain.
                rooms.remove(deletePosition);
                adapter.notifyDataSetChanged();
                if(!ListUtil.isNull(rooms)) {
                    smartdevice_mh3list_tt.setText(getResources().getString(R.string.leftswipe2deleteOrrenameairfuit)+"（"+
                            getResources().getString(R.string.total)+rooms.size()+getResources().getString(R.string.tai)+"）");
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_airfruitlist;
    }

    @Override
    public void onBackPress() {
        // The same intent is sent both through LocalBroadcastManager and as a system broadcast, so
        // receivers registered either way see the "refresh_air" notice.
        Intent intent=new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data","refresh_air");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        sendBroadcast(intent);
    }

    @Override
    public void deleteFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showFailedMsg(mContext.getString(R.string.deleDevFail));
            }
        });
    }

    @Override
    public void updateDeviceNameSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // The new name is applied locally only after the server confirms, and only that
                // row is redrawn.
                rooms.get(deletePosition).setName(changeMh3Name);
                adapter.notifyItemChanged(deletePosition);
            }
        });
    }

    @Override
    public void updateDeviceNameFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the loading view is closed here. The failure message comes from the
                // presenter.
                closeLoadingView();
            }
        });
    }
}
