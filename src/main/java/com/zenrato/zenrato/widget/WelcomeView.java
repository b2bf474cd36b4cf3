/*
 * Draws three resource bitmaps stacked top to bottom, each centered horizontally, and splits the
 * leftover height into gaps; onDraw moves the origin to the horizontal center and onDrawTopBitmap
 * places them.
 */
package com.zenrato.zenrato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenrato.zenrato.R;

public class WelcomeView extends View {

    /**
     * Field initializers run after super() in every constructor, so getResources is already
     * available.
     */
    Bitmap top_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pic1);
    Bitmap mid_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
    Bitmap bottom_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pic2);

    /**
     * Only the three-argument constructor creates it; otherwise it stays null, which drawBitmap
     * accepts.
     */
    Paint paint;

    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    private void onDrawTopBitmap(Canvas canvas, Paint paint) {
        canvas.save();
        int p_h = getHeight();
        int top_width = top_bitmap.getWidth();
        int top_height = top_bitmap.getHeight();
        int mid_width = mid_bitmap.getWidth();
        int mid_height = mid_bitmap.getHeight();
        int bom_width = bottom_bitmap.getWidth();
        int bom_height = bottom_bitmap.getHeight();

        int a_h = top_height + mid_height + bom_height;
        // Integer division sets the gaps: top at avr_h, then 2/3 avr_h, then avr_h/3; height 1200
        // with bitmaps 300, 200 and 300 tall gives avr_h 133 and tops at 133, about 522 and 766.
        float avr_h = (p_h - a_h) / 3;
        canvas.drawBitmap(top_bitmap, -top_width / 2, avr_h, paint);
        canvas.drawBitmap(mid_bitmap, -mid_width / 2, 5*avr_h / 3 + top_height, paint);
        canvas.drawBitmap(bottom_bitmap, -bom_width / 2, 2*avr_h + top_height + mid_height, paint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getWidth()/2, 0);
        onDrawTopBitmap(canvas, paint);
    }
}
