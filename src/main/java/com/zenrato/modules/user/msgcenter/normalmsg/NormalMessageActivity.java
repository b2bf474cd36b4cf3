/*
 * Lists normal messages in a RecyclerView whose rows can be swiped toward the start edge or
 * dragged. onCreateView builds the adapter over the shared msgList and attaches the swipe and drag
 * helper. It then asks the presenter to send the message request and fills msgList with ten
 * generated entries. The list changes only by mutating msgList in place and notifying the adapter,
 * which is also how notifyDataNormalMsg applies a list handed to it.
 */
package com.zenrato.modules.user.msgcenter.normalmsg;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.NormalMessageEn;
import com.zenrato.modules.user.msgcenter.adapter.NormalMessageAdapter;
import com.zenrato.zenrato.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 普通消息界面
 */

public class NormalMessageActivity extends BaseActivity<NormalMsgPresenterImpl, NormalMessageActivity> implements NormalContract.NormalMsgView {

    private final String TAG = getClass().getSimpleName();
    private NormalMessageAdapter mNormalMsgAdapter;
    /**
     * The same list object is given to the adapter, so it is mutated in place and never
     * reassigned.
     */
    private List<NormalMessageEn> msgList = new ArrayList<>();
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private RecyclerView normal_msg_recycler;
    private Dialog deleteDialog;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public int getLayout() {
        return R.layout.activity_normal_message;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.normal_msg_title);
        tool_right_text.setText(R.string.normal_msg_title_right_text);
        tool_right_text.setVisibility(View.VISIBLE);
        normal_msg_recycler = (RecyclerView) findViewById(R.id.normal_msg_recycler);

        normal_msg_recycler.setLayoutManager(new LinearLayoutManager(this));
        mNormalMsgAdapter = new NormalMessageAdapter(R.layout.recycler_normal_item, msgList);
        // The helper must exist before enableDragItem receives it. setSwipeMoveFlags(START) limits
        // swiping to the start edge only.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mNormalMsgAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(normal_msg_recycler);
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START);
        mNormalMsgAdapter.enableSwipeItem();
        mNormalMsgAdapter.enableDragItem(mItemTouchHelper);
        mNormalMsgAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mNormalMsgAdapter.openLoadAnimation(3);
        normal_msg_recycler.setAdapter(mNormalMsgAdapter);

        /**
         * Send request data to model
         * 向model层发送普通消息请求
         */
        presenter.sendNormalMsgData();
        // getData appends to msgList without clearing it, while notifyDataNormalMsg clears first;
        // whichever runs later decides what remains shown.
        getData();
    }

    /**
     * Formats the current time as two-digit month and day, a slash, then 24-hour hours and
     * minutes, in the device's default locale and time zone.
     */
    private String getDateStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        Date date = new Date();
        String str = sdf.format(date);
        return str;
    }

    private void getData() {
        // Builds ten entries that alternate by index. Even i gets the first title and looked=true,
        // odd i gets the second title and looked=false, so i=0 is looked and i=1 is not. Each
        // entry is stamped with the current time.
        for (int i = 0; i < 10; i++) {
            NormalMessageEn normalMessageEn = new NormalMessageEn();
            if (i % 2 == 0) {
                normalMessageEn.setTitle("the normal message title");
                normalMessageEn.setLooked(true);
            } else {
                normalMessageEn.setTitle("the nunormal message title");
                normalMessageEn.setLooked(false);
            }
            normalMessageEn.setTime(getDateStr());
            msgList.add(normalMessageEn);
        }
        mNormalMsgAdapter.notifyDataSetChanged();
    }

    @Override
    public NormalMsgPresenterImpl getPresenter() {
        return new NormalMsgPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return normal_msg_recycler;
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
     * Replaces every current entry, including any added by getData, with the given list, then does
     * one full refresh.
     */
    @Override
    public void notifyDataNormalMsg(List<NormalMessageEn> list) {
        msgList.clear();
        msgList.addAll(list);
        mNormalMsgAdapter.notifyDataSetChanged();
    }

    private OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            // Runs when a swiped or dragged row's view is reset; it only logs the whole list, not
            // the position it was given.
            Log.e(TAG, "delete positon : " + msgList.toString());
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            // Fills the area behind a row being swiped with the primary color.
            canvas.drawColor(ContextCompat.getColor(NormalMessageActivity.this, R.color.colorPrimary));
        }
    };
}
