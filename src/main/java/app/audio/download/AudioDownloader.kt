/*
 * Downloads spoken audio for the current language in two ways: one method fetches a base zip,
 * unzips it and records completion in preferences; another turns named clips into download tasks
 * and runs them as one merged batch under an id. A batch is started inside a lock on the shared
 * BatchDownloader, whose batchTaskMap keeps the same id from being started twice.
 * BatchProgressConsumer receives the batch's progress and BatchErrorConsumer its errors.
 * getDownloadUrl builds each clip's address from the voice and the language.
 */
package app.audio.download

import android.annotation.SuppressLint
import android.util.Log
import cache.loader.EventLogger
import base.AppContextProvider
import config.AudioConfig
import downloader.BatchDownloader
import downloader.BatchErrorConsumer
import downloader.BatchListenerManager
import downloader.BatchProgressConsumer
import downloader.SingleDownloader
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.fuseable.FuseToObservable
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.single.SingleToObservable
import listener.BatchDownloadListener
import model.BatchAudioData
import storage.AudioFileHelper
import storage.AudioPrefs
import task.DownloadTask
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

object AudioDownloader {
    @SuppressLint("CheckResult")
    fun download(
        zipName: String,
        callback: DownloadCallback?,
        isMan: Boolean,
        bResDownloaded: Boolean
    ) {
        val context = AppContextProvider.getContext()
        // The early return happens only when bResDownloaded is false and preferences report this
        // voice's base zip as done, so passing true forces a new download even when completion was
        // recorded.
        if (!bResDownloaded && AudioPrefs.isBaseZipDownloaded(context, isMan)) {
            //已经下载好了
            if (AudioConfig.isDebug) {
                Log.i("WorkoutDownloader-Audio", "BaseZip(" + AudioConfig.getLanguage() + ") 已经下载并解压过了")
            }
            callback?.onSuccess()
            return
        }

        val zipFile = AudioFileHelper.getBaseZipFile(context, zipName, isMan)
        // Wraps the caller's callback. On success it first stores a flag per language and voice,
        // then notifies the caller; for example, language en with a woman voice gives the key
        // audio_data_woman_en_base_zip_ok. On failure it only forwards and logs.
        val downloadCallback = object : DownloadCallback {
            override fun onSuccess() {
                val context = AppContextProvider.getContext()
                if (!isMan) {
                    AudioPrefs.getPreferences(context).edit()
                        .putBoolean("audio_data_woman_" + AudioConfig.getLanguage() + "_base_zip_ok", true)
                        .apply()
                } else {
                    AudioPrefs.getPreferences(context).edit()
                        .putBoolean("audio_data_" + AudioConfig.getLanguage() + "_base_zip_ok", true)
                        .apply()
                }
                callback?.onSuccess()
                if (AudioConfig.isDebug) {
                    Log.i("WorkoutDownloader-Audio", "BaseZip(" + AudioConfig.getLanguage() + ") 下载并解压成功了")
                }
            }

            override fun onFailure() {
                callback?.onFailure()
                if (AudioConfig.isDebug) {
                    Log.e("WorkoutDownloader-Audio", "BaseZip(" + AudioConfig.getLanguage() + ") 下载失败了", null)
                }
            }
        }

        // The listener unzips the archive into the folder that holds zipFile and then reports
        // through downloadCallback, so the flag is written only after extraction succeeds.
        val unzipDownloadListener = UnzipOnDownloadListener(zipFile, downloadCallback)
        // After the tts/app/ prefix, the path is the package name, then the voice folder, then the
        // language, then zipName with .zip appended.
        val url = "https://resource.example/tts/app/" + if (isMan) {
            context.packageName + "/man/" + AudioConfig.getLanguage() + "/" + zipName + ".zip"
        } else {
            context.packageName + "/woman/" + AudioConfig.getLanguage() + "/" + zipName + ".zip"
        }
        SingleDownloader.instance.download(url, zipFile, "", unzipDownloadListener, from = "Audio")
    }

    @SuppressLint("CheckResult")
    fun downloadBatch(batchData: BatchAudioData, listener: BatchDownloadListener?) {
        val context = AppContextProvider.getContext()
        // Tasks from audioNames come first, then those from extraAudioNames; both use the batch's
        // voice for the URL and the target file.
        val list = ArrayList<DownloadTask>()
        batchData.audioNames.forEach {
            list.add(
                DownloadTask(
                    getDownloadUrl(it, batchData.isMan),
                    AudioFileHelper.getAudioFile(context, it, batchData.isMan),
                    it
                )
            )
        }
        batchData.extraAudioNames.forEach {
            list.add(
                DownloadTask(
                    getDownloadUrl(it, batchData.isMan),
                    AudioFileHelper.getAudioFile(context, it, batchData.isMan),
                    it
                )
            )
        }
        BatchDownloader.instance.run {
            // Locking the shared BatchDownloader makes the check of batchTaskMap and the insert of
            // this id one step, so two callers with the same id cannot both start downloads.
            synchronized(this) {
                val batchTaskId = batchData.id
                // If both name lists are empty, nothing runs and the listener is never called.
                if (list.isNotEmpty()) {
                    var isFullDownloaded = true
                    // The batch counts as complete only if every target file exists and is
                    // non-empty; one missing or zero-length file sends the whole batch down the
                    // download path.
                    list.forEach {
                        if (!it.file.exists() || it.file.length() <= 0) {
                            isFullDownloaded = false
                            return@forEach
                        }
                    }

                    if (isFullDownloaded) {
                        EventLogger.log("id=${batchTaskId}的批量任务已经全部下载过了!")
                        listener?.onSuccess(batchTaskId)
                    } else {
                        // The listener is registered before the running check, so a caller that
                        // arrives while the same id is in progress is still registered under that
                        // id.
                        listener?.let {
                            BatchListenerManager.addListener(batchTaskId, it)
                        }

                        val downloadedMap = batchTaskMap
                        if (!downloadedMap.containsKey(batchTaskId)) {
                            EventLogger.log("id=${batchTaskId}的批量任务开始下载……")
                            EventLogger.logEvent(
                                "批量任务开始下载_Audio",
                                "$batchTaskId, ${System.currentTimeMillis()}"
                            )

                            //去掉下载地址重复的任务
                            val hasProcessDownloadSet = mutableSetOf<String>()
                            val tempToDownloadList = ArrayList<DownloadTask>()
                            list.forEach {
                                // add returns false for a URL already seen, so only the first task
                                // for each URL is kept. For example, audioNames [a, b] plus
                                // extraAudioNames [b] give three tasks but two downloads, and
                                // listSize is 2.
                                val hasDownload = hasProcessDownloadSet.add(it.url)
                                if (hasDownload) {
                                    tempToDownloadList.add(it)
                                }
                            }
                            // Storing the deduplicated list under the id marks this batch as
                            // running for later calls.
                            downloadedMap[batchTaskId] = tempToDownloadList

                            val listSize = tempToDownloadList.size
                            val downloadTotalCount = AtomicInteger(listSize)
                            val processCount = AtomicInteger(0)

                            val downloadObservableList = ArrayList<Observable<*>>()
                            tempToDownloadList.forEach {
                                // Each download is a Single. It is turned into an Observable,
                                // using its fused form when that exists, so that all downloads can
                                // be combined by Observable.merge.
                                val observable = SingleDownloader.instance.downloadAsSingle(
                                    it.url,
                                    it.file,
                                    it.name,
                                    it.tag,
                                    it.priority,
                                    "Audio"
                                )
                                //转成Observable
                                downloadObservableList.add(if (observable is FuseToObservable<*>) observable.fuseToObservable() else SingleToObservable(observable))
                            }

                            // merge subscribes to every download at once. Each emission goes to
                            // BatchProgressConsumer along with the shared counters, and the first
                            // error goes to BatchErrorConsumer. Completion and subscription take
                            // no action, and the returned disposable is not kept.
                            Observable.merge(downloadObservableList).subscribe(
                                LambdaObserver<Any?>(
                                    BatchProgressConsumer(
                                        this,
                                        batchTaskId,
                                        downloadTotalCount,
                                        processCount,
                                        listSize
                                    ), BatchErrorConsumer(this, batchTaskId), Functions.EMPTY_ACTION, Functions.emptyConsumer()
                                )
                            )
                        } else {
                            EventLogger.log("id=${batchTaskId}的批量任务已经在下载了!")
                        }
                    }
                }
            }
        }
    }

    /**
     * A 0/ segment follows tts/ only when the voice's map in AudioConfig has an entry for the
     * current language. For example, a man voice with such an entry gives tts/0/man/ followed by
     * AudioFileHelper.getAudioPath(audioName); without one it gives tts/man/.
     */
    fun getDownloadUrl(audioName: String, isMan: Boolean): String {
        val language = AudioConfig.getLanguage()
        //当前语言有配置时地址中加上0/
        return if (isMan) {
            "https://resource.example/tts/${if (AudioConfig.manAudioMap[language] != null) "0/" else ""}man/${AudioFileHelper.getAudioPath(audioName)}"
        } else {
            "https://resource.example/tts/${if (AudioConfig.womanAudioMap[language] != null) "0/" else ""}woman/${AudioFileHelper.getAudioPath(audioName)}"
        }
    }
}
