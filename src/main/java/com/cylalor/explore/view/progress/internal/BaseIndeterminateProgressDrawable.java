/*
 * Base for indeterminate progress drawables whose motion comes from an array of Animators that a
 * subclass supplies. At construction it tints itself with the theme's colorControlActivated, or
 * black if the theme has none. While any animator is started, each draw calls invalidateSelf, so
 * frames keep coming. start launches every animator unless one is already started, and stop ends
 * them all.
 */
package com.cylalor.explore.view.progress.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;
import androidx.core.lg.R;

import lib.ui.view.widget.progress.drawable.BaseProgressDrawable;

public abstract class BaseIndeterminateProgressDrawable extends BaseProgressDrawable implements Animatable {

    /**
     * A subclass must assign this before draw, start, stop or isRunning run, because each of them
     * loops over it.
     */
    @NonNull
    public Animator[] animators;

    @SuppressLint("NewApi")
    public BaseIndeterminateProgressDrawable(@NonNull Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.colorControlActivated});
        int activeColor;
        try {
            activeColor = ta.getColor(0, Color.BLACK);
        } finally {
            ta.recycle();
        }
        setTint(activeColor);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        if (hasStartedAnimators()) {
            // Requesting another frame from inside draw keeps the animation going; once no
            // animator is started, redraws stop.
            invalidateSelf();
        }
    }

    /**
     * isStarted is also true during an animator's start delay, when isRunning is still false, so a
     * delayed animator already counts here.
     */
    public final boolean hasStartedAnimators() {
        for (Animator animator : this.animators) {
            if (animator.isStarted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        for (Animator animator : this.animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        // Starting again while one animator is started would restart the running animations, so
        // the call returns early.
        if (hasStartedAnimators()) {
            return;
        }
        for (Animator animator : this.animators) {
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        for (Animator animator : this.animators) {
            // end() jumps each animator to its final value instead of freezing it mid-way.
            animator.end();
        }
    }
}
