// Stand-in for the pull-to-refresh library's (obfuscated) abstract loading layout, the base of the
// first commit's h: an ImageView centred in a frame; subclasses turn it as the list is pulled.
package com.c.a.a.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.c.a.a.l;
import com.c.a.a.r;

public abstract class f extends FrameLayout {
    /** The interpolator of the refreshing animation. */
    protected final Interpolator a = new LinearInterpolator();
    /** The image that shows the drawable of getDefaultDrawableResId(). */
    protected final ImageView b;

    public f(Context context, l mode, r scrollDirection, TypedArray attrs) {
        super(context);
        b = new ImageView(context);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        b.setImageDrawable(drawable);
        a(drawable);
        d();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list measures a row of height 0 as unspecified; the header shows just the pulled height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    /** The list is pulled by scale times the refresh threshold. */
    public final void onPull(float scale) {
        if (scale < 1) {
            a();
        } else {
            c();
        }
        a(scale);
    }

    public final void refreshing() {
        b();
    }

    public final void reset() {
        d();
    }

    /** Pulled, still short of the threshold. */
    protected abstract void a();

    /** Pulled by the given scale of the threshold. */
    protected abstract void a(float scaleOfLayout);

    /** The drawable shown was set. */
    public abstract void a(Drawable imageDrawable);

    /** Refreshing started. */
    protected abstract void b();

    /** Pulled past the threshold. */
    protected abstract void c();

    /** Back to rest. */
    protected abstract void d();

    protected abstract int getDefaultDrawableResId();
}
