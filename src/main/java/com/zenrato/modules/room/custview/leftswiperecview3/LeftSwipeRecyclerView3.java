package com.zenrato.modules.room.custview.leftswiperecview3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenrato.modules.room.custview.leftswiperecview.OnItemActionListener;
import com.zenrato.zenrato.R;

/**
 * A RecyclerView whose rows slide left to show a delete button and, where the row has one, a
 * rename button. Only one row is tracked at a time: the one last pressed while the menu was closed.
 * Any adapter fits whose rows hold llLayout and tvDelete (and optionally tvRename); rename clicks
 * reach only an OnItemActionListener3.
 */
public class LeftSwipeRecyclerView3 extends RecyclerView {

    private static int MENU_CLOSED = 0;//菜单关闭的状态
    private static int MENU_WILL_CLOSED = 1;
    private static int MENU_OPEN = 2;//菜单开启的状态
    private static int MENU_WILL_OPEN = 3;

    /**
     * onTouchEvent switches on the literals 0 and 2, so these constant values must stay as they
     * are.
     */
    private int mMenuState = MENU_CLOSED; //菜单状态（用于计算滑动距离）
    private int mPosition; //当前位置
    private int mLastX; //上一次X
    private int mLastY; //上一次Y
    /**
     * The delete button width plus the rename button width (if any), read on each press. The
     * row's scrollX is kept between 0 and this value.
     */
    private int mMaxLength; // 菜单的布局长度
    private boolean isDragging, isItemMoving; //是否拖动中？是否滑动中？
    private LinearLayout mItemLayout;//左右滑动画整个item的布局
    private Scroller mScroller; //Scroller辅助滑动
    private boolean isStartScroll;
    private OnItemActionListener mListener; // 点击事件监听
    private TextView tvDelete, tvRename;

    public LeftSwipeRecyclerView3(Context context) {
        this(context, null);
    }

    public LeftSwipeRecyclerView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipeRecyclerView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new LinearInterpolator()); //使用线性插值器，匀速滑动
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当前菜单为打开状态时，应该关闭菜单
                switch (mMenuState) {
                    // Case 0 is MENU_CLOSED. The pressed row must hold llLayout and tvDelete.
                    case 0:
                        View view = this.findChildViewUnder(x, y);//获取到点击的是哪一个的。
                        if (view == null) return false;//当前菜单为关闭状态并且当前手指不在任何一个Item上时，什么也不干
                        RecyclerView.ViewHolder vh = this.getChildViewHolder(view);
                        mPosition = vh.getAdapterPosition();
                        mItemLayout = (LinearLayout) view.findViewById(R.id.llLayout);
                        tvDelete = (TextView) view.findViewById(R.id.tvDelete);
                        tvRename = (TextView) view.findViewById(R.id.tvRename);
                        // Button widths are 0 until they are laid out, and then the row cannot
                        // slide at all.
                        mMaxLength = tvDelete.getWidth() + (tvRename == null ? 0 : tvRename.getWidth()); //获取整个菜单布局的长度
                        tvDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除
                                mItemLayout.scrollTo(0, 0);//有动画的话，就不应该直接scroll了。先直接这样吧
                                mMenuState = MENU_CLOSED;
                                mListener.OnItemDelete(mPosition);
                            }
                        });
                        if (tvRename != null) {
                            tvRename.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //重命名
                                    mItemLayout.scrollTo(0, 0);//有动画的话，就不应该直接scroll了。先直接这样吧
                                    mMenuState = MENU_CLOSED;
                                    if (mListener instanceof OnItemActionListener3) {
                                        ((OnItemActionListener3) mListener).OnItemRename(mPosition);
                                    }
                                }
                            });
                        }
                        break;
                    // Case 2 is MENU_OPEN. Any press animates the open row back. For example,
                    // scrollX 200 with dx -200 ends at 0. The state becomes closed through
                    // computeScroll once the animation ends.
                    case 2:
                        mScroller.startScroll(mItemLayout.getScrollX(), 0, -mMaxLength, 0, 200);//以200毫秒的时间缓慢关闭侧滑菜单
                        isStartScroll = true;
                        invalidate();
                        mMenuState = MENU_WILL_CLOSED;
                        return false;
                    default:
                        //菜单正在打开或关闭时，不处理
                        return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //获取手指触屏位置与上次位置的距离
                int deltaX = mLastX - x;
                int deltaY = mLastY - y;
                int currX = mItemLayout.getScrollX(); //mItemLayout当前X
                if (Math.abs(deltaX) > Math.abs(deltaY)) {//用于判断水平滑动
                    isItemMoving = true; //正在移动中
                    //水平滑动时判断滑动距离，默认可跟随手指滑动，但是不能超过规定距离
                    if (currX + deltaX <= 0) {
                        mItemLayout.scrollTo(0, 0);
                        return false;
                    } else if (currX + deltaX >= mMaxLength) {
                        mItemLayout.scrollTo(mMaxLength, 0);
                        return false;
                    } else { //如果当前的滑动距离未超过最大滑动距离，mItemLayout可跟随手指滑动
                        mItemLayout.scrollBy(deltaX, 0);
                    }
                } else {//竖直滑动
                    if (Math.abs(deltaX) > 30) {
                        return true;
                    }
                }
                //判定为侧滑，阻止下层View（也就是RecyclerView）滑动
                if (isItemMoving) {
                    mLastX = x;
                    mLastY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                //判定为拖动，阻止mRecyclerView滑动点击事件，否则就是点击事件
                if (!isItemMoving && !isDragging && mListener != null) {
                    mListener.OnItemClick(mPosition);
                }
                isItemMoving = false;
                //获取当前scrollX
                int currentScrollX = mItemLayout.getScrollX();
                //根据手指抬起时的位置判定应该执行的动画
                if (currentScrollX >= (mMaxLength / 2)) {//向左滑，超过左侧菜单一半距离，松开手后应该打开左侧菜单
                    mScroller.startScroll(currentScrollX, 0, mMaxLength - currentScrollX, 0, 200);
                    mMenuState = MENU_WILL_OPEN; //设置将要打开的状态
                } else if (currentScrollX < (mMaxLength / 2)) {//向左滑，不到左侧菜单一半距离，松开手后应该关闭左侧菜单
                    mScroller.startScroll(currentScrollX, 0, -currentScrollX, 0, 200);
                    mMenuState = MENU_WILL_CLOSED; //设置将要关闭的状态
                }
                //scroller开始滚动后，在computeScroll()中执行invalidate操作，刷新布局完成后调用draw（），继而调用computeScroll（）
                isStartScroll = true;
                invalidate();
                break;
        }
        mLastX = x;
        mLastY = y;
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mItemLayout.scrollTo(mScroller.getCurrX(), mScroller.getCurrY()); //完成动画
            invalidate();
        } else if (isStartScroll) { //动画是否结束
            isStartScroll = false;
            if (mMenuState == MENU_WILL_CLOSED) mMenuState = MENU_CLOSED; //此时状态变成已关闭
            if (mMenuState == MENU_WILL_OPEN) mMenuState = MENU_OPEN; //此时状态变成已开启
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // ACTION_UP reads this to tell a list drag from a tap.
        isDragging = state == RecyclerView.SCROLL_STATE_DRAGGING; //判断是否在拖动中
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.mListener = listener;
    }

}
