// Stand-in for the pull-to-refresh library's pull-to-refresh ListView: the list (id
// android.R.id.list) with the rotating loading layout as its one header row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

public class PullToRefreshListView extends PullToRefreshBase {

    /**
     * There is no AttributeSet constructor, so unlike the library's view this one cannot be
     * inflated from XML.
     */
    public PullToRefreshListView(Context context) {
        super(context, createHeader(context));
    }

    private static LoadingLayout createHeader(Context context) {
        // No attributes are set here, so the loading layout reads its defaults from this array.
        TypedArray attrs = context.obtainStyledAttributes(null, R.styleable.PullToRefresh);
        LoadingLayout header = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, attrs);
        attrs.recycle();
        return header;
    }
}
