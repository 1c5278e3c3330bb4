// Working replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served by any registry here),
// written from the app's calls: a ViewGroup around one content view (declared in the layout). Pulling down
// while the content is at its top past the header height refreshes; pulling up while it is at its end
// past the footer height loads more, unless setNoMoreData(true). The content view is the scrolling one.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A drag starts PULL_DOWN or PULL_UP once it passes the touch slop toward the top or the end of a
 * content view that cannot scroll any further, and only if the matching listener is set. The
 * drag's moves are halved into offset, which translates the content, the header just above it and
 * the footer just below it together. On release, an offset of at least barHeight switches to
 * REFRESHING or LOADING, holds the bar open and calls the listener; anything less springs back to
 * IDLE. At density 3, barHeight is 60dp or 180px, which takes 360px of finger travel.
 * finishRefresh and finishLoadMore close the bar over 200ms, and only from those states. While
 * no-more-data is set, a pull up never loads.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private int state = IDLE;
    private float offset;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context, "下拉刷新");
        footer = bar(context, "上拉加载更多");
    }

    private static TextView bar(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends the refresh after delayed ms, showing whether it succeeded while the header closes. */
    @Override
    public void finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    state = IDLE;
                    header.setText(success ? "刷新完成" : "刷新失败");
                    animateTo(0);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
        setNoMoreData(noMoreData);
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int barWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidth, barHeightSpec);
        footer.measure(barWidth, barHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), right = r - l - getPaddingRight();
        int bottom = top;
        if (content != null) {
            bottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), bottom);
        }
        header.layout(left, top - barHeight, right, top);
        footer.layout(left, bottom, right, bottom + barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                return isDragging();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    // Resistance: the content follows half the finger's travel.
                    offset += (ev.getY() - lastY) / 2;
                    offset = state == PULL_DOWN ? Math.max(offset, 0) : Math.min(offset, 0);
                    lastY = ev.getY();
                    apply(offset);
                    if (state == PULL_DOWN) {
                        header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
                    } else if (!noMoreData) {
                        footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging()) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isDragging() {
        return state == PULL_DOWN || state == PULL_UP;
    }

    /** Begins a pull once the finger passes the slop toward an edge the content cannot scroll past. */
    private boolean startDrag(float y) {
        if (isDragging()) {
            return true;
        }
        float dy = y - downY;
        if (state != IDLE || content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && refreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
            header.setText("下拉刷新");
        } else if (dy < 0 && loadMoreListener != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        offset = header.getTranslationY();
        lastY = y;
        return true;
    }

    private void release() {
        if (state == PULL_DOWN && offset >= barHeight) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(barHeight);
            refreshListener.onRefresh(this);
        } else if (state == PULL_UP && !noMoreData && -offset >= barHeight) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-barHeight);
            loadMoreListener.onLoadMore(this);
        } else {
            state = IDLE;
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
            }
        });
        offset = target;
        animator.start();
    }

    private void apply(float value) {
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
        footer.setTranslationY(value);
    }
}
