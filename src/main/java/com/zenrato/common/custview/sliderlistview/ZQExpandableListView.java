/*
 * Routes the touch events of an expandable list whose rows may be ZQView. On a press it finds the
 * ZQView under the finger and closes any other open row. Once a move is mostly horizontal and past
 * the touch slop, it cancels the list's own handling, drives that row's scroll itself, and on
 * release lets the row settle open or closed. Vertical drags and taps fall through to the normal
 * ExpandableListView dispatch. The fields carry state from the press to later events of the same
 * gesture, so every gesture must start with ACTION_DOWN.
 */
package com.zenrato.common.custview.sliderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * 行为 ZQView 的可展开列表：横向滑动交给手指下的 ZQView 露出菜单，竖向滑动和点击照常；
 * 同一时间只展开一行，按下别处时收起。
 */
public class ZQExpandableListView extends ExpandableListView {

    /**
     * Row under the current press; null when the press did not land on a ZQView.
     */
    private ZQView mTouchView;
    /**
     * Row left open by the last slide; only one row is tracked, so only one can stay open.
     */
    private ZQView mOpenView;
    private float mDownX, mDownY;
    /**
     * The row's scroll offset at press time, so dragging an already open row continues from where
     * it is instead of jumping back to zero.
     */
    private int mStartSlideX;
    /**
     * True from the moment a drag is claimed as a horizontal slide until the following up or
     * cancel.
     */
    private boolean isSliding;
    private int mTouchSlop;

    public ZQExpandableListView(Context context) {
        this(context, null);
    }

    public ZQExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public ZQExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                isSliding = false;
                mTouchView = findZQView((int) x, (int) y);
                if (mOpenView != null && mOpenView != mTouchView) {
                    mOpenView.shrink(true);
                    mOpenView = null;
                }
                mStartSlideX = mTouchView == null ? 0 : mTouchView.getSlideX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSliding && mTouchView != null && mTouchView.isCanScroller()) {
                    float dx = x - mDownX;
                    float dy = y - mDownY;
                    // Example: with a slop of 8, a move of dx=-12, dy=5 starts a slide, while
                    // dx=-6 or dx=-12, dy=20 does not.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        isSliding = true;
                        // 取消列表和行内控件已收到的按下，避免滑动后触发点击
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (isSliding) {
                    // Dragging left makes mDownX - x positive, which opens the menu; e.g. start 0,
                    // press at 300, finger now at 240 gives slideTo(60), which the row clamps to
                    // its menu width.
                    mTouchView.slideTo(mStartSlideX + (int) (mDownX - x));
                    // Returning without calling super keeps the list from scrolling or clicking
                    // while the row is being slid.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSliding) {
                    isSliding = false;
                    mOpenView = mTouchView.settle() ? mTouchView : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private ZQView findZQView(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) return null;
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into an index among the current child views.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof ZQView ? (ZQView) child : null;
    }
}
