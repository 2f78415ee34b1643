/*
 * Runs one of two delayed jobs, chosen by kind: kind 0 shrinks an exercise screen's title text
 * once its line count is known, and any other kind drains a DelayedTaskQueue. The queue path runs
 * every task once per pass and posts the queue's runner again until no tasks remain.
 */
package app.exercise;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import scheduler.DelayedTaskQueue;

public final class DelayedRunnable implements Runnable {

    public final int kind;
    public final Object target;
    
    public DelayedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind decides how target is cast, so the two must match: 0 needs an ExerciseActivity, any
        // other value needs a DelayedTaskQueue.
        switch (this.kind) {
            case 0:
                ExerciseActivity this_ = (ExerciseActivity) target;
                // Five or more lines get 18, three or four get 20, and shorter titles keep their
                // size.
                if (this_.getTitleView().getLineCount() >= 5) {
                    this_.getTitleView().setTextSize(18f);
                } else if (this_.getTitleView().getLineCount() >= 3) {
                    this_.getTitleView().setTextSize(20f);
                }
                return;

            default:
                DelayedTaskQueue tq = (DelayedTaskQueue) target;
                synchronized (tq) {
                    // Run every registered task, then reschedule while any remain
                    List<Runnable> trList = new ArrayList(tq.tasks.keySet());
                    // Iterating a copy of the keys lets a task add or remove entries in tq.tasks
                    // during the pass without breaking the loop.
                    for (Runnable tr : trList) {
                        tr.run();
                    }

                    if (tq.tasks.keySet().size() > 0) {
                        Handler handler = DelayedTaskQueue.handler;
                        Runnable runnable = tq.runner;
                        long j = tq.delay;
                        handler.postDelayed(runnable, j);
                    }
                }
                return;
        }

    }
}
