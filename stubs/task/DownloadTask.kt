// Stand-in for the workout downloader library (not served): only the members this app calls.
package task

import java.io.File

/** One file to download: from [url] into [file]. */
class DownloadTask(
    val url: String,
    val file: File,
    val name: String,
    val tag: String = "",
    val priority: Int = 0
)
