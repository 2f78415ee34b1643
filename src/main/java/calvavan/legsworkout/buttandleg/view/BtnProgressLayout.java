package calvavan.legsworkout.buttandleg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.process.view.ProgressLayout;

/**
 * The progress bar behind the exercise page's pause button. Its progress can run faster or
 * slower (speed), with the exercise's animation: at speed 2 it reaches the end in half the time.
 */
public class BtnProgressLayout extends ProgressLayout {
    public float speed = 1f;

    public BtnProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        maxProgress = Math.round(maxProgress * this.speed / speed);
        currentProgress = Math.round(currentProgress * this.speed / speed);
        this.speed = speed;
        postInvalidate();
    }

    @Override
    public void setMaxProgress(int progress) {
        super.setMaxProgress(progress);
        maxProgress = Math.round(maxProgress / speed);
    }

    @Override
    public void setCurrentProgress(int progress) {
        super.setCurrentProgress(progress);
        currentProgress = Math.round(currentProgress / speed);
    }
}
