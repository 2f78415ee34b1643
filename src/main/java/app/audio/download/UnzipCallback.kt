/*
 * Turns the outcome of an UnzipTask into its Single. In both cases the archive at task.zipPath is
 * deleted and an event is logged; then success emits true and failure emits the exception.
 * Emitting is the last step, so the zip is already gone when subscribers hear the result.
 */
package app.audio.download

import android.util.Log
import cache.loader.EventLogger
import config.AudioConfig
import java.io.File
import io.reactivex.SingleEmitter

class UnzipCallback(
    private val task: UnzipTask<*>,
    private val emitter: SingleEmitter<*>
) {
    @Suppress("UNCHECKED_CAST")
    fun onUnzipSuccess() {
        File(task.zipPath).apply {
            if (exists()) {
                delete()
            }
        }
        EventLogger.log("zip success")
        EventLogger.logEvent("语音文件解压成功", "${AudioConfig.getLanguage()}, ${task.fileName}")
        (emitter as SingleEmitter<Boolean>).onSuccess(true)
    }

    fun onUnzipFailed(e: Exception) {
        if (AudioConfig.isDebug) {
            Log.e("WorkoutDownloader-Audio", "zip fail", e)
        }
        val errorMsg = "${AudioConfig.getLanguage()}, ${task.fileName}，${e.javaClass}  ${e.message}"
        EventLogger.logEvent("语音文件解压失败", errorMsg)
        val file = File(task.zipPath)
        if (file.exists()) {
            file.delete()
        }

        (emitter as SingleEmitter<*>).onError(e)
    }
}
