package lib.base.video.util

import android.content.Context
import app.video.ActivityNavigator

/** The exercise videos on the device ([ActivityNavigator.getVideoFile]: the video folder, "<action id>.mp4"). */
object DownloadFileUtils {

    fun hasAllLocalFile(context: Context, actionIds: List<String>): Boolean =
        actionIds.all { ActivityNavigator.getVideoFile(context, it).let { file -> file.exists() && file.length() > 0 } }

    fun deleteLocalFile(context: Context, actionIds: List<String>) {
        for (id in actionIds) {
            ActivityNavigator.getVideoFile(context, id).delete()
        }
    }
}
