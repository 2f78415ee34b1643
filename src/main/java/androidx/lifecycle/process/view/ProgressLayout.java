/*
 * Draws a horizontal rounded bar whose gradient fill is cut off at the current progress, and as an
 * Animatable it can advance that progress itself on a Timer. Progress values are kept in
 * twentieths: the setters and the max attribute multiply by 20, and ProgressTask adds 1 every 50
 * ms, so one caller unit passes per second. onDraw builds the same rounded path for the track and
 * for the gradient layer, then erases the gradient past the progress edge.
 */
package androidx.lifecycle.process.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import styleable.ViewStyleables;

import java.util.Timer;
import java.util.TimerTask;

import listeners.ProgressLayoutListener;

public class ProgressLayout extends View
        implements Animatable
{
    public int viewWidth;
    public int viewHeight;
    public int startColor;
    public int endColor;
    /**
     * In twentieths of a caller unit; the default attribute of 100 gives 2000.
     */
    public int maxProgress;
    public int currentProgress = 0;
    public float cornerRadius = 0.0F;
    public boolean autoProgress;
    public boolean running = false;
    public Timer timer;
    /**
     * Static, so all instances share both paints and each constructor replaces them; the track
     * colour of the newest instance applies to every bar.
     */
    public static Paint trackPaint;
    public static Paint progressPaint;

    public ProgressLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        setWillNotDraw(false);
        TypedArray array = context.obtainStyledAttributes(attrs, ViewStyleables.PROGRESS_LAYOUT);

        autoProgress = array.getBoolean(0, true);
        maxProgress = (array.getInt(5, 100) * 20);
        startColor = array.getColor(4, 301989887);
        endColor = array.getColor(3, 301989887);
        int trackColor = array.getColor(1, 0);
        // Defaults to 30 px; buildRoundedRectPath later caps it at half the width and half the
        // height.
        cornerRadius = array.getDimension(6, 30.0F);

        array.recycle();
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        setLayerType(2, null);
        canvas.drawARGB(0, 0, 0, 0);
        Path trackPath = buildRoundedRectPath(viewWidth, viewHeight, cornerRadius, cornerRadius);
        canvas.drawPath(trackPath, trackPaint);

        // Gradient and eraser go into an offscreen layer, so DST_OUT removes only gradient pixels
        // and leaves the track below intact.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
        Path progressPath = buildRoundedRectPath(viewWidth, viewHeight, cornerRadius, cornerRadius);
        // The gradient runs from 0 to the progress edge and mirrors past it; the edge is
        // currentProgress × viewWidth / maxProgress in integer math, e.g. 500 × 400 / 2000 = 100,
        // and a maxProgress of 0 throws here.
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, currentProgress * viewWidth / maxProgress, 0.0F, startColor, endColor, Shader.TileMode.MIRROR);
        progressPaint.setShader(gradient);
        canvas.drawPath(progressPath, progressPaint);
        // Erase the part of the bar beyond the current progress.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(currentProgress * viewWidth / maxProgress, 0.0F, viewWidth, viewHeight, progressPaint);
        progressPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Clamps each radius to between 0 and half its side, e.g. width 400, height 40 and radius 30
     * keep radiusX at 30 but cut radiusY to 20, leaving a 340 px top edge and no straight sides.
     */
    public static Path buildRoundedRectPath(float viewWidth, float viewHeight, float cornerRadius, float cornerRadius2)
    {
        Path path = new Path();
        float radiusX;
        float radiusY;
        if (cornerRadius < 0.0F) {
            radiusX = 0.0F;
        } else {
            radiusX = cornerRadius;
        }
        if (cornerRadius2 < 0.0F) {
            radiusY = 0.0F;
        } else {
            radiusY = cornerRadius2;
        }
        if (radiusX > viewWidth / 2.0F) {
            radiusX = viewWidth / 2.0F;
        }
        if (radiusY > 0.0F / 2.0F + viewHeight / 2.0F) {
            radiusY = 0.0F / 2.0F + viewHeight / 2.0F;
        }
        float innerWidth = viewWidth - 0.0F - radiusX * 2.0F;
        float innerHeight = viewHeight - 0.0F - radiusY * 2.0F;
        // Starts on the right edge one radius down and runs counterclockwise on screen; each
        // corner is a quadratic curve whose control point is the rectangle's corner.
        path.moveTo(0.0F + viewWidth, 0.0F + radiusY);
        path.rQuadTo(0.0F, -radiusY, -radiusX, -radiusY);
        path.rLineTo(-innerWidth, 0.0F);
        path.rQuadTo(-radiusX, 0.0F, -radiusX, radiusY);
        path.rLineTo(0.0F, innerHeight);
        path.rQuadTo(0.0F, radiusY, radiusX, radiusY);
        path.rLineTo(innerWidth, 0.0F);
        path.rQuadTo(radiusX, 0.0F, radiusX, -radiusY);
        path.rLineTo(0.0F, -innerHeight);
        path.close();
        return path;
    }

    public void setProgressLayoutListener(ProgressLayoutListener listener) {}

    public void setCurrentProgress(int progress)
    {
        // Scaled by 20 to match maxProgress; there is no range check, and a value above the
        // maximum erases nothing, so the whole bar is filled.
        currentProgress = (progress * 20);
        postInvalidate();
    }

    public void setMaxProgress(int progress)
    {
        maxProgress = (progress * 20);
        postInvalidate();
    }

    public void setAutoProgress(boolean enabled)
    {
        autoProgress = enabled;
    }

    @Override
    public final void start()
    {
        // Does nothing unless autoProgress is set; an existing Timer is cancelled and replaced so
        // only one ProgressTask runs.
        if (autoProgress)
        {
            running = true;
            if (timer == null)
                timer = new Timer();
            else {
                timer.cancel();
                timer = new Timer();
            }
            // Runs at once and then every 50 ms; from zero, a max of 100 (2000 steps) fills in 100
            // seconds.
            timer.schedule(new ProgressTask(), 0L, 50L);
        }
    }

    @Override
    public final void stop()
    {
        // Keeps currentProgress, so a later start resumes from the same point.
        running = false;
        if (timer != null) {
            timer.cancel();
        }
        postInvalidate();
    }

    @Override
    public final boolean isRunning()
    {
        return running;
    }

    public final class ProgressTask extends TimerTask
    {
        @Override
        public final void run()
        {
            // Runs on the Timer thread, hence postInvalidate; the check is equality, so the task
            // stops only when the count lands exactly on maxProgress.
            if (running) {
                if (currentProgress == maxProgress) {
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                        }
                    });
                    // Cancelling the Timer from inside its own task makes this run the last one.
                    stop();
                } else {
                    postInvalidate();
                    currentProgress += 1;
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                        }
                    });
                }
            }
        }
    }
}
