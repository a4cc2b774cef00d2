// Replacement for the pull-to-refresh library's layout (1.x API; the served 2.x kernel is built on
// the old support library and does not load here). Wraps one content view (from XML): pulling down
// at the top, or autoRefresh(), refreshes; pulling up at the end, or scrolling the content to its
// end, loads more. Header and footer views are shown while busy.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View content;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private int state = STATE_NONE;
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer) {
            content = child;
            // 可滚动的内容滚到底时自动加载更多
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    public void setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setRefreshFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 设置监听后打开加载更多（除非已经用 setEnableLoadMore 指定过）
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /**
     * 显示刷新头并（在主线程下一轮）回调 onRefresh
     * @return 正在刷新/加载或不能刷新时为 false
     */
    public boolean autoRefresh() {
        return startRefresh();
    }

    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            setState(STATE_NONE);
        }
        noMoreData = false;
    }

    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            setState(STATE_NONE);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Refresh or load-more starts as soon as the finger moves past the touch slop at
                // the top or the end, and the content is not dragged. The library's layout instead
                // pulls the header or footer into view with the finger and starts only when the
                // finger is released far enough.
                if (!pulled && content != null && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && !content.canScrollVertically(-1)) {
                        pulled = startRefresh();
                    } else if (dy < 0 && !content.canScrollVertically(1)) {
                        pulled = startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        setState(STATE_REFRESHING);
        mainHandler.post(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
        return true;
    }

    private boolean startLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return false;
        }
        setState(STATE_LOADING);
        mainHandler.post(() -> {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        });
        return true;
    }

    private void setState(int newState) {
        state = newState;
        if (header != null) {
            header.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
    }
}
