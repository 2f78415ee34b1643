package app.video;

import android.content.Context;

import java.io.File;

/**
 * 视频文件的位置：下载的缓存文件和它的副本
 */
public final class VideoFiles {

    /** The downloaded video of {@code id} (see {@link ActivityNavigator#getVideoFile}). */
    public static File getCacheFile(Context context, String id) {
        return ActivityNavigator.getVideoFile(context, id);
    }

    /** The copy of the cached video, next to it: "<video folder>/<id>_copy.mp4". */
    public static File getCopyFile(Context context, String id) {
        return new File(ActivityNavigator.getVideoDir(context), id + "_copy.mp4");
    }
}
