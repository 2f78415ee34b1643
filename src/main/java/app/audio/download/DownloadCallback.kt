/*
 * Reports the outcome of a download-and-unzip job with no arguments: one call for success and one
 * for failure.
 */
package app.audio.download

interface DownloadCallback {
    fun onSuccess()
    fun onFailure()
}
