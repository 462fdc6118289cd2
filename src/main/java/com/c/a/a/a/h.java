package com.c.a.a.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.c.a.a.ab;
import com.c.a.a.l;
import com.c.a.a.r;

public class h extends f {

    private final Matrix g;
    private final Animation f;

    private float h;
    private float i;
    private final boolean j;

    public h(Context context, l mode, r scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Attribute index 15 selects the pull mapping in a(float): true rotates freely, false
        // holds still for the first half.
        j = attrs.getBoolean(15, true);

        b.setScaleType(ImageView.ScaleType.MATRIX);
        g = new Matrix();
        b.setImageMatrix(g);

        // Spins two full turns around the view's centre every 1200 ms and restarts forever until
        // d() clears it.
        f = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
        f.setInterpolator(a);
        f.setDuration(1200);
        f.setRepeatCount(Animation.INFINITE);//初始化animation对象
        f.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void a() {
        // NO-OP
    }

    @Override
    protected void a(float scaleOfLayout) {
        float angle;
        if (j) {
            angle = 90f * scaleOfLayout;
        } else {
            // With j false the image stays at 0 degrees until scale 0.5, then reaches 180 at scale
            // 1; for example scale 0.75 gives 90.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        // Pivot is the drawable's centre from a(Drawable), and stays 0,0 until a non-null drawable
        // has been set.
        g.setRotate(angle, h, i);
        b.setImageMatrix(g);
    }

    @Override
    public void a(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // Half the intrinsic size, rounded, so a 49 px wide drawable pivots at 25.
            h = Math.round((float) imageDrawable.getIntrinsicWidth() / 2f);
            i = Math.round((float) imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void b() {
        b.startAnimation(f);
    }

    @Override
    protected void c() {
        // NO-OP
    }

    @Override
    protected void d() {
        // Always reset the matrix since we may have fiddled with it

        b.clearAnimation();//停止动画效果 取消对于b的修改
        k();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return ab.default_ptr_rotate;
    }

    /**
     * The null check guards calls made before the constructor has assigned g.
     */
    private void k() {
        if (null != g) {
            g.reset();
            b.setImageMatrix(g);//恢复原先状态
        }
    }

}
