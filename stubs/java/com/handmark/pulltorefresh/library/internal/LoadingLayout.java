// Stand-in for the pull-to-refresh library's abstract loading layout, the base of the app's
// RotateLoadingLayout: an ImageView centred in a frame; subclasses turn it as the list is pulled.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public abstract class LoadingLayout extends FrameLayout {
    /** The interpolator of the refreshing animation. */
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    /** The image that shows the drawable of getDefaultDrawableResId(). */
    protected final ImageView mHeaderImage;

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mHeaderImage = new ImageView(context);
        addView(mHeaderImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Mode, scroll direction and attrs go unused, while the library reads its drawable from
        // attrs.
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        mHeaderImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
        resetImpl();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list measures a row of height 0 as unspecified; the header shows just the pulled height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    /** The list is pulled by scale times the refresh threshold. */
    public final void onPull(float scale) {
        // These are called on every move, not once per state change as in the library.
        if (scale < 1) {
            pullToRefreshImpl();
        } else {
            releaseToRefreshImpl();
        }
        onPullImpl(scale);
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    /** Pulled, still short of the threshold. */
    protected abstract void pullToRefreshImpl();

    /** Pulled by the given scale of the threshold. */
    protected abstract void onPullImpl(float scaleOfLayout);

    /** The drawable shown was set. */
    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    /** Refreshing started. */
    protected abstract void refreshingImpl();

    /** Pulled past the threshold. */
    protected abstract void releaseToRefreshImpl();

    /** Back to rest. */
    protected abstract void resetImpl();

    protected abstract int getDefaultDrawableResId();
}
