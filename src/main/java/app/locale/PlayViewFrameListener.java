/*
 * Passes frame callbacks from a FramePlayer to an ExercisePlayView, calling onFrameReached with
 * the stored speed only when the reported frame equals targetFrame; onComplete does nothing.
 */
package app.locale;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;

import app.util.FramePlayer;

public final class PlayViewFrameListener implements FramePlayer.FrameListener {
  public final ExercisePlayView view;

  public final int targetFrame;

  public final float speed;

  public PlayViewFrameListener(ExercisePlayView view, int targetFrame, float speed) {
    this.view = view;
    this.targetFrame = targetFrame;
    this.speed = speed;
  }

  @Override
  public final void onFrame(int frame) {
    // This is an exact match, so a frame number the player skips never fires the callback.
    if (targetFrame == frame) {
      view.onFrameReached(speed, frame);
    }
  }

  @Override
  public final void onComplete() {}
}
