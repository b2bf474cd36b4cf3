/*
 * Draws an upper semicircular gauge with three coloured bands (min to mid1, mid1 to mid2, mid2 to
 * max), 21 tick marks and a round thumb at the current progress. angleOf maps every value linearly
 * onto 180° to 360° of the canvas, from the left end over the top to the right end, so bands and
 * thumb share one scale and out-of-range values are clamped. The setters only store values and
 * invalidate, and onDraw recomputes all geometry from the current size.
 */
package com.zenrato.modules.smartdevice.airfruit.custview.airview.halfCircleScaleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半圆刻度盘：min~mid1、mid1~mid2、mid2~max 三段颜色，带刻度，滑块停在当前进度
 */
public class MyHalfCricularSlideWithScaleView extends View {

    private int minProgress = 0;
    private int midProgress1 = 47;
    private int midProgress2 = 57;
    private int maxProgress = 80;
    private double progress = 0;
    private int midProgress1Corlor = Color.BLUE;
    private int midProgress2Corlor = Color.GREEN;
    private int maxProgressCorlor = Color.RED;

    private final float density;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MyHalfCricularSlideWithScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        scalePaint.setColor(Color.GRAY);
        scalePaint.setStrokeWidth(density);
        thumbPaint.setStrokeWidth(3 * density);
    }

    public void setInitalWithProfile(int minProgress, int midProgress1, int midProgress2, int maxProgress, double progressNum,
                                     int midProgress1Corlor, int midProgress2Corlor, int maxProgressCorlor) {
        this.minProgress = minProgress;
        this.midProgress1 = midProgress1;
        this.midProgress2 = midProgress2;
        this.maxProgress = maxProgress;
        this.progress = progressNum;
        this.midProgress1Corlor = midProgress1Corlor;
        this.midProgress2Corlor = midProgress2Corlor;
        this.maxProgressCorlor = maxProgressCorlor;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is half the width plus 12dp so the thumb can hang below the arc's centre line; a
        // 160dp width gives a 92dp height and, in onDraw, a 72dp radius.
        int width = resolveSize((int) (160 * density), widthMeasureSpec);
        int height = resolveSize(width / 2 + (int) (12 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** 数值对应的角度：左端 180°，右端 360° */
    private float angleOf(double value) {
        // The range is at least 1 so equal bounds cannot divide by zero. With 0 to 80, value 40
        // gives 180 + 180·40/80 = 270°, the top, and 100 clamps to 80 and gives 360°.
        double range = Math.max(1, maxProgress - minProgress);
        double v = Math.max(minProgress, Math.min(maxProgress, value));
        return (float) (180 + 180 * (v - minProgress) / range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbR = 8 * density;
        float cx = getWidth() / 2f;
        // Keeping one thumb radius free below the centre and at each side keeps the thumb inside
        // the view at both arc ends.
        float cy = getHeight() - thumbR;
        float r = Math.min(cx - thumbR, cy - thumbR);
        if (r <= 0) return;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        drawBand(canvas, minProgress, midProgress1, midProgress1Corlor);
        drawBand(canvas, midProgress1, midProgress2, midProgress2Corlor);
        drawBand(canvas, midProgress2, maxProgress, maxProgressCorlor);

        float inner = r - arcPaint.getStrokeWidth();
        // Ticks sit every 9° whatever the progress range is, starting one stroke width inside the
        // radius. Every fifth one, at 180°, 225°, 270°, 315° and 360°, is 8dp long instead of 4dp.
        for (int i = 0; i <= 20; i++) {
            double a = Math.toRadians(180 + 9 * i);
            float len = (i % 5 == 0 ? 8 : 4) * density;
            canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * (inner - len), cy + (float) Math.sin(a) * (inner - len), scalePaint);
        }

        double a = Math.toRadians(angleOf(progress));
        float tx = cx + (float) Math.cos(a) * r;
        float ty = cy + (float) Math.sin(a) * r;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(tx, ty, thumbR, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        // A progress exactly on a boundary takes the lower band's colour.
        thumbPaint.setColor(progress <= midProgress1 ? midProgress1Corlor
                : progress <= midProgress2 ? midProgress2Corlor : maxProgressCorlor);
        canvas.drawCircle(tx, ty, thumbR, thumbPaint);
    }

    private void drawBand(Canvas canvas, int from, int to, int color) {
        float start = angleOf(from);
        float sweep = angleOf(to) - start;
        // Bounds that are equal or reversed give no positive sweep, so that band is skipped rather
        // than drawn backwards.
        if (sweep <= 0) return;
        arcPaint.setColor(color);
        canvas.drawArc(oval, start, sweep, false, arcPaint);
    }
}
