// Stand-in for the pull-to-refresh library's (obfuscated) pull-to-refresh ListView: the list (id
// android.R.id.list) with the rotating loading layout h as its one header row.
package com.c.a.a;

import android.content.Context;
import android.content.res.TypedArray;

import com.c.a.a.a.f;
import com.c.a.a.a.h;
import com.prinevel.casualup.R;

public class u extends g {

    public u(Context context) {
        super(context, createHeader(context));
    }

    private static f createHeader(Context context) {
        // No attributes are set here, so h reads its defaults from this array.
        TypedArray attrs = context.obtainStyledAttributes(null, R.styleable.PullToRefresh);
        f header = new h(context, l.PULL_FROM_START, r.VERTICAL, attrs);
        attrs.recycle();
        return header;
    }
}
