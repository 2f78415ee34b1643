package utils;

import java.util.Timer;
import java.util.TimerTask;

import lib.workout.process.event.TimerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The one-second clock of the workout session pages: while running it posts a {@link TimerEvent}
 * every second.
 */
public class ExerciseTimer {
    private static ExerciseTimer instance;

    // the workout host is open
    public boolean isActive;
    public boolean running;
    public Timer timer;
    public int tick;

    public static synchronized ExerciseTimer getInstance() {
        if (instance == null) {
            instance = new ExerciseTimer();
        }
        return instance;
    }

    /**
     * Restarts the ticks so that the next one comes a full second from now.
     */
    public void reset() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        running = true;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                tick++;
                EventBus.getDefault().post(new TimerEvent(tick));
            }
        }, 1000, 1000);
    }
}
