/*
 * A vertical picker view that draws the selected string of a list at its vertical center, with the
 * previous item above and the next item below when enabled, and changes the selection by drag and
 * fling. Touch events pass through a GestureDetector. Drags feed doScroll, which adds up a pixel
 * offset and turns each whole item height into a change of position. Flings and release
 * corrections run a Scroller whose progress is polled by ScrollAnimationHandler messages calling
 * handleScrollMsg, which in turn feeds doScroll. Drawing and touch do nothing until
 * setItemListAndScaleContent supplies a non-empty list.
 */
package com.zenrato.common.custview.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class WheelView2 extends View {

    /**
     * 消息事件
     */
    private static final int MESSAGE_SCROLL = 0; // 滚动
    /**
     * handleScrollMsg reposts the same code while the Scroller runs; once it stops, a scroll
     * message leads to scrollJustify and a justify message leads to finishScrolling.
     */
    private static final int MESSAGE_JUSTIFY = 1; // 校正数字

    /**
     * 没有滑动时自动矫正的时间
     * Time delay for scrolling.
     */
    private static final int SCROLLING_DURATION = 400;
    /**
     * Minimum delta for scrolling
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * 默认中间字体颜色
     */
    private static final int DEFAULT_CENTER_TEXT_COLOR = Color.parseColor("#ffffff");
    /**
     * 默认边侧字体颜色
     */
    private static final int DEFAULT_SIDE_TEXT_COLOR = Color.parseColor("#808080");
    /**
     * 默认中间字体大小
     */
    private static final float DEFAULT_CENTER_TEXT_SIZE = 60;
    /**
     * 默认边侧字体大小
     */
    private static final float DEFAULT_SIDE_TEXT_SIZE = 22;
    /**
     * 默认中间项距离顶部和底部（参考值）
     */
    private static final float DEFAULT_CENTER_MARGIN_TOP = 16;
    private static final float DEFAULT_CENTER_MARGIN_BOTTOM = 18;

    /**
     * 中间字体和边侧字的画笔
     * Text paint and center text paint
     */
    private Paint mCenterPaint;
    /**
     * Its text alignment mirrors the center alignment, and every draw method tests this paint's
     * alignment to choose its x shift.
     */
    private Paint mTopScaleTextPaint;
    private Paint mBottomTextPaint;
    /**
     * 中间文字的对齐方式
     */
    private Paint.Align mCenterPaintAlign;

    /**
     * 中心点
     */
    private float mCenterX;
    private float mCenterY;

    /**
     * 中间项文字的高度
     */
    private int mCenterItemHeight;
    private int mCenterTextColor;
    private float mCenterTextSize;

    /**
     * 上边刻度尺文字的属性
     */
    private int mTopScaleTextColor;
    private float mTopScaleTextSize;
    private String mScaleTextContent;

    /**
     * 下边文字的属性
     */
    private int mBottomTextColor;
    private float mBottomTextSize;

    /**
     * 中心项文字的上下边距
     */
    private float mCenterMarginTop;
    private float mCenterMarginBottom;

    /**
     * 是否显示下边文字
     */
    private boolean mIsShowBottomText;
    /**
     * 是否显示顶部刻度文字
     */
    private boolean mIsShowTopText;
    /**
     * 手势检测
     */
    private GestureDetector mGestureDetector;

    /**
     * 滚动期间
     */
    private boolean isScrollingPerformed;
    /**
     * 滚动位移
     */
    private int mScrollingOffset;
    /**
     * 上一次滑动位移
     */
    private int mLastScrollY;

    /**
     * Used only as a position calculator: nothing calls computeScroll, and handleScrollMsg polls
     * it for the current y on each message.
     */
    private Scroller mScroller;

    /**
     * 是否可以循环滚动
     */
    private boolean mIsCyclic = true;

    /**
     * 选中项的位置
     */
    private int mSelectedPosition;

    /**
     * List 资源
     */
    private List<String> mItemList;

    /**
     * 上一次显示的值
     */
    private String oldVal = "";

    /**
     * 是否可以触摸滑动
     */
    private boolean mIsCantouch;

    private Handler mScrollHandler;

    /**
     * 上、下滑动之后的处理事件
     */
    OnWheelChangedListener onWheelChangedListener;

    public void setOnWheelChangedListener(
            OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    /**
     * Runs on every draw, so the equals check keeps repeated redraws of the same text from firing.
     * Nothing is recorded while the listener is null, so the first non-empty value after a
     * listener is set only seeds oldVal, and the callback starts with the next different value.
     */
    private void notifyChangedListener(String newVal) {
        if (onWheelChangedListener == null) {
            return;
        }
        if (StringUtil.isEmpty(newVal)) {
            return;
        }

        if (StringUtil.isEmpty(oldVal)) {
            oldVal = newVal;
            return;
        }

        String newString = StringUtil.parseStr(newVal);

        if (oldVal.equals(newString)) {
            return;
        }
        onWheelChangedListener.onChanged(oldVal, newString);
        oldVal = newString;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public WheelView2(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public WheelView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by positional index into the styleable array. Default sizes are
        // converted from sp with the display metrics, e.g. 60 sp at a scaled density of 2.0 gives
        // 120 px.
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.WheelView);
        mCenterTextColor = typedArray.getColor(4, DEFAULT_CENTER_TEXT_COLOR);
        mCenterTextSize = typedArray.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_CENTER_TEXT_SIZE, getResources().getDisplayMetrics()));

        mTopScaleTextColor = typedArray.getColor(10, DEFAULT_SIDE_TEXT_COLOR);
        mTopScaleTextSize = typedArray.getDimension(11, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SIDE_TEXT_SIZE, getResources().getDisplayMetrics()));

        mBottomTextColor = typedArray.getColor(0, DEFAULT_SIDE_TEXT_COLOR);
        mBottomTextSize = typedArray.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SIDE_TEXT_SIZE, getResources().getDisplayMetrics()));

        // COMPLEX_UNIT_PX returns the value unchanged, so the default margins are 16 and 18 raw
        // pixels at any density.
        mCenterMarginTop = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DEFAULT_CENTER_MARGIN_TOP, getResources().getDisplayMetrics()));
        mCenterMarginBottom = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DEFAULT_CENTER_MARGIN_BOTTOM, getResources().getDisplayMetrics()));

        mIsShowBottomText = typedArray.getBoolean(8, false);
        mIsShowTopText = typedArray.getBoolean(9, false);

        mIsCantouch = typedArray.getBoolean(6, true);

        // Must run before initPaint, because both paint factories read mCenterPaintAlign.
        int paintAlign = typedArray.getInt(7, 1);
        initPaintAlign(paintAlign);

        typedArray.recycle();

        initPaint();
        initScroll(context);
    }

    /**
     * Values 0, 1 and 2 map to LEFT, CENTER and RIGHT; any other value falls back to CENTER.
     */
    private void initPaintAlign(int paintAlign) {
        switch (paintAlign) {
            case 0:
                mCenterPaintAlign = Paint.Align.LEFT;
                break;
            case 1:
                mCenterPaintAlign = Paint.Align.CENTER;
                break;
            case 2:
                mCenterPaintAlign = Paint.Align.RIGHT;
                break;
            default:
                mCenterPaintAlign = Paint.Align.CENTER;
                break;
        }
    }

    private void initPaint() {
        // 文字画笔初始化
        mCenterPaint = createTextPaint(mCenterTextSize, mCenterTextColor);
        mBottomTextPaint = createTextPaint(mBottomTextSize, mBottomTextColor);
        mTopScaleTextPaint = createScalePaint(mTopScaleTextSize, mTopScaleTextColor);

        initTouchChangeHeight();
    }

    private Paint createTextPaint(float fontSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(color);
        paint.setTextAlign(mCenterPaintAlign);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Swaps LEFT and RIGHT and keeps CENTER, so side text hangs the opposite way from the center
     * text.
     */
    private Paint createScalePaint(float fontSize, int color) {
        Paint.Align paintAlign;
        if (mCenterPaintAlign == Paint.Align.LEFT) {
            paintAlign = Paint.Align.RIGHT;
        } else if (mCenterPaintAlign == Paint.Align.RIGHT) {
            paintAlign = Paint.Align.LEFT;
        } else {
            paintAlign = Paint.Align.CENTER;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(color);
        paint.setTextAlign(paintAlign);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Ascent is negative, so this is the glyph height above the baseline, e.g. ascent -112 gives
     * 112 px. doScroll and onFling use it as the pixel distance of one item.
     */
    private void initTouchChangeHeight() {
        Paint.FontMetricsInt metrics = mCenterPaint.getFontMetricsInt();
        mCenterItemHeight = -1 * metrics.ascent;
    }

    private void initScroll(Context context) {
        mScrollHandler = new ScrollAnimationHandler(this);
        WheelViewGestureDetectorListener listener = new WheelViewGestureDetectorListener();
        mGestureDetector = new GestureDetector(context, listener);
        mGestureDetector.setIsLongpressEnabled(false);

        mScroller = new Scroller(context);
    }

    /**
     * The center is recomputed on each measure, e.g. 1080 by 600 gives (540, 300).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWith = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        mCenterX = (float) (viewWith / 2.0);
        mCenterY = (float) (viewHeight / 2.0);
    }

    /**
     * Draws in order: top neighbor, center, bottom neighbor.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }

        if (mIsShowTopText) {
            drawTopSideText(canvas);
        }

        drawCenterText(canvas);

        if (mIsShowBottomText) {
            drawSideText(canvas);
        }
    }

    /**
     * 画上方字体
     */
    private void drawTopSideText(Canvas canvas) {
        // The item above never wraps, so nothing is drawn at position 0, even in cyclic mode.
        if (mSelectedPosition < 1) {
            return;
        }
        int coursePosition = mSelectedPosition - 1;

        float baseline = calculateBaseLineForTop();
        // Shifts by twice the selected item's width in the direction of the side paint's
        // alignment, leaving x at the center for CENTER.
        float xOffset = calculateCenterTextWidth() * 2;
        float drawX = mCenterX;

        if (mTopScaleTextPaint.getTextAlign() == Paint.Align.LEFT) {
            drawX = mCenterX - xOffset;
        } else if (mTopScaleTextPaint.getTextAlign() == Paint.Align.RIGHT) {
            drawX = mCenterX + xOffset;
        }

        canvas.drawText(mItemList.get(coursePosition), drawX, baseline, mBottomTextPaint);
    }

    /**
     * 画下方字体
     */
    private void drawSideText(Canvas canvas) {
        // The item below wraps, e.g. size 5 and selection 4 give index 0.
        int coursePosition = (mSelectedPosition + 1) % mItemList.size();

        float baseline = calculateBaseLineForBottom();
        float xOffset = calculateCenterTextWidth() * 2;
        float drawX = mCenterX;

        if (mTopScaleTextPaint.getTextAlign() == Paint.Align.LEFT) {
            drawX = mCenterX - xOffset;
        } else if (mTopScaleTextPaint.getTextAlign() == Paint.Align.RIGHT) {
            drawX = mCenterX + xOffset;
        }

        canvas.drawText(mItemList.get(coursePosition), drawX, baseline, mBottomTextPaint);
    }

    /**
     * 画其他刻度的文字
     */
    private void drawScaleText(Canvas canvas) {
        if (TextUtils.isEmpty(mScaleTextContent)) {
            return;
        }

        float baseline = calculateBaseLineForTop();
        float xOffset = calculateCenterTextWidth();
        float drawX = mCenterX;

        if (mTopScaleTextPaint.getTextAlign() == Paint.Align.LEFT) {
            drawX = mCenterX - xOffset;
        } else if (mTopScaleTextPaint.getTextAlign() == Paint.Align.RIGHT) {
            drawX = mCenterX + xOffset;
        }

        canvas.drawText(mScaleTextContent, drawX, baseline, mTopScaleTextPaint);
    }

    /**
     * 中间文字的宽度
     *
     * @return
     */
    private float calculateCenterTextWidth() {
        // Measures with the center paint, so side offsets follow the width of the selected string.
        String text = mItemList.get(mSelectedPosition);
        return mCenterPaint.measureText(text);
    }

    /**
     * 画中间文字
     *
     * @param canvas
     */
    private void drawCenterText(Canvas canvas) {
        // Draws a white band 40 px tall across the full width, centered on mCenterY, before the
        // text so the text sits on top. The listener is then notified from inside drawing.
        float baseline = calculateBaseLineForCenter();
        float drawX = mCenterX;

        String text = mItemList.get(mSelectedPosition);
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        Rect rect = new Rect(0, (int) (mCenterY - 20), (int) (mCenterX * 2), (int) (mCenterY + 20));
        canvas.drawRect(rect, linePaint);

        float xOffset = calculateCenterTextWidth() * 2;
        if (mTopScaleTextPaint.getTextAlign() == Paint.Align.LEFT) {
            drawX = mCenterX - xOffset;
        } else if (mTopScaleTextPaint.getTextAlign() == Paint.Align.RIGHT) {
            drawX = mCenterX + xOffset;
        }

        canvas.drawText(text, drawX, baseline, mCenterPaint);
        notifyChangedListener(text);
    }

    /**
     * 计算中央文字的偏移高度
     */
    private float calculateBaseLineForCenter() {
        // Centers the glyph box on mCenterY, e.g. ascent -40 and descent 10 give height 50, half
        // 25, offset 15, so the baseline is at mCenterY+15 and the box spans ±25.
        Paint.FontMetricsInt fm = mCenterPaint.getFontMetricsInt();
        int textHeight = fm.descent - fm.ascent;
        float contentHeight = textHeight / 2.0F;
        float textOffset = contentHeight - fm.descent;
        return mCenterY + textOffset;
    }

    /**
     * 计算下方文字的偏移高度
     */
    private float calculateBaseLineForBottom() {
        // Starts below the center paint's full top-to-bottom box plus the bottom margin, then adds
        // the lower paint's -top so its glyph top starts there. E.g. top -50 and bottom 14 give
        // half 32; with mCenterY 300 and margin 18 that is 350; a top of -20 puts the baseline at
        // 370.
        Paint.FontMetricsInt fm = mCenterPaint.getFontMetricsInt();
        int textHeight = fm.bottom - fm.top;
        float contentHeight = textHeight / 2.0F;
        float baseY = mCenterY + contentHeight + mCenterMarginBottom;

        fm = mBottomTextPaint.getFontMetricsInt();
        float textOffset = -fm.top;
        return baseY + textOffset;
    }

    /**
     * 计算上方文字的偏移高度
     *
     * @return
     */
    private float calculateBaseLineForTop() {
        // Mirror of the bottom case: the upper edge of the center box minus the top margin, then
        // minus the side paint's bottom so its glyphs end on that line.
        Paint.FontMetricsInt fm = mCenterPaint.getFontMetricsInt();
        int textHeight = fm.bottom - fm.top;
        float contentHeight = textHeight / 2.0F;
        float textOffset = -contentHeight;
        float baseY = mCenterY + textOffset - mCenterMarginTop;

        fm = mBottomTextPaint.getFontMetricsInt();
        textOffset = -fm.bottom;
        return baseY + textOffset;
    }

    /**
     * 初始化数据
     *
     * @param list
     * @param scaleStr
     */
    public void setItemListAndScaleContent(List<String> list, String scaleStr) {
        // Stores the list reference as given. A null list skips clamping, and onDraw then draws
        // nothing.
        this.mItemList = list;
        this.mScaleTextContent = scaleStr;

        if (mItemList != null) {
            resetCurrentSelect();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * resetCurrentSelect reads the list size, so a list must be set before calling this.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        resetCurrentSelect();
    }

    /**
     * 重置当前选中项
     */
    private void resetCurrentSelect() {
        // Clamps into range, e.g. with 5 items 7 becomes 4 and -2 becomes 0.
        if (mSelectedPosition < 0) {
            mSelectedPosition = 0;
        }

        if (mSelectedPosition >= mItemList.size()) {
            mSelectedPosition = mItemList.size() - 1;
        }
        invalidate();
    }

    /**
     * With touch disabled, events are still consumed so parents don't receive them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsCantouch) {
            return true;
        }
        if (mItemList != null && mItemList.size() > 0) {
            // onFling returns true, so a fling skips this correction; it comes later from
            // handleScrollMsg once the fling ends.
            if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
                scrollJustify();
            }
        }
        return true;
    }

    public void setIsCyclic(boolean isCyclic) {
        this.mIsCyclic = isCyclic;
    }

    /**
     * The weak reference lets the view be collected while messages are queued.
     */
    private static class ScrollAnimationHandler extends Handler {

        private WeakReference<WheelView2> mWheelView;

        public ScrollAnimationHandler(WheelView2 wheelView) {
            mWheelView = new WeakReference<WheelView2>(wheelView);
        }

        @Override
        public void handleMessage(Message msg) {
            WheelView2 wheelView = mWheelView.get();
            wheelView.handleScrollMsg(msg);
        }
    }

    /**
     * Clearing both codes first keeps a single animation loop running at a time.
     */
    private void setNextMessage(int message) {
        clearMessages();
        mScrollHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        mScrollHandler.removeMessages(MESSAGE_SCROLL);
        mScrollHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    /**
     * 标记开始滚动
     */
    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
        }
    }

    /**
     * 标记停止滚动
     */
    private void finishScrolling() {
        // Zeroing the offset leaves a settled wheel with no partial shift.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        // 让scrollingOffset时刻=0
        mScrollingOffset = 0;
    }

    private class WheelViewGestureDetectorListener extends
            GestureDetector.SimpleOnGestureListener {
        /**
         * A touch during an animation stops the Scroller and drops queued messages so the finger
         * takes over.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (isScrollingPerformed) {
                mScroller.forceFinished(true);
                clearMessages();
                return true;
            }
            return false;
        }

        /**
         * distanceY is the previous y minus the current y, so dragging up gives a positive delta
         * and moves to higher positions.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) distanceY);// 滚动多条/多项
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Turns the state into an absolute pixel y for the Scroller, e.g. position 3, item
            // height 100 and offset 20 give 320.
            mLastScrollY = mSelectedPosition * mCenterItemHeight + mScrollingOffset;

            int maxY;
            // Cyclic mode allows any y between ±Integer.MAX_VALUE; otherwise y is bounded to 0
            // through size times item height.
            if (mIsCyclic) {
                maxY = Integer.MAX_VALUE;
            } else {
                maxY = mItemList.size() * mCenterItemHeight;
            }
            int minY = mIsCyclic ? -maxY : 0;

            // Velocity is halved but keeps its sign. handleScrollMsg feeds last y minus current y,
            // so a downward fling, whose y increases, yields negative deltas and lower positions,
            // as a downward drag does.
            mScroller.fling(0, mLastScrollY, 0, (int) velocityY / 2, 0, 0, minY, maxY);// 惯性滚动
            setNextMessage(MESSAGE_SCROLL);
            return true;
        }
    }

    /**
     * Integer division truncates toward zero, so whole items are taken only once a full item
     * height builds up, e.g. height 100 and offset 250 advance 2 items and keep 50, while -130
     * steps back 1 and keeps -30.
     */
    private void doScroll(int delta) {
        mScrollingOffset += delta;

        int itemCount = mScrollingOffset / mCenterItemHeight;
        int position = mSelectedPosition + itemCount;

        // Cyclic positions wrap, e.g. -2 with 5 items becomes 3; otherwise both branches clamp to
        // 0 through size-1.
        if (mIsCyclic) {
            while (position < 0) {
                position += mItemList.size();
            }
            position %= mItemList.size();
        } else {
            if (isScrollingPerformed) {
                if (position < 0) {
                    position = 0;
                } else if (position >= mItemList.size()) {
                    position = mItemList.size() - 1;
                }
            } else {
                position = Math.min(Math.max(position, 0), mItemList.size() - 1);
            }
        }

        int offset = mScrollingOffset;
        if (position != mSelectedPosition) {// 手动滚动时，重绘
            setSelectedPosition(position);
        } else {
            invalidate();
        }

        // Subtracts the consumed items, keeping the remainder under one item height in magnitude.
        mScrollingOffset = offset - itemCount * mCenterItemHeight;
        // Folds a positive offset above the view height into the range height+1 to 2·height-1,
        // e.g. 1300 with height 600 gives 700.
        if (mScrollingOffset > getHeight()) {
            mScrollingOffset = mScrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * 矫正滚动位置--扯回--以至于不会扯到一半项
     */
    private void scrollJustify() {
        if (mItemList.size() <= 0) {
            return;
        }
        // The correction scroll starts at y 0, so the last y resets to match.
        mLastScrollY = 0;

        int offset = mScrollingOffset;
        int itemHeight = mCenterItemHeight;
        int position = mSelectedPosition;
        // A move counts only if a neighbor exists on the side the offset points to, unless the
        // wheel is cyclic.
        boolean isNeedToMinus = offset > 0 ?
                position < mItemList.size() - 1 : position > 0;
        // Past four fifths of an item, the offset grows by one item plus 1 px, e.g. height 100 and
        // offset 85 give 186, so the Scroller runs y from 0 to -186 over 400 ms.
        if ((mIsCyclic || isNeedToMinus) && Math.abs((float) offset) > (float) itemHeight * 4 / 5) {
            if (offset < 0) {
                offset -= itemHeight + 1;
            } else {
                offset += itemHeight + 1;
            }
        }
        // Offsets of at most 1 px end at once without animation.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            mScroller.startScroll(0, 0, 0, offset * (-1), SCROLLING_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    /**
     * Each message advances the Scroller and feeds doScroll the y change since the last message;
     * messages are sent without delay, so the loop runs as fast as the looper serves it.
     */
    public void handleScrollMsg(Message msg) {
        mScroller.computeScrollOffset();
        int currY = mScroller.getCurrY();
        int delta = mLastScrollY - currY;
        mLastScrollY = currY;
        if (delta != 0) {
            doScroll(delta);
        }

        // 这里是利用误差来判断滑动停止
        if (Math.abs(currY - mScroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
            mScroller.forceFinished(true);
        }
        if (!mScroller.isFinished()) {
            mScrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == MESSAGE_SCROLL) {
            scrollJustify();
        } else {
            finishScrolling();
        }
    }
}
