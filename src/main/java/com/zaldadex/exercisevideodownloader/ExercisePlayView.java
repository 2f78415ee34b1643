/*
 * Plays an exercise's frames in a loop in one ImageView, through an ActionPlayer that this view
 * rebuilds whenever the action or speed changes. The frames are looked up through
 * WorkoutDataLoader. Each frame's rate is divided by the speed, and the sum of the scaled rates is
 * the loop duration. The view has no clock of its own. It works out the current loop position from
 * elapsedRealtime, startedAt and pausedAt. Pausing freezes that position, and resuming shifts
 * startedAt by the time spent paused. The many public aliases all end up in play, start, pause,
 * resume or releasePlayer.
 */
package com.zaldadex.exercisevideodownloader;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.widget.ActionPlayer;

import exercise.ExerciseVo;
import library.workout.helper.WorkoutDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows how an exercise is done: plays the exercise's frames in a loop at a chosen speed
 * (1 = as recorded). The frames are the exercise's images in the workout content.
 */
public class ExercisePlayView extends FrameLayout {
    /**
     * Created in the constructor and filled to the view's size; the ActionPlayer draws the frames
     * into it.
     */
    public final ImageView imageView;
    public ActionPlayer player;
    /**
     * -1 means no action has been chosen yet, so start() and setPlaySpeed() do not build a player.
     */
    public int actionId = -1;
    public float playSpeed = 1f;
    // one loop of the frames, at the current speed (ms)
    public long duration;
    /**
     * The elapsedRealtime moment that loop position 0 is counted from. It is shifted forward by
     * each pause so paused time is not counted.
     */
    private long startedAt;
    /**
     * The moment of the last pause; while paused, the position is computed from it, so it stays
     * still.
     */
    private long pausedAt;
    private boolean paused;

    public ExercisePlayView(Context context) {
        this(context, null);
    }

    public ExercisePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play(int actionId, float speed) {
        this.actionId = actionId;
        // A zero or negative speed falls back to 1, so the division in startPlayer() never uses a
        // non-positive speed.
        this.playSpeed = speed > 0 ? speed : 1f;
        startPlayer();
    }

    public void setPlaySpeed(float speed) {
        if (speed <= 0 || speed == playSpeed) {
            return;
        }
        // Read before the speed changes, so the new player's timeline continues from the same
        // number of milliseconds into the loop.
        long position = getCurrentPosition();
        playSpeed = speed;
        // With no action chosen, only the speed is stored; start() uses it when it builds the
        // player.
        if (actionId >= 0) {
            startPlayer();
            startedAt = SystemClock.elapsedRealtime() - position;
        }
    }

    private void startPlayer() {
        // Released first, so only one ActionPlayer ever draws into imageView.
        releasePlayer();
        ActionFrames frames = findFrames(actionId);
        // With no frames the duration is 0 and the player stays null, so getCurrentPosition()
        // returns 0 and start() will try to build it again.
        if (frames == null || frames.mActionFrames == null || frames.size() == 0) {
            duration = 0;
            return;
        }
        List<ActionFrame> scaled = new ArrayList<>();
        long total = 0;
        for (ActionFrame frame : frames.mActionFrames) {
            // Rates are divided by the speed and rounded, with at least 1 per frame. At speed 2, a
            // rate of 100 becomes 50; at speed 0.5 it becomes 200; at speed 1000 it stays at 1.
            int rate = Math.max(1, Math.round(frame.getRate() / playSpeed));
            scaled.add(new ActionFrame(frame.getUrl(), rate));
            total += rate;
        }
        // The loop length at the current speed. Rates of 100 and 100 at speed 3 become 33 and 33,
        // so the loop is 66.
        duration = total;
        player = new ActionPlayer(getContext(), imageView, new ActionFrames(scaled));
        player.play();
        player.setPaused(false);
        startedAt = SystemClock.elapsedRealtime();
        paused = false;
    }

    // the frames of the action, as the workout data of every screen has them
    private ActionFrames findFrames(int actionId) {
        // The exercise is looked up by actionId; if there is none, the result is null, which
        // startPlayer() treats as nothing to play.
        ExerciseVo exercise = WorkoutDataLoader.INSTANCE.getExercises(getContext()).get(actionId);
        return exercise == null ? null : WorkoutDataLoader.INSTANCE.getFrames(getContext(), exercise);
    }

    public long getDuration() {
        return duration;
    }

    // where in the current loop the animation is (ms)
    public int getCurrentPosition() {
        if (duration <= 0) {
            return 0;
        }
        long now = paused ? pausedAt : SystemClock.elapsedRealtime();
        // The time elapsed since startedAt, wrapped at the loop length. With a duration of 1000
        // and 2500 ms elapsed, the position is 500.
        return (int) ((now - startedAt) % duration);
    }

    public void start() {
        // The player is built only when there is none and an action is chosen; otherwise this is
        // resume(), which does nothing unless the view is paused.
        if (player == null && actionId >= 0) {
            startPlayer();
        } else {
            resume();
        }
    }

    public void pause() {
        if (player != null && !paused) {
            player.setPaused(true);
            paused = true;
            pausedAt = SystemClock.elapsedRealtime();
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.setPaused(false);
            paused = false;
            startedAt += SystemClock.elapsedRealtime() - pausedAt;
        }
    }

    public void stop() {
        // Only pauses: the player and its frames are kept, so start() or resume() carries on from
        // the same position.
        pause();
    }

    public void pauseVideo() {
        pause();
    }

    public void resumeVideo() {
        resume();
    }

    public void playVideo() {
        start();
    }

    public void playVideo(int actionId, float speed) {
        play(actionId, speed);
    }

    // one loop of the frames as recorded (speed 1, ms)
    public long getOriginalDuring() {
        // Multiplies the speed back out, so rounding in the frame rates shows up here. Rates of
        // 100 and 100 at speed 3 give 66 × 3 = 198, not 200.
        return Math.round(duration * playSpeed);
    }

    public void release() {
        releasePlayer();
    }

    public void releaseVideo() {
        releasePlayer();
    }

    public void destroy() {
        releasePlayer();
    }

    // a frame listener saw the given frame at the given speed: keep playing at that speed
    public void onFrameReached(float speed, int frame) {
        // Restarts the player at that speed unless the speed is unchanged or not positive.
        setPlaySpeed(speed);
    }

    private void releasePlayer() {
        if (player != null) {
            // The reference is cleared afterwards, so a later start() builds a new player.
            player.release(false);
            player = null;
        }
    }
}
