/*
 * Shows the rooms passed in through the intent as a swipeable list. Tapping a row opens
 * EditRoomActivity to rename that room, and swiping to delete asks the presenter to delete it on
 * the server. The rooms list is the same instance given to RVAdapter2, so changing it and then
 * calling notify updates the screen. deletePosition holds the row last tapped or swiped; both the
 * delete result and the rename result act on that index. Presenter callbacks move their UI work
 * onto the main thread through runOnUiThread.
 */
package com.zenrato.modules.room.roomlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.modules.room.custview.leftswiperecview.MyDividerItemDecoration;
import com.zenrato.modules.room.custview.leftswiperecview.OnItemActionListener;
import com.zenrato.modules.room.custview.leftswiperecview2.LeftSwipeRecyclerView2;
import com.zenrato.modules.room.custview.leftswiperecview2.RVAdapter2;
import com.zenrato.modules.room.editroom.EditRoomActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class RoomListActivity extends BaseActivity<RoomListPresenter, RoomListActivity>
        implements RoomListContract.RoomListView {
    LeftSwipeRecyclerView2 device_recyclerview;
    RVAdapter2<Room> adapter;
    /**
     * Parsed from the "rooms" extra and shared with the adapter. Rows are removed and renamed here
     * in place.
     */
    List<Room> rooms;
    /**
     * Index of the row last clicked or swiped. It is reused by both deleteRoomSuccess and the
     * rename branch of onActivityResult.
     */
    int deletePosition;

    @Override
    public int getLayout() {
        return R.layout.activity_room_roomlist;
    }

    @Override
    public RoomListPresenter getPresenter() {
        return new RoomListPresenter(this);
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
        closeLoadingView();
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.roomlist));
        // Must run before initView, because the adapter is created with the rooms list read here.
        getIntentData();
        initView();
        addListenner();
    }

    /**
     * Reads the "rooms" extra as a JSON string and converts it to a list of Room with GsonUtil.
     * With no intent it returns early and rooms stays null.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        String str = getIntent().getExtras().getString("rooms");
        rooms = GsonUtil.jsonStr2List(str, Room.class);
    }

    private void initView() {
        intRecView();
    }

    private void intRecView() {
        device_recyclerview = (LeftSwipeRecyclerView2) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        device_recyclerview.setHasFixedSize(true);
        adapter = new RVAdapter2<>(this, rooms);
        device_recyclerview.setAdapter(adapter);
    }

    private void addListenner() {
        device_recyclerview.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void OnItemClick(int position) {
                Room room = rooms.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("room_id", room.getRoom_id());
                bundle.putString("room_name", room.getRoom_name());
                readyGoForResult(EditRoomActivity.class, 1, bundle);
                deletePosition = position;
            }

            @Override
            public void OnItemDelete(int position) {
                showLoadingView(getResources().getString(R.string.asking));
                deletePosition = position;
                presenter.deleteRoom(rooms.get(position).getRoom_id());
            }
        });
    }

    @Override
    public void deleteRoomSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showSuccessMsg(mContext.getString(R.string.delroomsuccess));
                rooms.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPress() {
        Intent refreshI = new Intent("android.intent.action.CART_BROADCAST");
        refreshI.putExtra("data", "refreshroomlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshI);
        sendBroadcast(refreshI);
    }

    @Override
    public void deleteFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showFailedMsg(mContext.getString(R.string.delRoomFail));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            case 1:
                // Room was renamed in EditRoomActivity
                if (resultCode == RESULT_OK) {
                    String room_name = data.getStringExtra("room_name");
                    if (StringUtil.isEmpty(room_name)) {
                        return;
                    }
                    rooms.get(deletePosition).setRoom_name(room_name);
                    adapter.notifyItemChanged(deletePosition);
                }
                break;
            default:
                break;
        }
    }


}
