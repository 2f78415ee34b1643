package com.zaldadex.workout.lanredor.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class BottomCropImageView extends AppCompatImageView {
    // Scales the drawable to cover the view, keeping its bottom-right corner in place.
    public final void fitImageToBottom() {
        float f;
        float f2;
        float dx = 0.0f;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix imageMatrix = getImageMatrix();
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Cross-multiplying compares aspect ratios without division. True means the drawable is
        // relatively wider than the view, so height drives the scale.
        if (intrinsicWidth * height > intrinsicHeight * width) {
            f = (float) height / intrinsicHeight;
            // Example: view 100x200, drawable 100x100. The scale is 2 and dx = 100 - 200 = -100,
            // so the right edges line up.
            dx = width - (intrinsicWidth * f);
            f2 = 0.0f;
        } else {
            f = (float) width / intrinsicWidth;
            // Example: view 200x100, drawable 100x100. The scale is 2 and f2 = -100, so the bottom
            // edges line up.
            f2 = height - (intrinsicHeight * f);
        }
        imageMatrix.setScale(f, f);
        imageMatrix.postTranslate(dx, f2);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame applies the new bounds, so the sizes are the previous
        // ones. onLayout refits with the new size.
        fitImageToBottom();
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImageToBottom();
    }

    public BottomCropImageView(Context context) {
        super(context);
        // The MATRIX scale type is required for setImageMatrix to take effect. Every constructor
        // sets it.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }
}
