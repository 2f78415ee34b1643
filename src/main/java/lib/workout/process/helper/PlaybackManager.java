package lib.workout.process.helper;

import java.util.Timer;
import java.util.TimerTask;

import lib.workout.process.event.TimerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives the one-second ticks of the workout pages: while running it posts a {@link TimerEvent}
 * every second, which the ready, exercise and rest pages count on.
 */
public class PlaybackManager {
    private static PlaybackManager instance;

    // the workout host is open
    public boolean isActive;
    // the ticks are being posted
    public boolean running;
    public Timer timer;
    public int tick;

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Starts the ticks again (after a pause, a dialog or a hidden page). Nothing happens if they already run.
     */
    public void release() {
        if (running && timer != null) {
            return;
        }
        start();
    }

    /**
     * Restarts the ticks so that the next one comes a full second from now.
     */
    public void reset() {
        stop();
        start();
    }

    private void start() {
        stop();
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

    private void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
