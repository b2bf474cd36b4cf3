/*
 * Draws a round indicator: a background disc, a body of water clipped to the circle with a wavy
 * surface just below the centre, an outline in the wave colour, and three centred lines of text
 * for name, value and level. The setters store text (null becomes an empty string) or parsed
 * colours, then invalidate. onDraw derives every size from the radius, so wave and text scale with
 * the view.
 */
package com.zenrato.modules.smartdevice.airfruit.custview.wavecircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波指示：圆内半高的水波，中间显示名称、数值和等级；颜色随等级设置
 */
public class WaveCircleView extends View {

    private String name = "";
    private String value = "";
    private String level = "";
    private int waveColor = Color.parseColor("#8000ff00");
    private int bgColor = Color.parseColor("#40D4FFC8");

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();

    public WaveCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
        invalidate();
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
        invalidate();
    }

    public void setLevel(String level) {
        this.level = level == null ? "" : level;
        invalidate();
    }

    /**
     * @param waveColor 水波颜色，如 "#8000ff00"
     * @param bgColor   圆底颜色，如 "#40D4FFC8"
     */
    public void setColor(String waveColor, String bgColor) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The wave
        // colour is stored first, so a bad bgColor leaves the new wave colour set but not redrawn.
        this.waveColor = Color.parseColor(waveColor);
        this.bgColor = Color.parseColor(bgColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        // An axis without an exact size takes the smaller resolved side, which keeps the view
        // square; a wrap_content width with an exact 80dp height gives 80 by 80dp.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : side,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // One density pixel is taken off the radius so the 1dp outline is not cut off at the view
        // edge.
        float r = Math.min(cx, cy) - density;
        if (r <= 0) return;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, r, paint);

        canvas.save();
        circle.reset();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(circle);
        wave.reset();
        float left = cx - r;
        // The water level is 0.1r below the centre with an amplitude of 0.08r, and 41 points cover
        // 1.5 sine periods across the diameter; with r = 100 the surface swings between cy + 2 and
        // cy + 18.
        float waterY = cy + r * 0.1f;
        float amp = r * 0.08f;
        wave.moveTo(left, waterY);
        for (int i = 0; i <= 40; i++) {
            float x = left + 2 * r * i / 40f;
            wave.lineTo(x, waterY + amp * (float) Math.sin(2 * Math.PI * 1.5 * i / 40f));
        }
        wave.lineTo(cx + r, cy + r);
        wave.lineTo(left, cy + r);
        wave.close();
        paint.setColor(waveColor);
        canvas.drawPath(wave, paint);
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(waveColor);
        canvas.drawCircle(cx, cy, r, paint);

        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(r * 0.22f);
        canvas.drawText(name, cx, cy - r * 0.35f, textPaint);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(r * 0.24f);
        canvas.drawText(value, cx, cy + r * 0.05f, textPaint);
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(r * 0.22f);
        canvas.drawText(level, cx, cy + r * 0.45f, textPaint);
    }
}
