/*
 * Fetches music tracks over HTTP on a background thread into a temp file, which is renamed onto
 * the track's file from MusicFiles once complete. Every progress, completion and failure callback
 * is posted to the main thread, where progressMap is also changed, so listeners always run there.
 */
package m7

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads music tracks into [MusicFiles], reporting progress to the listener registered for each track.
 */
object MusicDownloader {
    private const val BASE_URL = "https://resource.example/music/bgm/"

    // track -> percent downloaded, while downloading
    val progressMap: MutableMap<String, Int> = HashMap()
    val listeners: MutableMap<String, Listener> = HashMap()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface Listener {
        fun onDownloadProgress(progress: Int, musicId: String)
        fun onDownloadCompleted(musicId: String)
        fun onDownloadFailed(musicId: String)
    }

    @JvmStatic
    fun startDownload(context: Context, musicId: String, listener: Listener) {
        listeners[musicId] = listener
        // A track already in progressMap is still downloading: the new listener has just replaced
        // the old one and gets the remaining callbacks, and no second thread starts.
        if (progressMap.containsKey(musicId)) {
            return
        }
        progressMap[musicId] = 0
        val target = MusicFiles.getMusicFile(context.applicationContext, musicId)
        Thread {
            val ok = download(musicId, target)
            mainHandler.post {
                // Removed before the callback, so a listener may start the same track again right
                // away.
                progressMap.remove(musicId)
                if (ok) {
                    listeners[musicId]?.onDownloadCompleted(musicId)
                } else {
                    listeners[musicId]?.onDownloadFailed(musicId)
                }
            }
        }.start()
    }

    private fun download(musicId: String, target: File): Boolean {
        // The temp file sits next to the target, so renameTo stays in one directory, and a partial
        // file never carries the track's name that MusicFiles.isMusicExists checks.
        val temp = File(target.parentFile, "$musicId.tmp")
        var connection: HttpURLConnection? = null
        try {
            target.parentFile?.mkdirs()
            connection = URL(BASE_URL + musicId).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }
            // contentLength is -1 when the server sends no length; then no progress is reported,
            // only the final result.
            val total = connection.contentLength
            var done = 0L
            var lastProgress = 0
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var len: Int
                    while (input.read(buffer).also { len = it } != -1) {
                        output.write(buffer, 0, len)
                        done += len
                        if (total > 0) {
                            // Example: 3,000,000 of 6,000,000 bytes gives 50; a post happens only
                            // when the whole percent changes, so there are at most 100 posts per
                            // track.
                            val progress = (done * 100 / total).toInt()
                            if (progress != lastProgress) {
                                lastProgress = progress
                                mainHandler.post {
                                    progressMap[musicId] = progress
                                    listeners[musicId]?.onDownloadProgress(progress, musicId)
                                }
                            }
                        }
                    }
                }
            }
            return temp.renameTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
            temp.delete()
            return false
        } finally {
            connection?.disconnect()
        }
    }
}
