// Stand-in for the pull-to-refresh library's base view: a frame around a ListView whose
// first header row, a loading layout, grows as the list's top is pulled down and refreshes when
// pulled past its full height.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshBase extends FrameLayout {
    /** Which end of the list is pulled. */
    public enum Mode {
        /**
         * The library also has DISABLED, PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START
    }

    /** The scroll direction of the pulled view. */
    public enum Orientation {
        /**
         * The library also has HORIZONTAL.
         */
        VERTICAL
    }

    public interface OnRefreshListener {
        /** Called when a pull past the threshold starts a refresh. */
        void onRefresh(PullToRefreshBase refreshView);
    }

    private final ListView list;
    private final LoadingLayout header;
    /** Header height while refreshing; a pull this far starts a refresh. */
    private final int threshold;
    private final int touchSlop;

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float startY;
    private int pulled;

    public PullToRefreshBase(Context context, LoadingLayout header) {
        super(context);
        this.header = header;
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        list = new ListView(context);
        list.setId(android.R.id.list);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        list.addHeaderView(header, null, false);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        list.setOnScrollListener(scrollListener);
    }

    /** Ends the refresh: the header stops, resets and hides. */
    public void onRefreshComplete() {
        refreshing = false;
        header.reset();
        // The header hides at once, while the library scrolls it back smoothly.
        setHeaderHeight(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (refreshing || !isAtTop()) {
                        startY = y;
                    } else if (y - startY > touchSlop) {
                        // The list lets go of this gesture; from here on the header follows it.
                        pulling = true;
                        startY = y;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling) {
                    pulled = Math.max(0, (int) ((y - startY) / 2));
                    setHeaderHeight(Math.min(pulled, threshold));
                    header.onPull((float) pulled / threshold);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pulled >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        header.refreshing();
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtTop() {
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
