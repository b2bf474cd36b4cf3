/*
 * RecyclerView in which a single row slides left to reveal rename and delete buttons. A touch-down
 * on a closed list picks the row under the finger, and later moves scroll that row's inner layout
 * directly. On lift the row snaps fully open or closed with a Scroller that computeScroll plays
 * out frame by frame. mMenuState moves from a WILL state to its final state only when that
 * animation ends. While a menu is open, the next touch-down only starts closing it.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.custview.leftswiperecview3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Rows must come from RVAdapter3, since the touched holder is cast to RVAdapter3.Holder.
 */
public class LeftSwipeRecyclerView3 extends RecyclerView {
    private Scroller mScroller;
    private int mLastX, mLastY;
    private int mPosition;                  //当前位置

    private int mMenuState;                 //当前menu状态
    private final static int MENU_CLOSED = 0;
    private final static int MENU_WILL_CLOSED = 1;
    private final static int MENU_OPEN = 2;
    private final static int MENU_WILL_OPEN = 3;

    /**
     * Set on each touch-down to the delete width plus the rename width, e.g. 80 + 100 = 180, the
     * scroll at which the row is fully open.
     */
    private int mMaxLength;                 //最大可滑动距离
    private boolean isItemMoving;           //item滑动控制
    private boolean isStartScroll;          //开始滑动的标志
    private boolean isDragging;             //整个RecycleView是否在拖动

    private LinearLayout mItemLayout;
    private TextView tvRename;
    private TextView tvDelete;
    private OnItemActionListener3 mListener;

    public LeftSwipeRecyclerView3(Context context) {
        this(context, null);
    }

    public LeftSwipeRecyclerView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipeRecyclerView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The linear interpolator makes each snap move at a constant speed over its 200 ms.
        mScroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            //手指接触屏幕
            case MotionEvent.ACTION_DOWN:
                // Only a closed list lets a new row be chosen; the row, its buttons and mMaxLength
                // stay fixed until the menu is closed again.
                if (mMenuState == MENU_CLOSED)
                    //menu关闭的情况
                {
                    //获取touch到的item
                    View view = findChildViewUnder(x, y);
                    if (view == null)
                        return false;
                    final RVAdapter3.Holder holder = (RVAdapter3.Holder) getChildViewHolder(view);
                    //记录数据
                    mPosition = holder.getAdapterPosition();
                    mItemLayout = holder.llLayout;
                    tvDelete = holder.tvDelete;
                    tvRename = holder.tvRename;
                    mMaxLength = tvDelete.getWidth() + tvRename.getWidth();
                    //对删除和编辑按钮点击事件进行监听，并执行相应的回调函数
                    tvDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemLayout.scrollTo(0, 0);
                            mMenuState = MENU_CLOSED;
                            mListener.OnItemDelete(mPosition);
                        }
                    });

                    tvRename.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemLayout.scrollTo(0, 0);
                            mMenuState = MENU_CLOSED;
                            mListener.OnItemRename(mPosition);
                        }
                    });
                } else {
                    if (mMenuState == MENU_OPEN) {
                        //menu开启的情况，startScroll()可滑动到任意位置，参数解释如下：(开始位置x坐标，开始位置y坐标，x坐标偏移量，y坐标偏移量)
                        mScroller.startScroll(mItemLayout.getScrollX(), 0, -mMaxLength, 0, 200);
                        isStartScroll = true;
                        //重绘
                        invalidate();
                        mMenuState = MENU_WILL_CLOSED;
                    }
                    // Returning false on a down means the rest of this gesture is not delivered
                    // here, so the touch only closes the menu.
                    return false;
                }
                break;
            //手指离开屏幕
            case MotionEvent.ACTION_UP:
                int left = 0;
                // A lift counts as a tap only if no horizontal row move happened and the list was
                // not being dragged.
                if (!isItemMoving && !isDragging) {
                    //表示列表没有滑动也没有拖动
                    if (mListener != null)
                        mListener.OnItemClick(mPosition);
                }
                isItemMoving = false;
                int scrollx = mItemLayout.getScrollX();     //scrollx表示内容滑动距离
                // With mMaxLength 180 the threshold is 90: scrollx 100 gives left 80 and opens the
                // row, and scrollx 60 gives left -60 and closes it.
                if (scrollx >= mMaxLength / 2){
                    left = (mMaxLength - scrollx);
                    mMenuState = MENU_WILL_OPEN;
                } else if (scrollx < mMaxLength / 2) {
                    left = (-scrollx);
                    mMenuState = MENU_WILL_CLOSED;
                }
                //启动滑动咯
                mScroller.startScroll(scrollx, 0, left, 0, 200);
                isStartScroll = true;
                invalidate();
                break;
            //手指滑动
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which scrolls the row content further
                // open.
                int dx = mLastX - x;
                int dy = mLastY - y;
                int scrollX = mItemLayout.getScrollX();
                if (Math.abs(dx) > Math.abs(dy)) {
                    isItemMoving = true;
                    scrollX += dx;
                    // The move is clamped to [0, mMaxLength]: at scroll 170 a dx of 20 would reach
                    // 190, so the row is pinned at 180 and the event is not consumed.
                    if (scrollX <= 0) {
                        mItemLayout.scrollTo(0, 0);
                        return false;
                    } else if (scrollX >= mMaxLength) {
                        mItemLayout.scrollTo(mMaxLength, 0);
                        return false;
                    }
                    mItemLayout.scrollBy(dx, 0);    //滑动使用scrollBy
                } else if (Math.abs(dx) > 30) {
                    return true;
                }
                // Once a row is sliding, moves are consumed here so the list itself does not
                // scroll during the swipe.
                if (isItemMoving) {
                    mLastX = x;
                    mLastY = y;
                    return true;
                }
                break;
        }
        //记录触摸点坐标
        mLastX = x;
        mLastY = y;
        //用来处理触摸外的事件
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position to the row and asks for another frame
        // until the animation ends.
        if (mScroller.computeScrollOffset()) {
            mItemLayout.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        //刷新已经滑动
        else if (isStartScroll) {
            // isStartScroll makes the WILL state settle once per started animation, not on every
            // later computeScroll call.
            isStartScroll = false;
            if (mMenuState == MENU_WILL_CLOSED)
                mMenuState = MENU_CLOSED;
            if (mMenuState == MENU_WILL_OPEN)
                mMenuState = MENU_OPEN;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Read on lift so that releasing after dragging the list is not reported as an item click.
        isDragging = (state == SCROLL_STATE_DRAGGING);
    }

    public void setOnItemActionListener(OnItemActionListener3 listener) {
        this.mListener = listener;
    }
}
