/*
 * Draws a full background arc and, on top of it, a second arc whose sweep is the stored percent of
 * the same span; setAngel stores the clamped value and triggers a redraw.
 */
package com.zenrato.common.custview.tempview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 温度表盘：260 度的圆弧，按百分比（0-100）画出进度
 */
public class PercentView extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so starting at 140 and sweeping 260 ends at
     * 40, leaving a 100 degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 140;
    private static final float DIAL_ANGLE = 260;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(12);
        backPaint.setColor(Color.LTGRAY);
        percentPaint.setStyle(Paint.Style.STROKE);
        percentPaint.setStrokeWidth(12);
        percentPaint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
    }

    public void setAngel(int percent) {
        // Values outside 0-100 are clamped, e.g. 120 draws the full dial and -5 draws none.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = backPaint.getStrokeWidth();
        // Insetting the oval by the stroke width keeps the thick stroke inside the view bounds.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, START_ANGLE, DIAL_ANGLE, false, backPaint);
        // Example: 50 percent gives a 130 degree sweep; DIAL_ANGLE is a float, so the division
        // keeps fractions.
        canvas.drawArc(oval, START_ANGLE, DIAL_ANGLE * percent / 100, false, percentPaint);
    }
}
