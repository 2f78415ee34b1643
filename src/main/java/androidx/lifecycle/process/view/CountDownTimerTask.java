/*
 * Counts down on the main looper by re-posting message 1 to its own handler. Each message reads
 * the time left from stopTimeInFuture, may report a tick, then schedules the next one; pausing or
 * cancelling ends the chain. handleMessage and cancel lock the same task object, so a cancel never
 * runs in the middle of a tick.
 */
package androidx.lifecycle.process.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The countdown behind {@link CountDownView}: ticks on the main thread until millisInFuture
 * has passed. It can be paused (the pending tick is dropped, see CountDownView.pauseCountDown)
 * and cancelled.
 */
public class CountDownTimerTask {

    public interface OnTickListener {
        default void onTick(long millisUntilFinished) {
        }

        default void onFinish() {
        }
    }

    public final long millisInFuture;
    public final long countdownInterval;
    public long stopTimeInFuture;
    public long remainingMillis;
    public boolean paused;
    public boolean cancelled;
    public OnTickListener listener;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerTask.this) {
                if (cancelled || paused) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                // Holds the last time left that was read; it starts at millisInFuture.
                remainingMillis = left;
                if (left <= 0) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else if (left < countdownInterval) {
                    sendMessageDelayed(obtainMessage(1), left);
                } else {
                    long start = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        listener.onTick(left);
                    }
                    // Subtracts the time onTick took, and skips whole intervals if it overran. For
                    // example, with an interval of 100 and an onTick that takes 250 ms, the delay
                    // goes -150, then -50, then 50.
                    long delay = start + countdownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) {
                        delay += countdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    public CountDownTimerTask(long millisInFuture) {
        // The default tick interval is 100 ms.
        this(millisInFuture, 100L);
    }

    public CountDownTimerTask(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
        this.remainingMillis = millisInFuture;
    }

    public final synchronized void cancel() {
        cancelled = true;
        // Removing message 1 drops the pending tick. The flag stops a message that was already
        // dequeued and is waiting on the lock.
        handler.removeMessages(1);
    }
}
