/*
 * Item decoration that spaces a RecyclerView grid evenly. Each item's column comes from its
 * adapter position modulo the span count, and the left and right offsets are split so every column
 * gets the same total inset. Because the offsets stay equal across columns, the items keep equal
 * widths. The includeEdge flag chooses whether the outer border also gets the full spacing.
 */
package com.zenrato.modules.smartdevice.entity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @ClassName: GridSpacingItemDecoration
 * @Description: recyclerview 网格布局的item间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right of 30/10, 20/20 and 10/30,
            // so every gap and both edges measure 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, columns get 0/20, 10/10 and 20/0, so inner gaps
            // measure 30 and the outer edges get none.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
