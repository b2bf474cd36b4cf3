/*
 * Shows device fault messages in a RecyclerView whose rows can be swiped sideways, with
 * DeviceFaultMsgPresenterImpl as the presenter. onCreateView wires the adapter over msgList,
 * attaches the swipe helper, asks the presenter for data and then appends ten entries built
 * locally. msgList is shared with the adapter: dealListDate and getData both append to it and then
 * notify the adapter, so any change to the list must be followed by a notify call. While a row
 * moves, the swipe callbacks only paint its background.
 */
package com.zenrato.modules.user.msgcenter.devicefaultmsg;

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
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.DeviceFaultMessageEn;
import com.zenrato.modules.user.msgcenter.adapter.DeviceFaultMessageAdapter;
import com.zenrato.zenrato.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceFaultMsgActivity extends BaseActivity<DeviceFaultMsgPresenterImpl, DeviceFaultMsgActivity>
        implements DeviceFaultContract.DeviceFaultView{

    private final String TAG = "DeviceFaultMsgActivity";

    private RecyclerView device_msg_recycler;
    private DeviceFaultMessageAdapter mDeviceFaultMessageAdapter;
    /**
     * The adapter is handed this same list instance, so appending here changes what it shows;
     * assigning a new list to this field would cut the link between them.
     */
    private List<DeviceFaultMessageEn> msgList = new ArrayList<>();
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;


    @Override
    public DeviceFaultMsgPresenterImpl getPresenter() {
        // Each call creates a new presenter and passes this activity as its Context.
        return new DeviceFaultMsgPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_device_fault_msg;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        device_msg_recycler = (RecyclerView) findViewById(R.id.device_msg_recycler);
        // 设置标题
        title.setText(R.string.device_fault_msg);
        tool_right_text.setText(R.string.normal_msg_title_right_text);
        tool_right_text.setVisibility(View.VISIBLE);

        device_msg_recycler.setLayoutManager(new LinearLayoutManager(this));
        mDeviceFaultMessageAdapter = new DeviceFaultMessageAdapter(R.layout.recycler_normal_item, msgList);

        // The callback needs the adapter in order to act on items, and the ItemTouchHelper must be
        // attached to the RecyclerView for swipe gestures to reach the callback.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mDeviceFaultMessageAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(device_msg_recycler);

        // START | END allows a row to be swiped in either horizontal direction; only swiping is
        // enabled here, not dragging.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mDeviceFaultMessageAdapter.enableSwipeItem();
        mDeviceFaultMessageAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mDeviceFaultMessageAdapter.openLoadAnimation(4);

        device_msg_recycler.setAdapter(mDeviceFaultMessageAdapter);

        mDeviceFaultMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "click position : " + position );
            }
        });

        // getDeviceMsg only sends the request through the presenter, and getData then fills the
        // list synchronously right after it.
        getDeviceMsg();

        getData();

    }

    private void getDeviceMsg() {

        presenter.sendDeviceFaultMsgData();

    }

    private String getDateStr(){
        //设置消息的时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        Date date = new Date();
        String time = sdf.format(date);

        return time;
    }

    private void getData(){

        // Even indices get a looked entry and odd indices an unlooked one, so five of the ten rows
        // (i = 1, 3, 5, 7, 9) show the red dot; every entry carries the current time.
        for (int i=0; i < 10; i++){
            DeviceFaultMessageEn en = new DeviceFaultMessageEn();
            if (i%2 == 0){
                en.setTitle("the normal message title");
                en.setLooked(true);
            }else {
                en.setTitle("the nunormal message title");
                en.setLooked(false);
            }
            en.setTime(getDateStr());

            msgList.add(en);
        }

        // The adapter only redraws after this notify call, because the entries were added to the
        // shared list directly.
        mDeviceFaultMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void dealListDate(List<DeviceFaultMessageEn> list) {
        // Entries are appended rather than replaced, so they accumulate alongside the ten added by
        // getData.
        msgList.addAll(list);
        mDeviceFaultMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccessMsg(String success) {

    }

    @Override
    public void showFailedMsg(String failed) {

    }

    @Override
    public void showExceptionMsg(String exception) {

    }

    /**
     * Only onItemSwipeMoving does anything: on each frame of a swipe it fills the canvas behind
     * the moving row with colorPrimary.
     */
    private OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            canvas.drawColor(ContextCompat.getColor(DeviceFaultMsgActivity.this, R.color.colorPrimary));
        }
    };
}
