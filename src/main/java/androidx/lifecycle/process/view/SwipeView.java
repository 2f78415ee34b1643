/*
 * Shows a centred row holding a label and an animated arrow, which the user drags to the right to
 * finish a challenge. onTouchEvent tracks the finger and its velocity and moves the row by the
 * drag distance from initialX. On release it either snaps the row back or, past 7/15 of the width
 * or above 4 px/ms, hands off to the listener, which must be a BaseChallengeFragment. swipeState 1
 * accepts drags; after a completed swipe it becomes 2 and later moves and releases are ignored.
 */
package androidx.lifecycle.process.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import styleable.ViewStyleables;

import utils.DimensionUtils;

import com.cylalor.workoutprocesslib.ui.BaseChallengeFragment;
import app.workout.session.ResetSwipeTask;

import v2.InitSwipeTask;
import android.view.Gravity;

public class SwipeView extends RelativeLayout
{
  public int swipeState = 1;
  public float downX;
  public float moveDeltaX;
  public int viewWidth;
  public float initialX;
  public String text;
  public LinearLayout container;
  public ImageView arrowIcon;
  public TextView label;
  public VelocityTracker velocityTracker;
  public SwipeListener swipeListener;

  public SwipeView(Context context, AttributeSet attrs)
  {
    super(context, attrs, 0);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleables.SWIPE_VIEW);
    typedArray.getDimensionPixelSize(2, 15);
    typedArray.getColor(1, -16777216);
    // Concatenating with "" turns a missing text attribute into the string "null", which the check
    // below replaces with the default swipe text.
    text = ("" + typedArray.getText(0)).toString();
    typedArray.recycle();
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);
    container.setGravity(Gravity.CENTER_VERTICAL);
    label = new TextView(context);
    if ((text.equals("null")) || (text == null) || (text.equals(""))) {
      text = context.getString(R.string.wp_swipe_to_finish);
    }
    label.setText(text);
    label.setTextColor(-1);
    label.setTextSize(22.0F);
    label.setMaxLines(2);
    arrowIcon = new ImageView(context);
    // Width 0 with weight 1 gives the label the space the arrow leaves; -2 is WRAP_CONTENT and
    // gravity 16 centres it vertically.
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2);
    labelParams.weight = 1.0F;
    labelParams.gravity = 16;
    labelParams.setMargins(DimensionUtils.dpToPx(getContext(), 16.0F), 0, 0, 0);
    label.setLayoutParams(labelParams);
    ViewGroup.MarginLayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
    arrowParams.setMargins(DimensionUtils.dpToPx(getContext(), 8.5F), 0, DimensionUtils.dpToPx(getContext(), 16.0F), 0);
    arrowIcon.setLayoutParams(arrowParams);
    container.addView(label, 0, labelParams);
    container.addView(arrowIcon, 1);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 13 with -1 centres the row in this layout.
    containerParams.addRule(13, -1);
    addView(container, containerParams);
    // Posted to the row's message queue, so it runs after the constructor returns, not during it.
    container.post(new InitSwipeTask(this));

    // The drawable must be an animation list, because it is cast to AnimationDrawable and started
    // at once.
    arrowIcon.setImageResource(R.drawable.wp_swipearrowlist);
    ((AnimationDrawable)arrowIcon.getDrawable()).start();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    // Width is captured on each draw; before the first draw it is 0, so any rightward drag passes
    // the distance threshold.
    viewWidth = getWidth();
  }

  @Override
  public final void onDetachedFromWindow()
  {
    // Releases the tracker that onTouchEvent obtains on first touch.
    if (velocityTracker != null) {
      velocityTracker.recycle();
    }
    super.onDetachedFromWindow();
  }

  public void setSwipeListener(SwipeListener listener)
  {
    swipeListener = listener;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    int actionMasked = event.getActionMasked();

    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);

    // Units of 1 ms give velocity in pixels per millisecond, capped at 10.
    velocityTracker.computeCurrentVelocity(1, 10.0F);
    switch (actionMasked)
    {
      default:
        return super.onTouchEvent(event);
      // 0 is ACTION_DOWN and only records where the drag started.
      case 0:
        downX = event.getX();
        return true;
      // 2 is ACTION_MOVE; the row follows the finger only while swipeState is 1.
      case 2:
        if (swipeState != 1) {
          return true;
        }
        moveDeltaX = (event.getX() - downX);

        setProgress((int)moveDeltaX);
        return true;
      // 1 is ACTION_UP and falls through to the release handling below; cancel and all other
      // actions reach the default branch.
      case 1:
    }
    // A release after a completed swipe is ignored; with a 1080 px width the distance threshold is
    // 1080 × 7 / 15 = 504 px.
    if (swipeState != 1) {
      return true;
    }
    // Not swiped far or fast enough: snap back to the start position.
    if (!(moveDeltaX > viewWidth * 7 / 15) && !(velocityTracker.getXVelocity() > 4.0F))
    {
      container.setX(initialX);
      requestLayout();
      return true;
    }
    // A listener that is not a BaseChallengeFragment throws ClassCastException here; under 10
    // elapsed seconds a ResetSwipeTask is posted, otherwise finishChallenge(1) runs.
    BaseChallengeFragment fragment = (BaseChallengeFragment)swipeListener;

    if (fragment.elapsedSeconds < 10) {
      new Handler().postDelayed(new ResetSwipeTask(fragment), 0L);
    } else {
      fragment.finishChallenge(1);
    }

    // Move the content out of sight.
    container.setX(initialX + 10000.0F);
    requestLayout();
    // Marks the swipe done, so later moves and releases are ignored.
    swipeState = 2;

    return true;
  }

  private void setProgress(int offset)
  {
    float f = initialX;
    // Only rightward offsets move the row; a drag left of the start point leaves it at its last
    // position.
    if (f + offset > f)
    {
      container.setX(f + offset);
      container.requestLayout();

    }
  }

  public static abstract interface SwipeListener {}
}
