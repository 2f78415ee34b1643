/*
 * Download listener that, once an archive is saved, extracts it next to itself and reports to a
 * DownloadCallback. A download failure reports failure at once, and progress is ignored. On
 * success the unzip runs on the io scheduler and the result arrives on the Android main thread,
 * where success maps to onSuccess and any error to onFailure.
 */
package app.audio.download

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.schedulers.Schedulers
import java.io.File
import listener.IObservableDownloadListener

class UnzipOnDownloadListener(
    private val downloadedFile: File,
    private val callback: DownloadCallback?
) : IObservableDownloadListener {

    override fun onFailed(fbUrl: String, fileName: String, error: String?) {
        callback?.onFailure()
    }

    override fun onProgress(progress: Int, fbUrl: String?) {
    }

    override fun onSuccess(fbUrl: String, fileName: String) {
        // Output goes to the downloaded file's parent folder, and UnzipCallback deletes the
        // archive after extraction.
        val task = UnzipTask<Boolean>(
            fileName,
            downloadedFile.absolutePath,
            downloadedFile.parent
        )
        //在io线程解压，回到主线程回调
        val ioScheduler: Scheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
        val subscribeOnSingle = SingleSubscribeOn<Boolean>(SingleCreate<Boolean>(task), ioScheduler)
        val unzipSingle: Single<Boolean> = SingleObserveOn<Boolean>(subscribeOnSingle, AndroidSchedulers.mainThread())
        // Subscribing starts the work; nothing is unzipped before this call.
        unzipSingle.subscribe(
            ConsumerSingleObserver<Boolean>(
                Consumer<Boolean> {
                    callback?.onSuccess()
                },
                Consumer<Throwable> {
                    callback?.onFailure()
                },
            )
        )
    }
}
