package androidx.lifecycle;

import android.content.Context;

/**
 * 运动数据包的下载地址
 */
public final class WorkoutUrls {

    private static final String BASE_URL = "https://downloads.example/workout/";

    /** The zip of version {@code index} of plan {@code workoutId}. */
    public static String getRemoteUrl(Context context, long workoutId, int index) {
        return BASE_URL + workoutId + "_" + index + ".zip";
    }
}
