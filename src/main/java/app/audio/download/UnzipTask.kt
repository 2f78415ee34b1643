/*
 * Extracts a zip archive into a folder when subscribed as a Single source, then reports through
 * UnzipCallback. Entries are read in order: each entry's folder is created, its resolved path is
 * checked to lie inside outPath, and its contents are copied through one reused 8 KB buffer. Any
 * exception, including a failed path check, stops extraction and goes to onUnzipFailed, and files
 * already written stay on disk.
 */
package app.audio.download

import android.util.Log
import cache.loader.EventLogger
import config.AudioConfig
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UnzipTask<T>(
    val fileName: String,
    val zipPath: String,
    val outPath: String
) : SingleOnSubscribe<T> {
    override fun subscribe(emitter: SingleEmitter<T>) {
        EventLogger.logEvent("语音文件开始解压", "${AudioConfig.getLanguage()}, $fileName")
        val unZipCallback = UnzipCallback(this, emitter)
        Log.i("unzip", "UnZipMain:zipFileString:$zipPath:::outPathString:$outPath");
        try {
            val buffer = ByteArray(8192)
            ZipInputStream(BufferedInputStream(FileInputStream(zipPath))).use {
                while (true) {
                    val entry = it.nextEntry ?: break
                    val file = File(outPath, entry.name)
                    // A file entry such as a/b.mp3 needs its parent folder a to exist, while a
                    // directory entry is its own folder.
                    val dir = if (entry.isDirectory) {
                        file
                    } else {
                        file.parentFile
                    }

                    // mkdirs returns false for a folder that already exists, so it is called only
                    // when the folder is missing.
                    if (!dir.isDirectory && !dir.mkdirs()) {
                        throw FileNotFoundException("Failed to ensure directory: ${dir.absolutePath}")
                    }
                    //防止条目路径跳出解压目录
                    if (File(outPath).canonicalPath.let { canonicalPath ->
                            file.canonicalPath.let { path ->
                                path != canonicalPath && !path.startsWith(canonicalPath + File.separator)
                            }
                        }) {
                        // Reached when the entry resolves neither to outPath nor below it. For
                        // example, with outPath /x/out the entry ../y resolves to /x/y and fails,
                        // and the added separator also keeps /x/outer from passing.
                        throw java.lang.Exception(
                            String.format(
                                "Found Zip Path Traversal Vulnerability with %s",
                                File(outPath).canonicalPath
                            )
                        )
                    }

                    if (entry.isDirectory) {
                        continue
                    }

                    file.outputStream().use { output ->
                        while (true) {
                            // read returns only the current entry's bytes and -1 at that entry's
                            // end, not at the end of the archive.
                            val len = it.read(buffer)
                            if (len == -1) {
                                break
                            }
                            output.write(buffer, 0, len)
                            output.flush()
                        }
                    }
                }
            }
            unZipCallback.onUnzipSuccess()
        } catch (e: Exception) {
            unZipCallback.onUnzipFailed(e)
        }
    }

}
