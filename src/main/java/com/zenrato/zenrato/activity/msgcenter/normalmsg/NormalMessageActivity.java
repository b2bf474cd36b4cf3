/*
 * Shows a swipeable list of messages in a RecyclerView. onCreateView builds the adapter around
 * msgList and attaches an ItemTouchHelper that allows swiping toward the start edge and dragging.
 * It then asks the presenter for data and appends ten locally built sample messages. msgList is
 * shared by the adapter and by notifyDataNormalMsg, which swaps its contents when the presenter
 * delivers a list.
 */
package com.zenrato.zenrato.activity.msgcenter.normalmsg;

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
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.msgcenter.adapter.NormalMessageAdapter;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.NormalMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NormalMessageActivity extends BaseActivity<NormalMsgPresenterImpl, NormalMessageActivity> implements NormalContract.NormalMsgView{
    private final  String TAG = getClass().getSimpleName();
    private Dialog deleteDialog;
    private RecyclerView normal_msg_recycler;
    private List<NormalMessage> msgList = new ArrayList<>();
    private NormalMessageAdapter mNormalMsgAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() { // 滑动的监听
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {}
        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            // Logs the whole list when a row's swipe interaction ends, so its current contents can
            // be checked after a removal.
            Log.e(TAG,"delete positon : " + msgList.toString());
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX,
                                      float dY, boolean isCurrentlyActive) {
            // Fills the whole canvas with the primary color on every frame of the swipe, giving
            // the area uncovered by the moving row a solid background.
            canvas.drawColor(ContextCompat.getColor(NormalMessageActivity.this, R.color.colorPrimary));
        }
    };
    @Override
    public int getResourceId() {
        return R.layout.activity_normal_message;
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
    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(R.string.normal_msg_title);
        tool_right_text.setText(R.string.normal_msg_title_right_text);
        tool_right_text.setVisibility(View.VISIBLE);
        normal_msg_recycler = (RecyclerView)findViewById(R.id.normal_msg_recycler);
        normal_msg_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given msgList itself, so later edits to that list followed by
        // notifyDataSetChanged are what refresh the screen.
        mNormalMsgAdapter = new NormalMessageAdapter(R.layout.recycler_normal_item,msgList);


        // The swipe callback and touch helper are built from the adapter and attached before
        // setAdapter; enableDragItem below needs this same helper.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mNormalMsgAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(normal_msg_recycler);


        // Limits swiping to the start edge (left in left-to-right layouts).
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START);

        mNormalMsgAdapter.enableSwipeItem();
        mNormalMsgAdapter.enableDragItem(mItemTouchHelper);
        mNormalMsgAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mNormalMsgAdapter.openLoadAnimation(3);
        normal_msg_recycler.setAdapter(mNormalMsgAdapter);



        // Starts the presenter's request first; the sample rows below are added whatever its
        // outcome.
        presenter.sendNormalMsgData();

        getData();
    }
    private String getDateStr(){
        // Formats the current moment as month/day hour:minute with no year, in the default locale
        // and time zone; a new formatter is built on each call.
        SimpleDateFormat sd = new SimpleDateFormat("MM/dd HH:mm");
        return sd.format(new Date());
    }

    /**
     * Appends ten sample messages: even indexes get the first title and are marked looked, odd
     * ones get the second title and are unlooked, so i = 3 gives an unlooked row. Each time is
     * read separately, and one notifyDataSetChanged at the end redraws all ten.
     */
    private void getData(){
        for(int i = 0 ; i < 10 ; i++){

            NormalMessage normalMessage = new NormalMessage();

            if(i%2==0){
                normalMessage.setTitle("the normal message title");
                normalMessage.setLooked(true);
            }else{
                normalMessage.setTitle("the nunormal message title");
                normalMessage.setLooked(false);
            }


            normalMessage.setTime(getDateStr());

            msgList.add(normalMessage);
        }

        mNormalMsgAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataNormalMsg(List<NormalMessage> normalMessages) {
        // Clears and refills msgList rather than reassigning it, so the list object the adapter
        // was built with is the one that changes; any sample rows from getData are replaced.
        msgList.clear();
        msgList.addAll(normalMessages);
        mNormalMsgAdapter.notifyDataSetChanged();
    }
}
