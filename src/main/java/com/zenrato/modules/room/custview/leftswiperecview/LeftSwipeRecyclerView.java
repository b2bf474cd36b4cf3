/*
 * Adds a swipe-left-to-reveal delete button to each row of a RecyclerView whose rows come from
 * RVAdapter. On ACTION_DOWN, onTouchEvent records the row under the finger. On ACTION_MOVE it
 * drags that row's llLayout sideways, between 0 and the delete button's width. On ACTION_UP it
 * starts a Scroller animation that snaps the row fully open or fully shut. computeScroll plays
 * that animation frame by frame and, when it ends, turns mMenuState from a WILL state into the
 * matching settled state. While a menu is not closed, a new touch only closes it; taps and deletes
 * go to the OnItemActionListener.
 */
package com.zenrato.modules.room.custview.leftswiperecview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class LeftSwipeRecyclerView extends RecyclerView {


    private Scroller mScroller;
    private int mLastX;
    private int mLastY;
    /**
     * These are the menu states. The two WILL values mean an animation is still running, and
     * computeScroll settles them once it finishes.
     */
    private static int MENU_CLOSED = 0;
    private static int MENU_WILL_CLOSED = 1;
    private static int MENU_OPEN = 2;
    private static int MENU_WILL_OPEN = 3;
    private boolean isItemMoving;
    private boolean isStartScroll;
    /**
     * Set on ACTION_DOWN and reused by the later MOVE, UP and delete-click handling. It names the
     * touched row's adapter position.
     */
    private int mPosition;
    private OnItemActionListener mListener;
    private LinearLayout mItemLayout;
    private int mMenuState;
    private TextView tvDelete;
    /**
     * Width of the touched row's delete button, which is the furthest the row may scroll left.
     */
    private int mMaxLength;
    /**
     * True while the list itself is being dragged, so that a list scroll is not reported as an
     * item tap.
     */
    private boolean isDragging;

    public LeftSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public LeftSwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new LinearInterpolator());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A menu that is open or still animating takes the whole touch. If it is fully
                // open, it animates back by its full width over 200 ms. The event is never passed
                // on.
                if (mMenuState != MENU_CLOSED) {
                    if (mMenuState == MENU_OPEN) {
                        mScroller.startScroll(mItemLayout.getScrollX(), 0, -mMaxLength, 0, 200);
                        isStartScroll = true;
                        invalidate();
                        mMenuState = MENU_WILL_CLOSED;
                    }
                    return false;
                }
                View view = findChildViewUnder(x, y);
                if (view == null){
                    return false;
                }

                RVAdapter.Holder holder = (RVAdapter.Holder)getChildViewHolder(view);
                mPosition = holder.getAdapterPosition();
                mItemLayout = holder.llLayout;
                tvDelete = holder.tvDelete;
                mMaxLength = tvDelete.getWidth();
                // A new click listener is set on each touch, so the delete always reports the
                // position captured on this touch.
                tvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemLayout.scrollTo(0,0);
                        mMenuState = MENU_CLOSED;
                        mListener.OnItemDelete(mPosition);
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaX means the finger moved left, which opens the row further.
                // Example: last x 200, now 180, scrollX 40 gives newScrollX 60, which scrollBy
                // applies if it is below mMaxLength.
                int deltaX = mLastX - x;
                int deltaY = mLastY - y;
                int scrollX = mItemLayout.getScrollX();
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    isItemMoving = true;
                    int newScrollX = scrollX + deltaX;
                    if (newScrollX <= 0) {
                        mItemLayout.scrollTo(0, 0);
                        return false;
                    } else if (newScrollX >= mMaxLength) {
                        mItemLayout.scrollTo(mMaxLength, 0);
                        return false;
                    } else {
                        mItemLayout.scrollBy(deltaX, 0);
                    }
                } else if (Math.abs(deltaX) > 30) {
                    return true;
                }
                // While a row is being swiped, the move is consumed so the list does not scroll
                // under it.
                if (isItemMoving) {
                    mLastX = x;
                    mLastY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is reported only if neither the row nor the list moved.
                if (!isItemMoving) {
                    if (!isDragging){
                        if (mListener != null) {
                            mListener.OnItemClick(mPosition);
                        }
                    }
                }
                isItemMoving = false;
                scrollX = mItemLayout.getScrollX();
                deltaX = 0;
                // The row snaps to the nearer end, split at half the button width. Example:
                // mMaxLength 120 and scrollX 70 animate +50 to open, while scrollX 50 animates -50
                // to closed.
                if (scrollX >= mMaxLength / 2) {
                    deltaX = mMaxLength - scrollX;
                    mMenuState = MENU_WILL_OPEN;
                } else if (scrollX < mMaxLength / 2) {
                    deltaX =  -scrollX;
                    mMenuState = MENU_WILL_CLOSED;
                }
                mScroller.startScroll(scrollX, 0, deltaX, 0, 200);
                isStartScroll = true;
                invalidate();
                break;

        }
        mLastX = x;
        mLastY = y;
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs while drawing. Each frame moves the row to the Scroller's current offset and asks
        // for another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            mItemLayout.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (isStartScroll) {
            isStartScroll = false;
            if (mMenuState==MENU_WILL_CLOSED){
                mMenuState=MENU_CLOSED;
            }
            if (mMenuState==MENU_WILL_OPEN){
                mMenuState=MENU_OPEN;
            }

        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Value 1 is RecyclerView.SCROLL_STATE_DRAGGING.
        isDragging = (state==1);
    }

    public void setOnItemActionListener(OnItemActionListener mListener) {
        this.mListener = mListener;
    }
}
