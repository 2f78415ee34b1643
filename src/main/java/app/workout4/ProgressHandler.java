/*
 * Runs timed progress estimates for a ProgressTracker. Each message sets the tracker's progress,
 * then posts a copy with arg1 raised by one to the tracker's handler, which ProgressTracker
 * creates as its own ProgressHandler. The chain runs until an arg1 limit or a tracker flag ends
 * it. Because setProgress drops values below the current one, these ticks can only raise progress.
 */
package app.workout4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 进度更新 Handler
 */
public final class ProgressHandler extends Handler {

    public final ProgressTracker tracker;

    public ProgressHandler(ProgressTracker tracker, Looper looper) {
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            // Kind 0 ticks once a second for arg1 0 to 3, giving 0, 6, 13 and 20. At arg1 4, or
            // once the tracker is stopped, stop() pins 20 and cancels pending kind 0 messages.
            case 0: {
                if (this.tracker.stopped || msg.arg1 > 3) {
                    this.tracker.stop();
                } else {
                    if (msg.arg1 <= 0) {
                        this.tracker.setProgress(0);
                    } else {
                        this.tracker.setProgress((int) ((20 * (msg.arg1 / 3f))));
                    }
                    Message msg2 = new Message();
                    msg2.what = 0;
                    msg2.arg1 = msg.arg1 + 1;
                    if (this.tracker.handler != null) {
                        this.tracker.handler.sendMessageDelayed(msg2, 1000L);
                    }
                }
            }
            break;

            // Kind 1 ticks every 500 ms for arg1 0 to 6 while running, adding 20 when headStart is
            // set, so arg1 3 gives 10, or 30 with headStart.
            case 1: {
                if (msg.arg1 > 6 || !this.tracker.running) {
                    return;
                }
                if (msg.arg1 <= 0) {
                    this.tracker.setProgress(this.tracker.headStart ? 20 : 0);
                } else {
                    this.tracker.setProgress((int)(20 * (msg.arg1 / 6f)) + (this.tracker.headStart ? 20 : 0));
                }
                Message msg2 = new Message();
                msg2.what = 1;
                msg2.arg1 = msg.arg1 + 1;
                if (this.tracker.handler != null) {
                    this.tracker.handler.sendMessageDelayed(msg2, 500L);
                }
            }
            break;

            default:
                break;
        }
    }
}
