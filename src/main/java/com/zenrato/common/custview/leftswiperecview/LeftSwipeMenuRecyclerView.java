/*
 * Adds a swipe-left menu to rows built by RVAdapter. On touch-down the row under the finger is
 * captured, horizontal moves scroll its llLayout between 0 and the combined width of its two
 * buttons, and on release a Scroller snaps the row fully open or fully closed. computeScroll
 * drives each animation frame and settles the WILL states. At most one row is open at a time,
 * because a touch-down while a menu is open only closes it.
 */
package com.zenrato.common.custview.leftswiperecview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Description:RecyclerView实现左滑菜单
 */

public class LeftSwipeMenuRecyclerView extends RecyclerView {
    /**
     * The WILL states last while the snap animation runs; computeScroll turns them into CLOSED or
     * OPEN.
     */
    private static int MENU_CLOSED = 0;//菜单关闭
    private static int MENU_WILL_CLOSED = 1;//菜单将要关闭
    private static int MENU_OPEN = 2;//菜单打开
    private static int MENU_WILL_OPEN = 3;//菜单将要打开
    /**
     * Finger position from the previous event; ACTION_MOVE computes its deltas from these.
     */
    private int mLastX;
    private int mLastY;
    private int mMenuState;
    /**
     * Reset on every accepted touch-down; the row's scroll stays between 0 and this value.
     */
    private int mMaxLength;
    private Scroller mScroller;
    private OnItemActionListener mListener;
    /**
     * Adapter position of the row captured at touch-down; every listener callback reports this
     * value.
     */
    private int mPosition;
    private LinearLayout mItemLayout;
    private RelativeLayout contentLayout;
    /**
     * Follows the list's own scroll state.
     */
    private boolean isDragging;
    /**
     * Set once a horizontal move has scrolled the row in this gesture; ACTION_UP clears it.
     */
    private boolean isItemMoving;
    /**
     * Lets computeScroll settle the state only once, after the Scroller ends.
     */
    private boolean isStartScroll;

    private TextView tvTop;
    private TextView tvDelete;
    /**
     * Holder of the row under the last accepted touch-down.
     */
    RVAdapter.Holder holder;

    public LeftSwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Linear interpolation gives the snap a constant speed.
        mScroller = new Scroller(context, new LinearInterpolator());

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new item is picked only when the menu is closed. While it is open or
                // animating, the gesture is refused.
                if (mMenuState == MENU_CLOSED) {
                    View view = findChildViewUnder(x, y);
                    // A touch on empty space below the rows is not consumed.
                    if (view == null) return false;

                    // This cast means the view works only with RVAdapter holders.
                    holder = ((RVAdapter.Holder) getChildViewHolder(view));
                    mPosition = holder.getAdapterPosition();
                    mItemLayout = holder.llLayout;
                    contentLayout = holder.contentLayout;
                    tvTop = holder.tvTop;
                    tvDelete = holder.tvDelete;
                    // Menu travel is the two button widths added together.
                    mMaxLength = tvTop.getWidth() + tvDelete.getWidth();
                    // Marks the pressed row; ACTION_UP sets the background back.
                    holder.contentLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));

                    // Listeners are set again on every touch-down, so they report the position of
                    // the item touched last.
                    tvDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the row without animation and marks it CLOSED, so the next
                            // touch-down is accepted.
                            mItemLayout.scrollTo(0, 0);
                            mMenuState = MENU_CLOSED;
                            mListener.OnItemDelete(mPosition);
                        }
                    });

                    tvTop.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemLayout.scrollTo(0, 0);
                            mMenuState = MENU_CLOSED;
                            mListener.OnItemTop(mPosition);
                        }
                    });
                } else if (mMenuState == MENU_OPEN) {
                    // Scrolls back by the full menu width, reaching 0 from a fully open item.
                    // Returning false drops the rest of this gesture, so closing never also
                    // clicks.
                    mScroller.startScroll(mItemLayout.getScrollX(), 0, -mMaxLength, 0, 200);
                    isStartScroll = true;
                    invalidate();
                    mMenuState = MENU_WILL_CLOSED;
                    return false;
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are previous minus current, so a leftward finger move gives a positive
                // deltaX and reveals the menu. Example: last x 300, now 280 gives deltaX 20, and
                // with scroll 100 and max 240 the row moves to 120.
                int deltaX = mLastX - x;
                int deltaY = mLastY - y;
                int itemScrollX = mItemLayout.getScrollX();

                // Mostly horizontal moves drag the item. The scroll is clamped to the range 0 to
                // mMaxLength.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    isItemMoving = true;
                    if ((itemScrollX + deltaX) <= 0) {
                        mItemLayout.scrollTo(0, 0);
                        return false;
                    } else if ((itemScrollX + deltaX) >= mMaxLength) {
                        mItemLayout.scrollTo(mMaxLength, 0);
                        return false;
                    } else {
                        mItemLayout.scrollBy(deltaX, 0);
                    }
                } else if (Math.abs(deltaX) > 30) {
                    return true;
                }

                // mLastX and mLastY are also updated at the end of the method, so this early
                // return still tracks the finger.
                if (isItemMoving) {
                    mLastX = x;
                    mLastY = y;
                    return true;
                }

                break;

            case MotionEvent.ACTION_UP:
                // Sets the pressed row's background back after the highlight set at touch-down.
                holder.contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                // No click is reported if the item was swiped or the list was dragged.
                if (!isItemMoving && !isDragging && mListener != null) {
                    mListener.OnItemClick(mPosition);
                }
                isItemMoving = false;
                int itemScrollX1 = mItemLayout.getScrollX();
                int dx = 0;
                // Snaps to whichever end is nearer.
                if (itemScrollX1 >= (mMaxLength / 2)) {
                    dx = mMaxLength - itemScrollX1;
                    mMenuState = MENU_WILL_OPEN;
                } else if (itemScrollX1 < (mMaxLength / 2)) {
                    dx = -itemScrollX1;
                    mMenuState = MENU_WILL_CLOSED;
                }
                // A tap with no swipe still starts a zero-distance snap, so the state stays
                // WILL_CLOSED until computeScroll sees the Scroller finish, and touch-downs in
                // that window are refused.
                mScroller.startScroll(itemScrollX1, 0, dx, 0, 200);
                isStartScroll = true;
                invalidate();
                break;
        }
        mLastX = x;
        mLastY = y;
        return super.onTouchEvent(e);
    }


    @Override
    public void computeScroll() {
        // The Scroller is advanced once per frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            // Before the first touch the Scroller is already finished and isStartScroll is false,
            // so this branch never reaches mItemLayout while it is still null; invalidate asks for
            // the next frame.
            mItemLayout.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (isStartScroll) {
            isStartScroll = false;
            if (mMenuState == MENU_WILL_CLOSED) {
                mMenuState = MENU_CLOSED;
            }
            if (mMenuState == MENU_WILL_OPEN) {
                mMenuState = MENU_OPEN;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Read at ACTION_UP to tell a list drag from a tap.
        isDragging = state == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    /**
     * Receives click, delete and top events, each with an adapter position.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        mListener = listener;
    }
}
