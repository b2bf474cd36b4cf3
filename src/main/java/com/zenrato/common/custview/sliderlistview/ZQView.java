/*
 * Hosts one content view and reveals a menu by scrolling that content sideways rather than moving
 * the frame itself. The menu width is measured from the content's children; slideTo clamps drag
 * positions into the range 0 to that width; settle, expand and shrink animate with a Scroller
 * whose progress is applied in computeScroll. The list calls isCanScroller, getSlideX, slideTo and
 * settle in gesture order, and setCanScroller resets the row instantly whenever it is rebound.
 */
package com.zenrato.common.custview.sliderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可左滑的列表行：内容布局的第一屏宽是正文，超出行宽的部分（如编辑、删除按钮）是菜单，
 * 左滑时把内容布局向左滚动露出菜单。滑动由 ZQExpandableListView 转交过来。
 */
public class ZQView extends FrameLayout {

    private View mContentView;
    /**
     * Off by default, so a row never slides until setCanScroller(true) is called.
     */
    private boolean canScroller = false;
    private Scroller mScroller;

    public ZQView(Context context) {
        this(context, null);
    }

    public ZQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * 设置行布局；布局根宜为水平 LinearLayout，正文 match_parent，其后的菜单按钮落在行宽之外
     */
    public void setContentView(View view) {
        removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        // The child keeps its own height but is forced to the row's width, so anything laid out
        // past that width lies off screen and becomes the menu.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mContentView = view;
    }

    /**
     * 每次绑定数据时调用，行随之回到关闭状态
     */
    public void setCanScroller(boolean canScroller) {
        this.canScroller = canScroller;
        shrink(false);
    }

    public boolean isCanScroller() {
        // A row with no overflow has nothing to reveal, so it reports false even when sliding is
        // enabled.
        return canScroller && getMenuWidth() > 0;
    }

    /**
     * 菜单宽度：内容布局中最右子控件超出行宽的部分
     */
    public int getMenuWidth() {
        if (!(mContentView instanceof ViewGroup)) return 0;
        ViewGroup group = (ViewGroup) mContentView;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.GONE && child.getRight() > right) {
                right = child.getRight();
            }
        }
        // Example: content 1080 wide whose rightmost visible child ends at 1380 gives a menu width
        // of 300; GONE children are ignored, and no overflow gives 0.
        return Math.max(0, right - mContentView.getWidth());
    }

    public int getSlideX() {
        return mContentView == null ? 0 : mContentView.getScrollX();
    }

    public boolean isOpen() {
        return getSlideX() > 0;
    }

    /**
     * 跟随手指滑动，限制在 0 与菜单宽度之间
     */
    public void slideTo(int x) {
        if (mContentView == null) return;
        // Stops a running settle animation so it does not fight the finger.
        if (!mScroller.isFinished()) mScroller.abortAnimation();
        int max = getMenuWidth();
        mContentView.scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    /**
     * 松手后滑过菜单一半则展开，否则收起；返回是否展开
     */
    public boolean settle() {
        // Example: with a 300 menu, a release at 151 opens and one at 150 closes, since integer
        // 300/2 is 150.
        if (getSlideX() > getMenuWidth() / 2) {
            expand();
            return true;
        }
        shrink(true);
        return false;
    }

    public void expand() {
        smoothTo(getMenuWidth());
    }

    public void shrink(boolean smooth) {
        if (mContentView == null) return;
        if (smooth) {
            smoothTo(0);
        } else {
            mScroller.abortAnimation();
            mContentView.scrollTo(0, 0);
        }
    }

    private void smoothTo(int x) {
        if (mContentView == null) return;
        int startX = mContentView.getScrollX();
        mScroller.abortAnimation();
        // Duration is two milliseconds per pixel, capped at 300; a 60 pixel move takes 120 ms and
        // a zero move takes 0.
        mScroller.startScroll(startX, 0, x - startX, 0, Math.min(Math.abs(x - startX) * 2, 300));
        // The redraw this requests makes the framework call computeScroll, which applies the first
        // animation step.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves the content to the Scroller's current x and schedules another frame
        // until computeScrollOffset reports the animation finished.
        if (mContentView != null && mScroller.computeScrollOffset()) {
            mContentView.scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
