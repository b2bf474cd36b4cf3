/*
 * Draws a square gauge with four parts: an outer 270-degree ring of colored segments from min_num
 * to max_num, an inner scale labelled on multiples of 5, a pointer at cur_num, and a center block
 * showing the value, unit, caption and an on/off pill. onMeasure forces a square size. onDraw
 * derives the radius from the measured width, moves the origin to the center and calls the drawing
 * helpers, each of which saves and restores the canvas. changeAngle animates cur_num on a worker
 * thread, and animThread, guarded by the view's monitor, lets a newer animation stop an older one.
 */
package com.zenrato.common.custview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenrato.zenrato.R;

public class CircleIndicator extends View{

	private static final int SWEEP_ANGLE = 270;	// 绘制圆弧的角度
	private static final int START_ANGLE = 135;	// 开始角度
	private int startAngle = START_ANGLE;
	private int sweepAngle = SWEEP_ANGLE;
	private int min_num;    //最小值
	private int max_num;	//最大值
	private int cur_num;	//当前值
	private String unit_text; //单位名
	private String cur_num_text;
	private float sweepOutWidth;	//外圆弧宽度
	private Paint paint_out;	//外壳画笔
	private Paint paint_in;		//内圈刻度画笔
	private Paint paint_cur_num;	//当前值画笔
	private Paint paint_text;	//文字画笔
	private int radius;			//半径
	private int mWidth;			//宽度
	private int mHeight;		//高度
	private boolean open;
	private boolean on_or_off;
	private static final int MAX_LEN = 250;
	/**
	 * The one animation thread allowed to write cur_num; it is read and replaced only while
	 * holding the view's monitor.
	 */
	private Thread animThread;

	public CircleIndicator(Context context) {
		this(context,null);
	}

	public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
				this(context, attrs,0);
	}

	public CircleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initArray(context, attrs, defStyleAttr);
	}

	private void initArray(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		// 调用obtainStyledAttribute方法时，系统先会去XML布局文件中寻找属性定义的值，
		// 如果没有找到才去默认主题中寻找值
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleIndicator
				, defStyleAttr, 0);
		// 从array中取得自定义属性的属性值，第二个参数为不存在时的默认值
		int indexCount = array.getIndexCount();

		// getIndexCount covers only attributes actually set, so an absent attribute leaves its
		// field at the Java default (0, null or false) rather than the fallback passed to getInt.
		for(int i=0; i<indexCount; i++) {
			int attrValue = array.getIndex(i);
			// Cases match positions in the R.styleable.CircleIndicator array; indices not listed
			// are ignored.
			switch (attrValue) {
				case 0:	// min_num
					min_num = array.getInt(attrValue, 0);
					break;

				case 1:	// max_num
					max_num = array.getInt(attrValue, 100);
					break;

				case 2:	// cur_num
					cur_num = array.getInt(attrValue, 20);
					break;

				case 4:	// unit_text
					unit_text = array.getString(attrValue);
					break;

				case 6:	// cur_num_text
					cur_num_text = array.getString(attrValue);
					break;

				case 8:	// on_or_off
					on_or_off = array.getBoolean(attrValue,false);
					break;
			}
		}

		//初始化画笔
		paint_out = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_out.setStyle(Paint.Style.STROKE);
		paint_out.setDither(true);
		paint_in = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_cur_num = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_text = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 绘制最中心显示当前值和单位的矩形
	 * @param canvas
	 */
	private void onDrawCenterRect(Canvas canvas) {
		canvas.save();
		// Inner radius left free inside the outer ring and the inner scale; e.g. width 400 gives
		// radius 180, sweepOutWidth 12, r 153, so r1 below is about 108.2.
		float r = radius - (float)9*sweepOutWidth/4F;
		//文本的画笔设置颜色
		paint_text.setColor(Color.BLACK);
		//画笔为空心模式
		paint_text.setStyle(Paint.Style.STROKE);
		//画一个矩形放数字和单位的
		//内接正方形的半边长
		double r1 = r / Math.sqrt(2);
		//画的矩形
		RectF tempR = new RectF();
		RectF tempU = new RectF();
		RectF tempB = new RectF();
		RectF tempMB = new RectF();
		//当前值大小的矩形
		tempR.left = (float) (-r1*3/4);
		tempR.top = (float) (-r1*2/3);
		tempR.right = (float) (r1 /4);
		tempR.bottom = 0F;
		// Text size equals the box height, 2*r1/3 (about 72 px in the example), with its baseline
		// on y=0.
		paint_text.setTextSize(tempR.bottom - tempR.top);

		paint_text.setFakeBoldText(true);
		paint_text.setStyle(Paint.Style.FILL);
		//获得当前数字的宽
		String number_cur = getCurrentNumber() + "";
		float number_width = paint_text.measureText(number_cur);
		//右矩形
		tempU.left = (float) (r1 /4);
		tempU.top = (float) (-r1*2/3);
		tempU.right = (float) (r1*3/4);
		// The unit box is smaller (5*r1/12 tall), and its baseline at -r1/4 raises the unit above
		// the number's baseline.
		tempU.bottom = (float) (-r1 /4);

		paint_text.setTextSize(tempU.bottom - tempU.top);
		paint_text.setFakeBoldText(true);
		float unit_width = paint_text.measureText(unit_text);

		paint_text.setTextSize(tempR.bottom - tempR.top);
		// Starting at minus half the combined width centers number and unit as one string; the
		// unit then starts at (number_width - unit_width)/2, exactly where the number ends.
		canvas.drawText(number_cur, -(number_width + unit_width) / 2, tempR.bottom, paint_text);

		//写单位
		paint_text.setTextSize(tempU.bottom - tempU.top);
		canvas.drawText(unit_text, (number_width - unit_width) / 2, tempU.bottom, paint_text);
		//写当前值说明文字
		tempB.top = (float) (r1 / 6);
		tempB.bottom = (float) (r1 / 2);
		paint_text.setTextSize(tempB.bottom - tempB.top);
		paint_text.setFakeBoldText(true);
		paint_text.setColor(Color.GRAY);
		String cunnumtext= cur_num_text;
		float curnumtextwidth = paint_text.measureText(cunnumtext);

		canvas.drawText(cur_num_text, -curnumtextwidth / 2, tempB.bottom, paint_text);

		//最下面的矩形
		tempMB.left = (float) (-r1*3/4);
		tempMB.top = (float) (r1);
		tempMB.right = (float) (r1*3/4);
		// The pill runs from y=r1 down to the ring's inner edge, about 108 to 168 in the example.
		tempMB.bottom = (float) (radius - sweepOutWidth);
		String text = "";
		if(getOnOrOff()) {
			paint_text.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
			text = "已开启";
		}
		else {
			paint_text.setColor(ContextCompat.getColor(getContext(), R.color.person_text_bg));
			text = "已关闭";
		}
		// A corner radius of half the height rounds both ends into semicircles.
		canvas.drawRoundRect(tempMB, (tempMB.bottom - tempMB.top) / 2, (tempMB.bottom - tempMB.top) / 2, paint_text);

		float TEXTSIZEMB = (tempMB.bottom - tempMB.top) / 2;
		paint_text.setTextSize(TEXTSIZEMB);
		paint_text.setColor(Color.WHITE);

		float text_width = paint_text.measureText(text);
		// The text is half the pill's height, and its baseline sits a quarter of the height above
		// the bottom.
		canvas.drawText(text, -text_width / 2, tempMB.bottom - TEXTSIZEMB / 2, paint_text);

		canvas.restore();
	}

	/**
	 * 绘制外圆，分别用绿黄二种颜色
	 * @param canvas
	 */
	private void onDrawOutScale(Canvas canvas) {
		canvas.save();
		int len = max_num - min_num;
		// Degrees per value step, e.g. 2.7 for 0 to 100; the net rotation of -135 degrees below
		// puts the first segment at the lower left, so len+1 segments run clockwise over the top
		// to the lower right.
		float angleUnit = (float)sweepAngle / len;
		// 逆时针旋转到起始刻度的位置
		canvas.rotate(-sweepAngle + startAngle);
		// Integer division: len 100 gives 2 px and len above 250 gives 0, a hairline; equal
		// min_num and max_num make len 0 and this throws ArithmeticException.
		paint_out.setStrokeWidth(MAX_LEN / len);	//每条刻度线的宽度
		for(int i = 0; i <= len; i++) {		//开始画外圆
			setPaintColor(i, paint_out); //画笔颜色
			// Segments past the current value are repainted gray, so the colored stretch shows
			// progress.
			if(i > cur_num-min_num)		//颜色不一样，灰色
				paint_out.setColor(Color.GRAY);
			canvas.drawLine(0, -radius - sweepOutWidth/2, 0, -radius + sweepOutWidth/2, paint_out);
			canvas.rotate(angleUnit);
		}
		canvas.restore();
	}
	/**
	 * 在不同的值范围使用不同的颜色
	 * @param i
	 * @param paint_out
	 */
	private void setPaintColor(int i, Paint paint_out) {
		//startNum 颜色渐变的分界线
		int startNum = 25 - min_num;
		// Up to startNum the color blends linearly from (77,191,155) to (147,205,80); past it red
		// rises while green and blue fall to zero over endNum steps. With min 0, max 100 and i 50
		// the fraction is 25/75, giving about (182,136,53).
		int endNum = max_num-25;
		if(i <= startNum) {
			paint_out.setARGB(255, (int) (77 + 70 * ((double) i / startNum)),
					(int) (191 + 14 * ((double) i / startNum)),
					(int) (155 - 75 * ((double) i / startNum)));
		} else {
			paint_out.setARGB(255, (int)(146 + 110 * ((double)(i - startNum) / endNum)),
					(int)(205 - 205 * ((double)(i - startNum) / endNum)),
					(int)(80 - 80 * ((double)(i - startNum) / endNum)));
		}
	}
	/**
	 * 绘制指针
	 * @param canvas 画板
	 * @param paint 画笔
	 */
	private void onDrawPointer(Canvas canvas, Paint paint) {
		canvas.save();
		int len = max_num - min_num;
		// Forty-five degrees toward the lower left is where the ring starts, so the line drawn
		// below is the pointer at min_num; it runs radially from radius - sweepOutWidth/2 to
		// radius + sweepOutWidth, across the ring and past it.
		float rotateUnit = (float) (45);	// 转动比例
		float angleUnit = (float)sweepAngle / len;	//角度比例
		// reset clears whatever the previous frame left on the shared paint before it is
		// recolored.
		paint.reset();
		setPaintColor(cur_num, paint);//颜色
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(MAX_LEN / (max_num - min_num));	//设置Paint对象信息
		//根据当前记数开始画刻度，单位角度angleUnit
		for(int i = 0; i <= len; i++) {
			// One angleUnit rotation per step up to cur_num - min_num gives a net turn of (cur_num
			// - min_num) * angleUnit, and none when cur_num is at or below min_num.
			if(i >= cur_num-min_num || cur_num <= min_num)
				break;
			canvas.rotate(angleUnit);
		}
		//向当前地点画直线
		canvas.drawLine((float) ((-radius - sweepOutWidth) * Math.sin(Math.toRadians(rotateUnit))),
				(float) ((radius + sweepOutWidth) * Math.sin(Math.toRadians(rotateUnit))),
				(float) ((-radius + sweepOutWidth /2) * Math.sin(Math.toRadians(rotateUnit))),
				(float) ((radius - sweepOutWidth /2) * Math.sin(Math.toRadians(rotateUnit))),
				paint);

		canvas.restore();
	}

	/**
	 * 绘制内圈的刻度
	 * @param canvas
	 */
	private void onDrawInScale(Canvas canvas) {
		canvas.save();
		int len = max_num - min_num;
		float angleUnit = (float)sweepAngle / len;
		// startAngle - 270 is the same -135 degrees as the outer ring, so inner ticks line up with
		// the outer segments.
		canvas.rotate(startAngle - 270);	//逆时针转到起始刻度的位置
		for(int i = min_num; i <= max_num; i++) {	//开始画刻度
			//靠图上一些刻度是深色的，一些是浅色的
			if(i%5 == 0) {	//每5个为一小间隔颜色深一些
				paint_in.setColor(ContextCompat.getColor(getContext(),
						R.color.gray_scale));
				paint_in.setStrokeWidth(MAX_LEN / len); //画笔宽度
				// Long ticks run from 3/4 to 6/4 of sweepOutWidth inside the radius.
				canvas.drawLine(0, -radius + 3*sweepOutWidth/4, 0,
						-radius + 6*sweepOutWidth/4, paint_in);//画线
				onDrawInCircleText(canvas, i + "", paint_in);//画文字
			} else {	//颜色为黑色
				paint_in.setColor(Color.BLACK);
				paint_in.setStrokeWidth(MAX_LEN / len);
				// Short tick length 160 / len is integer division: 1 px for len 100, 0 for len
				// above 160.
				canvas.drawLine(0, -radius + 3*sweepOutWidth/4, 0,
						-radius + 3*sweepOutWidth/4 + 160 / len, paint_in);
			}
			canvas.rotate(angleUnit);
		}
		canvas.restore();
	}
	//圆内文字
	private void onDrawInCircleText(Canvas canvas, String text, Paint paint) {
		// Integer division; radius 180 gives 18, so labels are 13.5 px with the baseline at y
		// -139.5, inside the long tick's end at -162, and the canvas's current rotation turns each
		// label along the arc.
		float TEXTSIZE = radius / 10;	//指定文字大小
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextSize(3*TEXTSIZE/4);	//指定设置文字大小
		float textWidth = paint.measureText(text);
		canvas.drawText(text, -textWidth/2, -radius + 9*TEXTSIZE/4, paint);
		// （左边x，基线y，画笔paint）
		paint.setStyle(Paint.Style.STROKE);
	}
	//重新测量大小
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//先把原来的值取出来
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Modes other than EXACTLY use the view's current size plus padding, which is just the
		// padding before the first layout.
		if(widthMode == MeasureSpec.EXACTLY)
		{
			mWidth = widthSize;
		}
		else
			mWidth = getPaddingLeft() + this.getWidth() + getPaddingRight();

		if(heightMode == MeasureSpec.EXACTLY)
		{
			mHeight = heightSize;
		}
		else
			mHeight = getPaddingTop() + this.getHeight() + getPaddingBottom();

		//确保是个正方形
		mWidth = Math.min(mWidth, mHeight);
		mHeight = Math.min(mWidth, mHeight);

		// Both sides take the smaller size, e.g. an exact 400 x 600 becomes 400 x 400.
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The 0.9 factor leaves a 5% margin per side; the math is integer, so a measured 400 gives
		// radius 180 and sweepOutWidth 180/14 = 12.
		radius = (int) (getMeasuredWidth() * 0.9) / 2;// 外圈圆半径
		sweepOutWidth = radius / 14;
		//画布居中
		canvas.translate(mWidth/2, mHeight/2);
		// After centering the origin, the helpers run in paint order, so the center text lands on
		// top of the ring, scale and pointer.
		onDrawOutScale(canvas);
		onDrawInScale(canvas);
		onDrawPointer(canvas, paint_cur_num);
		onDrawCenterRect(canvas);
	}

	public int getCurrentNumber() {
		return cur_num;
	}

	//重新设置当前值大小，动态
	public void changeAngle(final int targetNum) {
		// An equal target returns without starting a thread.
		if (targetNum == cur_num) {
			// 如果记数相同，不需要再转。
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The count always restarts at 0, so target 50 takes 51 steps of 40 ms, about 2 s;
				// a negative target runs no steps.
				for(int i = 0; i <= targetNum; i++) {
					try {
						synchronized (CircleIndicator.this) {
							// A superseded thread stops here before writing cur_num.
							if (animThread != Thread.currentThread())
								return;
							cur_num = i;
						}
						// 让view滚动，需要调用invalidate方法，此方法在主线程运行，所以用postInvalidate方法（可在子线程中运行）
						postInvalidate();
						// An interrupt from a newer changeAngle call ends this sleep early; the
						// loop continues and the identity check then ends the thread.
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				//清除此线程的中断状态
				Thread.interrupted();
			}
		});
		// Swapping under the same lock the workers check means that once this block exits, only
		// the new thread can write cur_num.
		synchronized (this) {
			if (animThread != null)
				animThread.interrupt();
			animThread = thread;
		}
		thread.start();
	}

	public void setOnOrOff(boolean onOrOff) {
		open = onOrOff;
		// postInvalidate may be called from any thread; it queues a redraw in which the center
		// pill reads open.
		new Thread(new Runnable() {
			@Override
			public void run() {
				postInvalidate();
			}
		}).start();
	}
	private boolean getOnOrOff(){
		return open;
	}
}
