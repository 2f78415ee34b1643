// Stand-in for the workout downloader library (not served): a plain HTTP downloader, only the members this app calls.
package downloader

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import listener.IObservableDownloadListener
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Downloads one file over HTTP into a local file (written to "<file>.tmp" first, then renamed). */
class SingleDownloader private constructor() {

    /** Downloads [url] into [file] on a background thread; [listener] hears the result on the main thread. */
    fun download(url: String, file: File, fbUrl: String, listener: IObservableDownloadListener?, from: String) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                fetch(url, file) { progress -> mainHandler.post { listener?.onProgress(progress, fbUrl) } }
                mainHandler.post { listener?.onSuccess(fbUrl, file.name) }
            } catch (e: Exception) {
                Log.e("SingleDownloader", "$from download failed: $url", e)
                mainHandler.post { listener?.onFailed(fbUrl, file.name, e.message) }
            }
        }.start()
    }

    /** Downloads [url] into [file] when subscribed (on the io scheduler); emits [name] when done. */
    fun downloadAsSingle(url: String, file: File, name: String, tag: String, priority: Int, from: String): Single<String> =
        Single.create<String> { emitter ->
            try {
                fetch(url, file) {}
                emitter.onSuccess(name)
            } catch (e: Exception) {
                Log.e("SingleDownloader", "$from download failed: $url", e)
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())

    private fun fetch(url: String, file: File, onProgress: (Int) -> Unit) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP $code")
            }
            val total = connection.contentLengthLong
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            connection.inputStream.use { input ->
                tmp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val len = input.read(buffer)
                        if (len == -1) break
                        output.write(buffer, 0, len)
                        done += len
                        if (total > 0) onProgress((done * 100 / total).toInt())
                    }
                }
            }
            if (file.exists()) file.delete()
            if (!tmp.renameTo(file)) {
                throw IOException("cannot move download to $file")
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        @JvmStatic
        val instance: SingleDownloader by lazy { SingleDownloader() }
    }
}
