/*
 * Sends workout download, load and config events to the event logger held by the WorkoutHelper
 * singleton, and does nothing while that logger is null. Before each read of
 * WorkoutHelper.instance, each method calls getInstance(). Payloads join the workout id and
 * details with _ and __ separators, so the logs can be split back into fields.
 */
package app.workout4;

import app.workout1.WorkoutHelper;

/**
 * Workout 日志
 */
public final class WorkoutLog {

    /**
     * 日志：开始下载
     *
     * @param workoutId 运动id
     * @param silent    是否静默下载
     */
    public static void logDownloadBegin(long workoutId, boolean silent) {
        // Each start is logged twice: once under the general begin event, and once under a silent
        // or manual variant chosen by the flag. Both use the payload id_, such as 42_.
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            WorkoutHelper.instance.eventLogger.log("WorkoutDownload_begin", workoutId + "_");

            if (silent) {
                WorkoutHelper.getInstance();
                WorkoutHelper.instance.eventLogger.log("workoutdownload_begin_silent", workoutId + "_");
            } else {
                WorkoutHelper.getInstance();
                WorkoutHelper.instance.eventLogger.log("workoutdownload_begin_manual", workoutId + "_");
            }
        }
    }

    /**
     * 日志：下载错误
     *
     * @param workoutId 运动id
     * @param code      错误code
     * @param msg       错误信息
     * @param silent    是否静默下载
     */
    public static void logDownloadError(long workoutId, int code, String msg, boolean silent) {
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            // The payload is id_code__msg, so id 42, code 404 and msg timeout give
            // 42_404__timeout. As with the begin log, a silent or manual copy follows under its
            // own event name.
            WorkoutHelper.instance.eventLogger.log("WorkoutDownload_error", workoutId + "_" + code + "__" + msg);

            if (silent) {
                WorkoutHelper.getInstance();
                WorkoutHelper.instance.eventLogger.log("WorkoutDownload_error_silent", workoutId + "_" + code + "__" + msg);

            } else {
                WorkoutHelper.getInstance();
                WorkoutHelper.instance.eventLogger.log("WorkoutDownload_error_manual", workoutId + "_" + code + "__" + msg);
            }
        }
    }

    /**
     * 日志：zip 错误
     *
     * @param workoutId 运动id
     */
    public static void logZipError(int oldState, long workoutId, String path) {
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            // oldState sits between the id and the path, so id 42, state 3 and path w.zip give
            // 42_3__w.zip.
            WorkoutHelper.instance.eventLogger.log("WorkoutDownload_zip_error", workoutId + "_" + oldState + "__" + path);
        }
    }

    /**
     * 日志：开始加载
     *
     * @param workoutId 运动id
     */
    public static void logLoadBegin(long workoutId) {
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            // The payload is only the id with a trailing underscore, matching the download begin
            // format.
            WorkoutHelper.instance.eventLogger.log("WorkoutLoad_begin", workoutId + "_");
        }
    }

    /**
     * 日志：加载错误
     *
     * @param workoutId 运动id
     */
    public static void logLoadError(int oldState, long workoutId, String path) {
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            // Uses the same id_oldState__path layout as the zip error, but under the load error
            // event.
            WorkoutHelper.instance.eventLogger.log("WorkoutLoad_error", workoutId + "_" + oldState + "__" + path);
        }
    }

    /**
     * 日志：加载成功
     *
     * @param workoutId 运动id
     */
    public static void logLoadSuccess(int oldState, long workoutId) {
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            // No path here, so id 42 with state 3 logs 42_3.
            WorkoutHelper.instance.eventLogger.log("WorkoutLoad_success", workoutId + "_" + oldState);
        }
    }

    /**
     * 日志：更新服务端配置失败
     */
    public static void logUpdateConfigFailed(String value) {
        WorkoutHelper.getInstance();
        if (WorkoutHelper.instance.eventLogger != null) {
            WorkoutHelper.getInstance();
            // The value is passed through unchanged as the event payload.
            WorkoutHelper.instance.eventLogger.log("workout_update_server_config_failed", value);
        }
    }
}
