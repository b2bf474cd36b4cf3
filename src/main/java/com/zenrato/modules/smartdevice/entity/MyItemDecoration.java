/*
 * Draws a white rectangle outline around each attached item view except adapter item 0. The
 * outline is traced from the child's x, y, width and height. It is drawn in onDraw, so it is
 * redrawn on every RecyclerView draw pass and covers only the children laid out at that moment.
 */
package com.zenrato.modules.smartdevice.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @ClassName: MyItemDecoration
 * @Description: 重写recycreview，对item设置边框
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A new Paint is created on each draw pass, and the stroke width is never set, so the
        // default is used.
        Paint paint = new Paint();
        paint.setColor(parent.getContext().getResources().getColor(android.R.color.white));//边框颜色
        int childCount = parent.getChildCount();
        View child;
        float left;
        float top;
        int x;
        int y;
        float right;
        float bottom;
        for (int i = 0; i < childCount; i++) {
            // Adapter item 0 is left unbordered, wherever it sits among the attached children.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) != 0) {
                child = parent.getChildAt(i);
                left = child.getX();
                top = child.getY();
                x = child.getWidth();
                y = child.getHeight();
                right = left + x;
                bottom = top + y;
                // Each of the four lines runs along one side of the child's bounds. Those bounds
                // come from getX and getY, so any translation on the view moves the outline with
                // it.
                canvas.drawLine(left, top, right, top, paint);//上边框
                canvas.drawLine(left , top , left , bottom , paint);//左边
                canvas.drawLine(right , top , right , bottom , paint);//右边
                canvas.drawLine(left , bottom , right , bottom ,paint);//下边
            }
        }
        super.onDraw(canvas, parent, state);
    }
}
