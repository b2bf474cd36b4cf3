// Stand-in for BRVAH (BaseRecyclerViewAdapterHelper; not served for the support library): only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Swipe events of a BaseItemDraggableAdapter row; pos is the row's adapter position.
 */
public interface OnItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** The swipe gesture ended and the row view was reset. */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /** The row was swiped out; the adapter removes it right after this call. */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /** Called on each frame of the swipe with a canvas clipped to the row's place. */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
