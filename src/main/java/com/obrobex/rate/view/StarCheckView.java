/*
 * Draws a single rating star that shows an unchecked bitmap and, when checked, a checked bitmap on
 * top of it. setCheck(true, true) starts three animators at once (scale, shrink and glow), and
 * each onDraw reads whichever animators are non-null to glow, fade and scale the two bitmaps. The
 * animator listeners receive this view, and the static setters let them replace or clear the
 * animator fields. Cancelling through setCheck nulls every animator, so onDraw falls back to plain
 * static drawing. Every constructor calls init, because drawing needs the bitmaps and paints
 * created there.
 */
package com.obrobex.rate.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import lib.rate.res.DrawableRes;
import lib.shared.rate.listener.GlowAnimatorListener;
import lib.shared.rate.listener.ScaleAnimatorListener;
import lib.shared.rate.listener.ScaleUpdateListener;
import lib.shared.rate.listener.ShrinkAnimatorListener;

/**
 * 1. 五角星View，单独一个，点击后的动画
 */

public class StarCheckView extends View {


    /**
     * Decides on its own whether the checked bitmap is drawn at all; the animators only change how
     * it looks.
     */
    public boolean isChecked = false;
    public Bitmap mStarBitmap, mStarOnBitmap;
    public Paint mBitmapPaint, mGlowPaint;

    /**
     * onDraw uses each animator only while it is non-null, so setting one to null turns its effect
     * off.
     */
    public ValueAnimator mAnimatorScale;
    public ValueAnimator mAnimatorShrink;
    public ValueAnimator mAnimatorGlow;

    public OnAnimationEndListener mListener;
    public interface OnAnimationEndListener{
    }

    public void setPosition(int position){
    }

    public StarCheckView(Context context) {
        super(context);
        init();
    }

    public StarCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 供动画监听器访问
    public static ValueAnimator setScaleAnimator(StarCheckView view, ValueAnimator animator) {
        view.mAnimatorScale = animator;
        return animator;
    }

    public static ValueAnimator setShrinkAnimator(StarCheckView view, ValueAnimator animator) {
        view.mAnimatorShrink = animator;
        return animator;
    }

    public static ValueAnimator setGlowAnimator(StarCheckView view, ValueAnimator animator) {
        view.mAnimatorGlow = animator;
        return animator;
    }

    public static OnAnimationEndListener getListener(StarCheckView view) {
        return view.mListener;
    }

    /**
     * drawStar skips a null bitmap, so a resource that fails to decode draws nothing instead of
     * throwing.
     */
    public final void init(){
        mStarBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.lib_rate_star);
        mStarOnBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.lib_rate_star_on);
        mBitmapPaint = new Paint();
        mGlowPaint = new Paint();
        // Anti-aliasing plus fill-and-stroke gives the glow circle smooth edges.
        mGlowPaint.setAntiAlias(true);
        mGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 更具是否已经点击，设置对应的显示
     * @param isCheck
     */
    public void setCheck(boolean isCheck){
        // This form never animates, so it always goes to the cancel branch and forces a redraw.
        setCheck(isCheck,false);
    }

    /**
     * 更具是否已经点击，设置对应的显示
     * @param isCheck
     * @param isAnimated
     */
    public void setCheck(boolean isCheck, boolean isAnimated){
        // The flag is stored first so that the next onDraw sees the new state on both branches.
        isChecked = isCheck;
        // Animation runs only when checking with animation requested; unchecking, or checking
        // without animation, cancels and clears all three animators.
        if(isCheck && isAnimated){

            // 缩放的动画
            mAnimatorScale = ValueAnimator.ofFloat(0.4f, 1);
            // With an overshoot tension of 2 the value passes above 1 before it settles, so the
            // alpha computed in onDraw can exceed 255 (1.1 gives 280), which drawStar clamps back
            // to 255.
            mAnimatorScale.addUpdateListener(new ScaleUpdateListener(this));
            mAnimatorScale.setDuration(1200);
            mAnimatorScale.addListener(new ScaleAnimatorListener(this));
            mAnimatorScale.setInterpolator(new OvershootInterpolator(2.0f));
            mAnimatorScale.start();

            //缩小的动画
            mAnimatorShrink = ValueAnimator.ofFloat(1, 0.4f);
            // All three animators start together, so the unchecked star shrinks and fades from 1
            // to 0.4 in 400 ms while the checked star grows.
            mAnimatorShrink.setDuration(400);
            mAnimatorShrink.addListener(new ShrinkAnimatorListener(this));
            mAnimatorShrink.setInterpolator(new OvershootInterpolator(2.0f));
            mAnimatorShrink.start();

            // 发光的动画
            mAnimatorGlow = ValueAnimator.ofFloat(0.4f, 1.2f);
            // The value multiplies the glow radius, so the circle grows past the view's half-size
            // up to 1.2 times it.
            mAnimatorGlow.setDuration(1200);
            mAnimatorGlow.addListener(new GlowAnimatorListener(this));
            mAnimatorGlow.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimatorGlow.start();
        }else {
            if (mAnimatorScale != null) {
                mAnimatorScale.cancel();
                mAnimatorScale = null;
            }
            if (mAnimatorShrink != null) {
                mAnimatorShrink.cancel();
                mAnimatorShrink = null;
            }
            if (mAnimatorGlow != null) {
                mAnimatorGlow.cancel();
                mAnimatorGlow = null;
            }
            // postInvalidate schedules a redraw so that the cleared animators take effect, and it
            // can be called from off the UI thread.
            postInvalidate();
        }
    }

    public void setOnAnimationEnd(OnAnimationEndListener listener){
        mListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int alpha = 255;

        // 1. 发光动画
        float centerX = getWidth() / 2;
        float centerY = getHeight()/2;
        if(mAnimatorGlow != null){
            float value = (float) mAnimatorGlow.getAnimatedValue();
            // The radius is half of the smaller side; a 100 by 80 view gives 40.
            float radius = getWidth() > getHeight() ? getHeight()/2 : getWidth()/2;
            float curScaleR = value * radius;

            // The glow fades as it grows: a value of 0.4 gives (0.8 / 1.2) * 255 = 170, and 1.2
            // gives 0.
            int glowAlpha = (int) ((1.2f - value) / 1.2f * 255);
            mGlowPaint.setAlpha(glowAlpha * 2);

            // A new gradient is built every frame because its radius changes with the animated
            // value.
            RadialGradient radialGradient = new RadialGradient(centerX, centerY,
                    curScaleR,
                    new int[]{0x66FFDA21, 0x66FFDA21,0xCCFFDA21}, null, Shader.TileMode.CLAMP);
            mGlowPaint.setShader(radialGradient);
            canvas.drawCircle(getWidth()/2, getHeight()/2, curScaleR, mGlowPaint);
        }

        boolean saveCanvas = false;
        // The save/restore pair limits the shrink scale to the unchecked star; a value of 0.4
        // gives an alpha of 102.
        if(mAnimatorShrink != null){
            float value = (float) mAnimatorShrink.getAnimatedValue();
            alpha = (int) (255 * value);
            canvas.save();
            canvas.scale(value, value, centerX, centerY);
            saveCanvas = true;
        }
        // 2. 画未选中的星星
        drawStar(canvas, mStarBitmap, alpha);
        if(saveCanvas) {
            canvas.restore();
        }
        // 3. 画选中的星星
        alpha = 255;
        if(mAnimatorScale != null){
            float value = (float) mAnimatorScale.getAnimatedValue();
            alpha = (int) (255 * value);

            // No save/restore is used here, because nothing else is drawn after it in this method.
            canvas.scale(value, value, centerX, centerY);
        }
        if(isChecked) {
            drawStar(canvas, mStarOnBitmap, alpha);
        }

    }

    /**
     * Centres the bitmap at its own pixel size without scaling it to the view, and clamps only the
     * upper alpha bound.
     */
    public final void drawStar(Canvas canvas, Bitmap bitmap ,int alpha){
        if(bitmap == null || canvas == null){
            return;
        }
        alpha = alpha > 255 ? 255 : alpha;

        // A 100-pixel view with a 60-pixel bitmap gives left 20; a bitmap wider than the view
        // gives a negative offset, so it is clipped.
        float left = (getWidth() - bitmap.getWidth())/2;
        float top = (getHeight() - bitmap.getHeight())/2;

        mBitmapPaint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, left, top, mBitmapPaint);
    }

}
