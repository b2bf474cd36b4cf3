/*
 * Shows the rooms passed in as JSON under the "rooms" extra in a swipe list, where each item can
 * be deleted or renamed, and keeps the header count in step. A delete swipe sends a request
 * through the presenter at once. A rename opens RenameMh3Activity for a result and sends the new
 * name when it returns. Both flows record the row in deletePosition, and the presenter's success
 * callbacks use that index to update the local list, so one request at a time is assumed. Leaving
 * the page broadcasts a refresh notice.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.modules.room.custview.leftswiperecview.MyDividerItemDecoration;
import com.zenrato.modules.room.custview.leftswiperecview3.LeftSwipeRecyclerView3;
import com.zenrato.modules.room.custview.leftswiperecview3.OnItemActionListener3;
import com.zenrato.modules.smartdevice.mh3.mh3list.custview.leftswiperecview3.RVAdapter3;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.ListUtil;

import java.util.List;

/**
 * 智能设备的列表
 */
public class Mh3ListActivity extends BaseActivity<Mh3ListPresenter, Mh3ListActivity> implements Mh3ListContract.Mh3ListView {

    TextView smartdevice_mh3list_tt;
    LeftSwipeRecyclerView3 device_recyclerview;
    RVAdapter3<Room> adapter;
    List<Room> rooms;

    /**
     * Index of the row last clicked, deleted or renamed. The action listener, onActivityResult and
     * the success callbacks all share it and assume it still points at the same room.
     */
    int deletePosition = 0; // 标记的要删除的条目
    /**
     * Holds the new name between sending the rename request and its success callback, which writes
     * it into the room.
     */
    private String changeMh3Name;       // 修改了名字的

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_mh3list;
    }

    @Override
    public Mh3ListPresenter getPresenter() {
        return new Mh3ListPresenter(this);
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
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.edit));
        getIntentData();    // 获取数据
        initView();
        addListenner();
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        // Expects the starting intent to carry extras with a "rooms" JSON array; this is parsed
        // into the Room objects that back the adapter.
        String oddData = getIntent().getExtras().getString("rooms");
        rooms = GsonUtil.jsonStr2List(oddData, Room.class);
    }

    private void initView() {
        intRecView();
    }

    private void intRecView() {
        device_recyclerview = (LeftSwipeRecyclerView3) findViewById(R.id.device_recycler);

        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new MyDividerItemDecoration(this, 1));
        device_recyclerview.setHasFixedSize(true);

        adapter = new RVAdapter3<>(this, rooms);
        device_recyclerview.setAdapter(adapter);

        smartdevice_mh3list_tt = (TextView) findViewById(R.id.smartdevice_mh3list_tt);
        // The count header is set only when the list has items; otherwise the layout's own text
        // stays.
        if (!ListUtil.isNull(rooms)) {
            smartdevice_mh3list_tt.setText(getResources().getString(R.string.lefttorename) + "（" + getResources().getString(R.string.total) + rooms.size() + getResources().getString(R.string.tai) + "）");
        }
    }

    private void addListenner() {
        device_recyclerview.setOnItemActionListener(new OnItemActionListener3() {
            @Override
            public void OnItemClick(int pos) {
                deletePosition = pos;
            }

            @Override
            public void OnItemDelete(int pos) {
                // The loading view stays up until deleteRoomSuccess or deleteFail closes it.
                showLoadingView(getResources().getString(R.string.asking));
                deletePosition = pos;
                // The room's id is sent as the device identifier for the delete request.
                presenter.deleteSmartDevice(rooms.get(deletePosition).getRoom_id());

            }

            @Override
            public void OnItemRename(final int pos) {
                deletePosition = pos;
                Bundle bundle = new Bundle();
                bundle.putString("name",rooms.get(deletePosition).getRoom_name());
                // Request code 3 pairs with the check in onActivityResult; the current name is
                // passed so the rename screen can prefill it.
                readyGoForResult(RenameMh3Activity.class, 3,bundle);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // RenameMh3Activity returns result code 5 with the new name under "name"; a cancelled
        // rename returns another result code, so nothing is sent.
        if (requestCode == 3 && resultCode == 5) {
            String name = data.getExtras().getString("name");
            changeMh3Name = name;
            showLoadingView(getResources().getString(R.string.asking));
            presenter.updateSmartDeviceName(rooms.get(deletePosition).getRoom_id(), name);
        }
    }

    @Override
    public void deleteRoomSuccess() {
        // Presenter callbacks may arrive off the main thread, so list and view changes are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showSuccessMsg(mContext.getString(R.string.deleDevSuccess));
                // Removes by the stored index, so the row must not have moved since the swipe; the
                // header count is then recomputed if rooms remain.
                rooms.remove(deletePosition);
                adapter.notifyDataSetChanged();
                if (!ListUtil.isNull(rooms)) {
                    smartdevice_mh3list_tt.setText(getResources().getString(R.string.lefttorename) + "（" + getResources().getString(R.string.total) + rooms.size() + getResources().getString(R.string.tai) + "）");
                }
            }
        });
    }

    @Override
    public void onBackPress() {
        // 发广播 消息 更新 itemActivity 中的数据
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        // Receivers filter on this action and read "refresh_mh3" from the "data" extra. The intent
        // is sent both through LocalBroadcastManager and as a system broadcast, so receivers of
        // either kind get it.
        intent.putExtra("data", "refresh_mh3");
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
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
                // Applies the name kept in changeMh3Name and redraws only that row.
                rooms.get(deletePosition).setRoom_name(changeMh3Name);
                adapter.notifyItemChanged(deletePosition);
            }
        });
    }

    @Override
    public void updateDeviceNameFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the loading view is closed here; the presenter shows the failure message
                // separately.
                closeLoadingView();
            }
        });
    }


}
