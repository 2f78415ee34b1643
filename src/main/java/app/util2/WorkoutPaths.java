package app.util2;

import android.content.Context;

import java.io.File;

/**
 * 下载的运动数据在本地的位置：files/workout/<workoutId>/<index>/，数据包解压在这里
 */
public final class WorkoutPaths {

    /** The folder of version {@code index} of plan {@code workoutId}, ending with a separator. */
    public static String getWorkoutPath(Context context, long workoutId, int index) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "workout" + File.separator
                + workoutId + File.separator + index + File.separator;
    }

    /** The downloaded zip; it is unpacked next to itself. */
    public static File getZipFile(Context context, long workoutId, int index) {
        return new File(getWorkoutPath(context, workoutId, index), workoutId + "_" + index + ".zip");
    }

    /** Whether the unpacked zip holds the plan (its "workout" file). */
    public static boolean isValidZip(Context context, long workoutId, int index) {
        return new File(getWorkoutPath(context, workoutId, index) + "workout").isFile();
    }
}
