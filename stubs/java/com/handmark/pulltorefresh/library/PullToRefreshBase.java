/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (the library is not served by any
 * registry): a vertical layout holding the refreshable view between two loading rows. A vertical
 * drag released more than PULL_DISTANCE pixels down from where it began, on a view that could not
 * scroll up at that moment, calls pullDown(); one released as far up on a view that could not
 * scroll down calls pullUp(). Each starts a refresh as a pull from that end does, firing the
 * listener when the mode allows it and no refresh is running. The row at that end shows the
 * refreshing label until onRefreshComplete(). The mode comes from setMode or the ptrMode attribute
 * (disabled, pullFromStart, pullFromEnd, both).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permits(boolean start) {
            return this == BOTH || this == (start ? PULL_FROM_START : PULL_FROM_END);
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE = 48;
    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private boolean atStart;
    private boolean atEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ptrMode".equals(attrs.getAttributeName(i))) {
                mode = Mode.values()[attrs.getAttributeIntValue(i, mode.ordinal())];
            }
        }
        header = loadingRow(context);
        footer = loadingRow(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    private static TextView loadingRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 20, 0, 20);
        row.setText("Loading...");
        row.setVisibility(GONE);
        return row;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Labels of the start row, the end row or both. Pull and release labels are not shown. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) {
                    header.setText(refreshingLabel);
                }
                if (includeEnd) {
                    footer.setText(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
            }
        };
    }

    /** Watches each drag over the view; the list itself still gets every event. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            atStart = !refreshableView.canScrollVertically(-1);
            atEnd = !refreshableView.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getY() - downY;
            if (distance > PULL_DISTANCE && atStart) {
                pullDown();
            } else if (distance < -PULL_DISTANCE && atEnd) {
                pullUp();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Pull from the start: fires onPullDownToRefresh. Returns whether a refresh started. */
    public final boolean pullDown() {
        return pull(true);
    }

    /** Pull from the end: fires onPullUpToRefresh. Returns whether a refresh started. */
    public final boolean pullUp() {
        return pull(false);
    }

    private boolean pull(boolean start) {
        if (refreshing || listener == null || !mode.permits(start)) {
            return false;
        }
        refreshing = true;
        if (start) {
            header.setVisibility(VISIBLE);
            listener.onPullDownToRefresh(this);
        } else {
            footer.setVisibility(VISIBLE);
            listener.onPullUpToRefresh(this);
        }
        return true;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }
}
