/*
 * A single shared instance, created on the first getInstance call, carries an event logger that
 * callers can assign.
 */
package app.workout1;

/**
 * Workout 帮助类：下载进度监听和事件日志
 */
public final class WorkoutHelper {

    public static WorkoutHelper instance;

    /**
     * Starts as null; getInstance does not set it.
     */
    public EventLogger eventLogger;

    public static WorkoutHelper getInstance() {
        if (instance == null) {
            instance = new WorkoutHelper();
        }
        return instance;
    }

    public interface DownloadListener {
    }

    public interface EventLogger {
        void log(String event, String value);
    }
}
