/*
 * An image view whose constructors all call init, which creates a clip path, a paint and a
 * destination-in transfer mode. Drawing itself is left to the parent image view.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角Image
 */

public class RadiusImage extends AppCompatImageView {
    public Path clipPath;
    public Paint paint;
    public Xfermode xfermode;
    /**
     * Four x/y radius pairs, one per corner, all starting at zero.
     */
    public float[] radii = new float[]{
            0, 0,
            0, 0,
            0, 0,
            0, 0,
    };

    public RadiusImage(Context context) {
        super(context);
        init();
    }

    public RadiusImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadiusImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        clipPath = new Path();
        paint = new Paint();
        // DST_IN keeps the existing pixels only where the source draws, which is how a mask shape
        // is applied over content already drawn.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public void setRadus(float radus) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
