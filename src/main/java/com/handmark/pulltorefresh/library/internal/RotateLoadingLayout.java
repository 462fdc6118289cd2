package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.R;

/**
 * Rotates the header image with the pull through the image matrix, then spins the whole view with
 * an animation while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

    private final Matrix mHeaderImageMatrix;
    private final Animation mRotateAnimation;

    private float mRotationPivotX;
    private float mRotationPivotY;
    private final boolean mRotateDrawableWhilePulling;

    public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // The attribute selects the pull mapping in onPullImpl: true rotates freely, false
        // holds still for the first half.
        mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        // The image matrix set below only takes effect with the MATRIX scale type.
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);

        // Spins two full turns around the view's centre every 1200 ms and restarts forever until
        // resetImpl() clears it.
        mRotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//初始化animation对象
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void pullToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        float angle;
        if (mRotateDrawableWhilePulling) {
            // Turns freely with the pull: scale 0.5 gives 45 degrees, scale 1 a quarter turn.
            angle = 90f * scaleOfLayout;
        } else {
            // With mRotateDrawableWhilePulling false the image stays at 0 degrees until scale 0.5, then reaches 180 at scale
            // 1; for example scale 0.75 gives 90.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        // Pivot is the drawable's centre from onLoadingDrawableSet, and stays 0,0 until a non-null drawable
        // has been set.
        mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // Half the intrinsic size, rounded, so a 49 px wide drawable pivots at 25.
            mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void refreshingImpl() {
        // The matrix angle from the last pull stays applied under the spin until resetImpl resets
        // it.
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    @Override
    protected void releaseToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected void resetImpl() {
        // Always reset the matrix since we may have fiddled with it

        mHeaderImage.clearAnimation();//停止动画效果 取消对于mHeaderImage的修改
        // Stops the spin first, then returns the matrix to 0 degrees so the next pull starts
        // upright.
        resetImageRotation();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    /**
     * The null check guards calls made before the constructor has assigned mHeaderImageMatrix.
     */
    private void resetImageRotation() {
        if (null != mHeaderImageMatrix) {
            mHeaderImageMatrix.reset();
            mHeaderImage.setImageMatrix(mHeaderImageMatrix);//恢复原先状态
        }
    }

}
