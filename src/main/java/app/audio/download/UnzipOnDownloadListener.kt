package app.audio.download

import hp.f_2
import java.io.File
import listener.IObservableDownloadListener
import wo.h
import wo.i_2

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
        val task = UnzipTask<Boolean>(
            fileName,
            downloadedFile.absolutePath,
            downloadedFile.parent
        )
        //在io线程解压，回到主线程回调
        val ioScheduler: h = op.a_2.c ?: throw NullPointerException("scheduler is null")
        val subscribeOnSingle = f_2<Boolean>(hp.a_2<Boolean>(task), ioScheduler)
        val unzipSingle: i_2<Boolean> = hp.e_2<Boolean>(subscribeOnSingle, xo.a_2.a())
        unzipSingle.a(
            ep.c_2<Boolean>(
                ap.d_2<Boolean> {
                    callback?.onSuccess()
                },
                ap.d_2<Throwable> {
                    callback?.onFailure()
                },
            )
        )
    }
}
