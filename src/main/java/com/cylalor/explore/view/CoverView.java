package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Card picture of an explore module: an image (url) over an optional gradient, with rounded corners
 * (a fixed radius, or fully round) and an optional shadow.
 */
public class CoverView extends AppCompatImageView {

    /** Round the shorter side completely. */
    public boolean maxRadius = false;
    private float radius = 0;
    private int[] gradient;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius());
            }
        });
        setClipToOutline(true);
    }

    private float cornerRadius() {
        if (maxRadius) {
            return Math.min(getWidth(), getHeight()) / 2f;
        }
        return radius;
    }

    public void setShowShadow(boolean showShadow) {
        setElevation(showShadow ? getResources().getDisplayMetrics().density * 4 : 0);
    }

    /** Loads the picture from its url; an empty url clears it. */
    public void setImage(String image) {
        if (TextUtils.isEmpty(image)) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(image).into(this);
    }

    public void setMaxRadius(boolean maxRadius) {
        this.maxRadius = maxRadius;
        invalidateOutline();
        updateBackground();
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidateOutline();
        updateBackground();
    }

    /** {angle, start color, end color} as read by BaseStyle.parseGradient; null removes it. */
    public void setGradient(int[] gradient) {
        this.gradient = gradient;
        updateBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateOutline();
    }

    private void updateBackground() {
        if (gradient == null) {
            setBackground(null);
            return;
        }
        setBackground(gradientDrawable(gradient));
    }

    /**
     * A drawable for {angle, start color, end color}; the angle is in degrees, counter-clockwise from
     * left-to-right in steps of 45, as android:angle of a gradient shape.
     */
    public static GradientDrawable gradientDrawable(int[] gradient) {
        GradientDrawable.Orientation orientation;
        switch (((gradient[0] % 360) + 360) % 360) {
            case 45:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
        }
        return new GradientDrawable(orientation, new int[]{gradient[1], gradient[2]});
    }
}
