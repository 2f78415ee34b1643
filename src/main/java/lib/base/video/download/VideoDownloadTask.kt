package lib.base.video.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.video.ActivityNavigator
import lib.base.video.event.VideoDownloadEvent
import lib.base.video.model.VideoDownloadParam
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the videos of [VideoDownloadParam.actionIds] that are not on the device yet, one after the other,
 * from the video server (as app.video.VideoDownloader) into [ActivityNavigator.getVideoFile]. Progress and the
 * end are posted as [VideoDownloadEvent]s; the callback hears whether all came.
 */
object VideoDownloadTask {
    private const val BASE_URL = "https://downloads.example/id_mp4/"
    private const val BASE_SUFFIX = "_video"

    fun start(context: Context, param: VideoDownloadParam) {
        val appContext = context.applicationContext
        Thread {
            var success = true
            val ids = param.actionIds.filter { !ActivityNavigator.getVideoFile(appContext, it).exists() }
            for ((index, id) in ids.withIndex()) {
                if (!download(BASE_URL + id + BASE_SUFFIX, ActivityNavigator.getVideoFile(appContext, id))) {
                    success = false
                    break
                }
                post(VideoDownloadEvent(param.id, (index + 1) * 100 / ids.size, false))
            }
            post(VideoDownloadEvent(param.id, if (success) 100 else 0, true))
            Handler(Looper.getMainLooper()).post { param.callback?.onComplete(param.id, success) }
        }.start()
    }

    private fun post(event: VideoDownloadEvent) {
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(event) }
    }

    private fun download(url: String, file: File): Boolean {
        val tmp = File(file.path + ".tmp")
        return try {
            file.parentFile?.mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
                connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            tmp.renameTo(file)
        } catch (e: Exception) {
            e.printStackTrace()
            tmp.delete()
            false
        }
    }
}
