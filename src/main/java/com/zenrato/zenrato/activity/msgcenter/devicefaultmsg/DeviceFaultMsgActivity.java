/*
 * Shows device fault messages in a list whose rows can be swiped, and asks the server for them
 * through the presenter. onCreateView wires the RecyclerView, adapter and swipe helper, sends the
 * server request, then fills the list with ten generated rows. msgList is the list the adapter was
 * built over. Both getData and dealListDate append to it and then call notifyDataSetChanged, so
 * new rows appear after the ones already shown.
 */
package com.zenrato.zenrato.activity.msgcenter.devicefaultmsg;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.msgcenter.adapter.DeviceFaultMessageAdapter;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.DeviceFaultMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceFaultMsgActivity extends BaseActivity<DeviceFaultMsgPresenterImpl,DeviceFaultMsgActivity> implements DeviceFaultContract.DeviceFaultView{
    private final String TAG = "DeviceFaultMsgActivity";
    private RecyclerView device_msg_recycler;
    private DeviceFaultMessageAdapter mDeviceFaultMessageAdapter;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Handed to the adapter at construction; every insertion in this class goes into this list
     * before the adapter is notified.
     */
    private List<DeviceFaultMessage> msgList = new ArrayList<DeviceFaultMessage>();

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        device_msg_recycler = (RecyclerView)findViewById(R.id.device_msg_recycler);
        title.setText(R.string.device_fault_msg);
        tool_right_text.setText(R.string.normal_msg_title_right_text);
        tool_right_text.setVisibility(View.VISIBLE);

        device_msg_recycler.setLayoutManager(new LinearLayoutManager(this));

        // The adapter must exist before getData runs at the end of onCreateView, since getData
        // calls notifyDataSetChanged on it.
        mDeviceFaultMessageAdapter = new DeviceFaultMessageAdapter(R.layout.recycler_normal_item,msgList);
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mDeviceFaultMessageAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(device_msg_recycler);

        // START | END lets a row be swiped toward either side; enableSwipeItem below turns swiping
        // on for the adapter.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // 开启滑动删除
        mDeviceFaultMessageAdapter.enableSwipeItem();
        mDeviceFaultMessageAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mDeviceFaultMessageAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);

        device_msg_recycler.setAdapter(mDeviceFaultMessageAdapter);
        mDeviceFaultMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "click position : " + position);
            }
        });

        // The server request goes out first, and the generated rows are appended right away
        // without waiting for any reply.
        getDeviceMsg();
        getData();
    }

    /**
     * 从服务器从获得设备故障报警
     */
    private void getDeviceMsg() {
        presenter.sendDeviceFaultMsgData();
    }

    /**
     * Formats the current moment as two-digit month and day followed by 24-hour hours and minutes;
     * a new formatter is built on each call.
     */
    private String getDateStr(){
        SimpleDateFormat sd = new SimpleDateFormat("MM/dd HH:mm");
        return sd.format(new Date());
    }

    /**
     * Appends ten rows stamped with the current time. Even indexes 0, 2, 4, 6 and 8 are marked
     * looked and show no red dot, and the five odd ones are marked unlooked and show it.
     */
    private void getData(){
        for (int i = 0 ; i <10 ; i++){
            DeviceFaultMessage deviceFaultMessage = new DeviceFaultMessage();
            if (i % 2 == 0){
                deviceFaultMessage.setTitle("the normal message title");
                deviceFaultMessage.setLooked(true);
            }else {
                deviceFaultMessage.setTitle("the nunormal message title");
                deviceFaultMessage.setLooked(false);
            }
            deviceFaultMessage.setTime(getDateStr());
            msgList.add(deviceFaultMessage);
        }
        mDeviceFaultMessageAdapter.notifyDataSetChanged();
    }

    private OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            //... do nothing
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            //... do nothing
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            //... do nothing
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            // Paints the whole canvas with colorPrimary while a row is being swiped, filling the
            // area the moving row uncovers.
            canvas.drawColor(ContextCompat.getColor(DeviceFaultMsgActivity.this, R.color.colorPrimary));
        }
    };

    @Override
    public int getResourceId() {
        return R.layout.activity_device_fault_msg;
    }

    @Override
    public DeviceFaultMsgPresenterImpl getPresenter() {
        return new DeviceFaultMsgPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showFailedMsg(String msg) {

    }

    @Override
    public void showExceptionMsg(String msg) {

    }

    /**
     * Appends the delivered messages after the rows already in msgList and redraws the whole list.
     */
    @Override
    public void dealListDate(List<DeviceFaultMessage> deviceFaultMessageList) {
        msgList.addAll(deviceFaultMessageList);
        mDeviceFaultMessageAdapter.notifyDataSetChanged();
    }
}
