/*
 * Feeds synthetic MotionEvents straight into a RecyclerView's touch dispatch to tap a row or drag
 * it leftwards, always at the row's vertical centre.
 */
package com.zenrato.common.custview.leftswiperecview;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger on a row of a LeftSwipeMenuRecyclerView2: a tap, or a swipe to the left that opens the
 * row's menu.
 */
public final class SwipeRows {

    private SwipeRows() {
    }

    public static void tap(RecyclerView list, int row) {
        // row is an index among the list's attached children, counted from the first row laid out,
        // not an adapter position.
        View item = list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        touch(list, MotionEvent.ACTION_UP, 20, y);
    }

    /** Swipes the row open and returns it (its tvGreen and tvRed are then shown). */
    public static View swipeOpen(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        float right = list.getWidth() - 20;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        // Moves in 40 px steps from 20 px inside the right edge: a list 360 px wide gets moves at
        // 300, 260 and so on down to 60, then the up at 20.
        for (float x = right - 40; x > 20; x -= 40) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, 20, y);
        return item;
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Events from obtain come from a pool, so each is recycled once dispatched.
        event.recycle();
    }
}
