/*
 * Draws a square countdown ring with a progress arc, an optional thumb dot and the remaining
 * seconds as centred text. startCountDown creates a CountDownTimerTask whose tick and finish
 * callbacks turn the remaining milliseconds into passedMillis and text. updateProgressAngle then
 * turns passedMillis into progressAngle, and invalidate makes onDraw paint from these shared
 * fields. setSpeed must run before startCountDown or a restore, because the seconds text and
 * degreesPerSecond both come from speed. Saved state keeps only passedMillis, and the text and
 * angle are rebuilt from it on restore.
 */
package androidx.lifecycle.process.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import calvavan.legsworkout.buttandleg.R;

import fonts.FontLoader;

public class CountDownView extends View
{
  public Paint paint;
  /**
   * Current timer; startCountDown cancels and replaces it, and pauseCountDown locks on it.
   */
  public CountDownTimerTask countDownTimer;
  /**
   * Side length in pixels of the square view and of the ring's bounding box.
   */
  public int diameter;
  /**
   * Requested text size; 0 means onDraw derives the size from diameter.
   */
  public float textSize;
  /**
   * Size applied in the last onDraw, after the scaling by text length.
   */
  public float actualTextSize;
  public int textColor;
  public Typeface textTypeface;
  /**
   * Remaining seconds as shown; the string "0" also forces a full-circle progress angle.
   */
  public String text;
  /**
   * Milliseconds elapsed out of the speed*1000 total; the only value kept in saved instance state.
   */
  public long passedMillis;
  public boolean showText;
  public boolean showUnit;

  //辅助计算值
  public float degreesPerSecond;
  /**
   * Negative sweep in degrees, from 0 at the start to -360 at the end; onDraw sizes the arc and
   * places the thumb from it.
   */
  public float progressAngle;

  //控制显示的总时长
  public int speed;

  //进度条
  public int progressColor;
  public int progressBgColor;
  public float progressLineWidth;

  //进度条颜色
  public Matrix progressMatrix;
  public Matrix rotateMatrix;
  public SweepGradient progressShader;
  /**
   * Non-zero switches the progress arc from progressColor to progressShader.
   */
  public int gradientEnabled;

  //是否显示进度条
  public final boolean progressEnabled = true;
  /**
   * 1 selects the counterclockwise drawing branch in onDraw; any other value selects the clockwise
   * one.
   */
  public int progressDirection;

  public boolean showProgressDot;

  public float density;
  /**
   * Inset of the dot centres from the outer edge, so dots sit on a circle of radius diameter/2 -
   * ringPadding.
   */
  public float ringPadding;
  /**
   * Thumb radius; the arc rectangle is inset by 1.2 times this so the thumb stays inside the view.
   */
  public float dotRadius;

  public CountdownEndListener countdownEndListener;

  /**
   * Non-zero makes onDraw load this font through FontLoader for the text and turn on fake bold.
   */
  public int fontId;

  public CountDownView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.paint = null;
    // Default is the screen width divided by 3.5, e.g. 1080 px gives 308.
    this.diameter = ((int)(getResources().getDisplayMetrics().widthPixels / 3.5F));
    this.textSize = 0.0F;
    this.textColor = (getResources().getColor(R.color.wp_countdownview_text_color));
    this.text = "";
    this.passedMillis = 0L;
    this.progressColor = (getResources().getColor(R.color.wp_countdownview_progress_color));
    this.progressBgColor = (getResources().getColor(R.color.wp_countdownview_progress_bg_color));
    this.progressLineWidth = 0.0F;
    this.showText = true;
    this.showUnit = false;
    this.showProgressDot = true;
    this.progressDirection = 0;

    this.density = context.getResources().getDisplayMetrics().density;
    // Pixel sizes scale with density, e.g. at density 3 the padding is 15 px and the thumb radius
    // 12 px.
    this.ringPadding = (5.0F * this.density);
    this.dotRadius = (4.0F * this.density);
    this.paint = new Paint();
    this.progressMatrix = new Matrix();
    this.rotateMatrix = new Matrix();

    this.paint.setAntiAlias(true);
  }

  // Pauses the running countdown by dropping its pending tick message.
  public final void pauseCountDown()
  {
    CountDownTimerTask timer = this.countDownTimer;
    if (timer != null)
    {
      // Locks the same monitor startCountDown holds while arming the timer, so pause and start do
      // not interleave.
      synchronized (timer)
      {
        Handler handler = timer.handler;
        // Acts only on a timer with at least one interval left that is not already paused; message
        // 1 is the code startCountDown sends, so removing it drops the pending one.
        if (handler != null && timer.remainingMillis >= timer.countdownInterval && !timer.paused)
        {
          handler.removeMessages(1);
          timer.paused = true;
        }
      }
    }
  }

  // Restarts the countdown with the given number of seconds already elapsed.
  public final void startCountDown(int passedSeconds)
  {
    // The old timer is cancelled first so two timers never write the same fields.
    if (this.countDownTimer != null)
    {
      this.countDownTimer.cancel();
      this.countDownTimer = null;
    }
    // Length is the unelapsed part minus one millisecond, e.g. speed 30 and passedSeconds 5 give
    // 30000 - 5000 - 1 = 24999 ms.
    CountDownTimerTask timer = new CountDownTimerTask(this.speed * 1000 - passedSeconds * 1000 - 1);
    this.countDownTimer = timer;
    timer.listener = new CountDownTimerTask.OnTickListener() {
      // With 24999 ms left, passedMillis is 30000 - 24999 = 5001 and the text is 24999 / 1000 + 1
      // = 25; seconds round up, so 999 ms still shows 1.
      public void onTick(long millisUntilFinished) { passedMillis = speed * 1000L - millisUntilFinished; text = String.valueOf(millisUntilFinished / 1000L + 1L); updateProgressAngle(); invalidate(); }
      // Finish pins passedMillis to the full length and the text to "0", which gives a full -360
      // sweep, then calls the end listener if one is set.
      public void onFinish() { passedMillis = speed * 1000L; text = "0"; updateProgressAngle(); invalidate(); if (countdownEndListener != null) countdownEndListener.onCountdownEnd(); }
    };
    synchronized (timer)
    {
      // Throws only when both length and interval are non-positive; speed 0 with passedSeconds 0
      // gives -1 ms and still passes if the interval is positive.
      if (timer.millisInFuture <= 0L && timer.countdownInterval <= 0L) {
        throw new RuntimeException("you must set the millisInFuture > 0 or countdownInterval >0");
      }
      // End time is measured on the elapsed-realtime clock, then message 1 is queued at once.
      timer.stopTimeInFuture = SystemClock.elapsedRealtime() + timer.millisInFuture;
      timer.paused = false;
      Handler handler = timer.handler;
      handler.sendMessage(handler.obtainMessage(1));
    }
    // The first tick arrives later through the handler queue, so passedMillis here still holds the
    // previous value.
    updateProgressAngle();
  }

  @Override
  public final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Both branches paint in the same order on one shared paint: background ring, small fixed dot,
    // progress arc, optional end dot and thumb, then text.
    if (this.progressDirection == 1)
    {
      // Zero means unset; the 2 dp default is stored back so later draws reuse it.
      if (this.progressLineWidth == 0.0F) {
        this.progressLineWidth = (2.0F * this.density);
      }
      this.paint.setStrokeWidth(this.progressLineWidth);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(this.progressBgColor);
      // drawArc angles start at 3 o'clock and grow clockwise, so 270 is the top of the ring.
      RectF rect = new RectF(1.2F * this.dotRadius, 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius);
      // The background sweeps the opposite way from the progress arc, so it covers what the arc
      // leaves; with the dot shown it stops short, leaving a gap near the top.
      canvas.drawArc(rect, this.progressAngle - 90.0F, -this.progressAngle - (this.showProgressDot ? 356.0F : 360.0F), false, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      // Dots use x = c + r·sin(a) and y = c - r·cos(a), with c = diameter/2 and r = c -
      // ringPadding, so a is in radians clockwise from the top.
      canvas.drawCircle((float)(this.diameter / 2 + (this.diameter / 2 - this.ringPadding) * Math.sin(0.06981317007977318D)), (float)(this.diameter / 2 - (this.diameter / 2 - this.ringPadding) * Math.cos(0.06981317007977318D)), 1.0F * this.density, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      if (this.gradientEnabled != 0)
      {
        // The shader is re-centred and rotated by 270 degrees on each draw, so a sweep gradient
        // that begins at 3 o'clock begins at the top instead.
        this.progressMatrix.setTranslate(this.diameter / 2, this.diameter / 2);
        this.rotateMatrix.setRotate(270.0F, 0.0F, 0.0F);
        this.progressMatrix.setConcat(this.progressMatrix, this.rotateMatrix);
        this.progressShader.setLocalMatrix(this.progressMatrix);
        this.paint.setShader(this.progressShader);
      }
      else
      {
        this.paint.setColor(this.progressColor);
      }
      rect = new RectF(1.2F * this.dotRadius, 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius);
      // progressAngle is negative, so the sweep runs counterclockwise from near the top; e.g. -60
      // with the dot gives start 266 and sweep -59.
      canvas.drawArc(rect, this.showProgressDot ? 266.0F : 270.0F, this.showProgressDot ? this.progressAngle + 1.0F : this.progressAngle, false, this.paint);
      // Clearing the shader keeps the gradient off the dots and text drawn next.
      this.paint.setShader(null);
      if (this.showProgressDot)
      {
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)(this.diameter / 2 + (this.diameter / 2 - this.ringPadding) * Math.sin(6.213372137099814D)), (float)(this.diameter / 2 - (this.diameter / 2 - this.ringPadding) * Math.cos(6.213372137099814D)), 1.0F * this.density, this.paint);

        this.paint.setStrokeWidth(0.0F);
        // The thumb sits progressAngle degrees from the top; -60 puts it 60 degrees
        // counterclockwise, at the arc's leading end.
        canvas.drawCircle((float)(this.diameter / 2 + (this.diameter / 2 - this.ringPadding) * Math.sin(this.progressAngle * 3.141592653589793D / 180.0D)), (float)(this.diameter / 2 - (this.diameter / 2 - this.ringPadding) * Math.cos(this.progressAngle * 3.141592653589793D / 180.0D)), this.dotRadius, this.paint);
      }
      float textWidth;
      float baseline;
      if (this.showText)
      {
        this.paint.setStrokeWidth(0.0F);
        this.paint.setStyle(Paint.Style.FILL);

        this.paint.setColor(this.textColor);
        if (this.textTypeface != null) {
          this.paint.setTypeface(this.textTypeface);
        }
        // Unset size: text under 3 trimmed characters gets half the diameter, longer text two
        // fifths; with diameter 300, "25" gets 150 px and "100" gets 120 px.
        if (this.textSize == 0.0F)
        {
          if (this.text.trim().length() < 3) {
            this.actualTextSize = (this.diameter / 2.0F);
          } else {
            this.actualTextSize = (this.diameter / 5.0F * 2.0F);
          }
        }
        else if (this.text.trim().length() < 3) {
          this.actualTextSize = this.textSize;
        } else {
          this.actualTextSize = (this.textSize / 3.0F * 2.0F);
        }
        this.paint.setTextSize(this.actualTextSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        textWidth = this.paint.measureText(this.text);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();

        // Top is negative and bottom positive, so this puts the middle of the glyph box on the
        // vertical centre.
        baseline = this.diameter / 2.0F - (fontMetrics.bottom + fontMetrics.top) / 2.0F;

        if (this.fontId != 0) {
          this.paint.setTypeface(FontLoader.loadFont(this.fontId, getContext()));
          this.paint.setFakeBoldText(true);
        }

        canvas.drawText(this.text, this.diameter / 2.0F, baseline, this.paint);
        if (this.showUnit)
        {
          // The unit mark is 70% of the number's size and sits at the number's right edge, with
          // its baseline on the centre line so it appears raised.
          this.paint.setTextSize(this.paint.getTextSize() * 0.7F);
          canvas.drawText("\"", textWidth / 2.0F + this.diameter / 2.0F, this.diameter / 2.0F, this.paint);
        }
      }
      // The arc just drawn used the angle from the last tick or restore; this recomputes it from
      // passedMillis.
      updateProgressAngle();
    }
    else
    {
      if (this.progressLineWidth == 0.0F) {
        this.progressLineWidth = (2.0F * this.density);
      }
      this.paint.setStrokeWidth(this.progressLineWidth);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(this.progressBgColor);
      RectF rect = new RectF(1.2F * this.dotRadius, 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius);
      // Clockwise branch: the background starts just right of the top and sweeps 352 degrees when
      // the dot is shown, leaving a gap, or the full circle when it is not.
      canvas.drawArc(rect, -86.0F, this.showProgressDot ? 352.0F : 360.0F, false, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      canvas.drawCircle((float)(this.diameter / 2 + (this.diameter / 2 - this.ringPadding) * Math.sin(-0.06981317007977318D)), (float)(this.diameter / 2 - (this.diameter / 2 - this.ringPadding) * Math.cos(-0.06981317007977318D)), 1.0F * this.density, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      if (this.gradientEnabled != 0)
      {
        this.progressMatrix.setTranslate(this.diameter / 2, this.diameter / 2);
        this.rotateMatrix.setRotate(270.0F, 0.0F, 0.0F);
        this.progressMatrix.setConcat(this.progressMatrix, this.rotateMatrix);
        this.progressShader.setLocalMatrix(this.progressMatrix);
        this.paint.setShader(this.progressShader);
      }
      else
      {
        this.paint.setColor(this.progressColor);
      }
      rect = new RectF(1.2F * this.dotRadius, 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius, this.diameter - 1.2F * this.dotRadius);
      // The sweep is -progressAngle, positive so clockwise, and 9 degrees shorter with the dot;
      // e.g. -60 gives start 274 and sweep 51, ending at 325.
      canvas.drawArc(rect, this.showProgressDot ? 274.0F : 270.0F, this.showProgressDot ? -this.progressAngle - 9.0F : -this.progressAngle, false, this.paint);
      this.paint.setShader(null);
      if (this.showProgressDot)
      {
        this.paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle((float)(this.diameter / 2 + (this.diameter / 2 - this.ringPadding) * Math.sin(6.3529984772593595D)), (float)(this.diameter / 2 - (this.diameter / 2 - this.ringPadding) * Math.cos(6.3529984772593595D)), 1.0F * this.density, this.paint);

        this.paint.setStrokeWidth(0.0F);
        // The thumb is 356 - progressAngle degrees from the top; -60 gives 416, i.e. 56 degrees
        // clockwise, next to the arc end at 325 - 270 = 55.
        canvas.drawCircle((float)(this.diameter / 2 + (this.diameter / 2 - this.ringPadding) * Math.sin((356.0F - this.progressAngle) * 3.141592653589793D / 180.0D)), (float)(this.diameter / 2 - (this.diameter / 2 - this.ringPadding) * Math.cos((356.0F - this.progressAngle) * 3.141592653589793D / 180.0D)), this.dotRadius, this.paint);
      }
      float textWidth;
      float baseline;

      if (this.showText)
      {
        this.paint.setStrokeWidth(0.0F);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.textColor);
        if (this.textTypeface != null) {
          this.paint.setTypeface(this.textTypeface);
        }
        if (this.textSize == 0.0F)
        {
          if (this.text.trim().length() < 3) {
            this.actualTextSize = (this.diameter / 2.0F);
          } else {
            this.actualTextSize = (this.diameter / 5.0F * 2.0F);
          }
        }
        else if (this.text.trim().length() < 3) {
          this.actualTextSize = this.textSize;
        } else {
          this.actualTextSize = (this.textSize / 3.0F * 2.0F);
        }
        this.paint.setTextSize(this.actualTextSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        textWidth = this.paint.measureText(this.text);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();

        baseline = this.diameter / 2.0F - (fontMetrics.bottom + fontMetrics.top) / 2.0F;

        if (this.fontId != 0) {
          this.paint.setTypeface(FontLoader.loadFont(this.fontId, getContext()));

          this.paint.setFakeBoldText(true);
        }

        canvas.drawText(this.text, this.diameter / 2.0F, baseline, this.paint);
        if (this.showUnit)
        {
          this.paint.setTextSize(this.paint.getTextSize() * 0.7F);
          canvas.drawText("\"", textWidth / 2.0F + this.diameter / 2.0F, this.diameter / 2.0F, this.paint);
        }
      }
      updateProgressAngle();
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Overrides the parent's specs with a diameter-by-diameter square, whatever size the layout
    // asks for.
    setMeasuredDimension(this.diameter, this.diameter);
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state)
  {
    // The cast expects the Bundle written by onSaveInstanceState.
    Bundle bundle = (Bundle)state;

    Parcelable superState = bundle.getParcelable("super");
    this.passedMillis = bundle.getLong("passed_millisecond");

    // Rebuilds the text the same way onTick does, e.g. speed 30 and 5001 ms passed give 25; speed
    // must already be set, and no timer is restarted.
    long l = (this.speed * 1000 - this.passedMillis) / 1000L + 1L;
    this.text = String.valueOf(l);
    updateProgressAngle();

    invalidate();

    super.onRestoreInstanceState(superState);
  }

  @Override
  public final Parcelable onSaveInstanceState()
  {
    Bundle bundle = new Bundle();

    // The parent's state is nested under "super"; text and angle are not saved because restore
    // derives them again.
    bundle.putParcelable("super", super.onSaveInstanceState());
    bundle.putLong("passed_millisecond", this.passedMillis);

    return bundle;
  }

  public final void updateProgressAngle()
  {
    if (!this.progressEnabled) {
      return;
    }
    // "0" forces a full circle; otherwise the angle is -passedMillis × degreesPerSecond, e.g.
    // -5001 × 360 / 29999 ≈ -60.0.
    if (this.text.equals("0")) {
      this.progressAngle = -360.0F;
    } else {
      this.progressAngle = (-(float)this.passedMillis * this.degreesPerSecond);
    }
  }

  public void setBgColor(int color) {
    this.progressBgColor = color;
  }


  public void setColor(int color)
  {
    this.progressColor = color;
  }

  public void setCountChangeListener(CountChangeListener listener) {}

  public void setFontId(int fontId)
  {
    this.fontId = fontId;
  }

  public void setOnCountdownEndListener(CountdownEndListener countdownEndListener)
  {
    this.countdownEndListener = countdownEndListener;
  }

  public void setProgressDirection(int direction)
  {
    this.progressDirection = direction;
  }

  public void setProgressLineWidth(float width)
  {
    this.progressLineWidth = width;
  }

  public void setShowProgressDot(boolean show)
  {
    this.showProgressDot = show;
  }

  public void setShowText(boolean show)
  {
    this.showText = show;
  }

  public void setShowUnit(boolean show)
  {
    this.showUnit = show;
  }

  public void setSpeed(int speed)
  {
    this.speed = speed;
    // 360 is divided by the total milliseconds minus one, e.g. speed 30 gives 360 / 29999, so the
    // angle reaches -360 after 29999 ms, the length of a run started from zero.
    int i = this.speed * 1000;
    this.degreesPerSecond = (360.0F / (i - 1));
  }

  public void setTextColor(int color)
  {
    this.textColor = color;
  }

  public void setTextSize(float size)
  {
    this.textSize = size;
  }

  public void setTextTypeface(Typeface typeface)
  {
    this.textTypeface = typeface;
  }

  public void setWidth(int width)
  {
    // Only stores the value; no layout or redraw is requested here.
    this.diameter = width;
  }

  public static abstract interface CountdownEndListener
  {
    public abstract void onCountdownEnd();
  }


  public static abstract interface CountChangeListener {}
}
