// Stand-in for the workout downloader library (not served): only the members this app calls.
package listener

/** Told how one file download goes. */
interface IObservableDownloadListener {
    fun onSuccess(fbUrl: String, fileName: String)

    fun onFailed(fbUrl: String, fileName: String, error: String?)

    fun onProgress(progress: Int, fbUrl: String?)
}
