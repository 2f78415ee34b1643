/*
 * Holds a progress value from 0 to 100 that only grows, and posts each new value to the
 * main-thread handler as a ProgressNotifier for the relay's download task. Its ProgressHandler,
 * built on the looper of the handler passed in, feeds timed estimates through setProgress.
 * advanceProgress maps a real fraction onto the scale and ends the kind 1 ticks.
 */
package app.workout4;

import android.os.Handler;

import app.workout2.ThreadHelper;
import app.workout3.DownloadTask;
import app.workout3.ProgressNotifier;
import app.workout3.ProgressRelay;

/**
 * 进度更新器
 */
public final class ProgressTracker {
    public final ProgressListener listener;
    public final ProgressHandler handler;
    public boolean headStart = false;
    /**
     * Starts true, so a kind 0 tick that arrives before this is cleared goes straight to stop().
     */
    public boolean stopped = true;
    public boolean running = false;
    public int progress = 0;

    public ProgressTracker(Handler handler, ProgressRelay listener) {
        this.listener = listener;
        this.handler = new ProgressHandler(this, handler.getLooper());
    }

    /**
     * 停止
     */
    public final synchronized void stop() {
        this.stopped = true;
        setProgress(20);
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
    }

    /**
     * 设置进度
     *
     * @param pct 进度百分比
     */
    public final void setProgress(int pct) {
        if (pct < 0) {
            return;
        }

        if (pct > 100) {
            pct = 100;
        }

        // Lower values are dropped, so a late timer tick can't pull the bar back after a real
        // update.
        if (pct < this.progress) {
            return;
        }

        this.progress = pct;
        if (this.listener != null) {
            DownloadTask task = ((ProgressRelay) this.listener).task;
            ThreadHelper.mainHandler.post(new ProgressNotifier(task, pct));
        }
    }

    /**
     * 进度回调
     */
    public final synchronized void advanceProgress(float d) {
        this.stopped = true;
        if (d <= 0.0f) {
            return;
        }
        if (this.running) {
            this.running = false;
            if (this.handler != null) {
                this.handler.removeMessages(1);
            }
        }
        // Without headStart, d of 0.5 maps to 0.5*60+20 = 50. With it, d maps to 0.5*40+20+20 =
        // 60. A d of 1 reaches 80 either way.
        setProgress((int)((d * (this.headStart ? 40 : 60) + (this.headStart ? 20 : 0) + 20.0f)));
    }

    public interface ProgressListener {
    }
}
