/*
 * Packs the direct children of a directory into a flat zip and extracts a zip into a directory,
 * rejecting entries that resolve outside it. Both methods catch every exception and report only
 * through the optional callbacks, passing the exception message, which may be null.
 */
package androidx.core.lg.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipManager {

    fun zip(sourceDir: File,
            targetFile: File,
            onSuccess: (() -> Unit)? = null,
            onError: ((String?) -> Unit)? = null) {
        try {
            // The target file is opened before the listing is checked, so a null or empty listing
            // still leaves a file behind before the thrown "sourceDir is empty" reaches onError.
            ZipOutputStream(
                BufferedOutputStream(
                    FileOutputStream(targetFile)
                )
            ).use { zos ->
                sourceDir.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { file ->
                    if (file.length() > 1) {
                        // Only files larger than one byte are added
                        FileInputStream(file).use { fis ->
                            BufferedInputStream(fis).use { bis ->
                                val entry = ZipEntry(file.name)
                                // Entries are named by file name alone, so the archive has no
                                // folder structure; starting a new entry closes the previous one.
                                zos.putNextEntry(entry)
                                bis.copyTo(zos, 1024)
                            }
                        }
                    }
                } ?: throw Exception("sourceDir is empty")
            }
            // Runs only after use has closed the stream, so the archive is complete by then.
            onSuccess?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(e.message)
        }
    }

    fun unzip(sourceFile: File,
              targetDirPath: String,
              onSuccess: (() -> Unit)?,
              onError: ((String?) -> Unit)?) {
        try {
            ZipInputStream(BufferedInputStream(FileInputStream(sourceFile))).use { zis ->
                val buffer = ByteArray(8 * 1024)
                // Entries must resolve inside the target directory
                val targetDirCanonical = File(targetDirPath, "").canonicalPath

                var zipEntry: ZipEntry? = zis.nextEntry
                while (zipEntry != null) {
                    val targetFile = File(targetDirPath, zipEntry.name)
                    val entryCanonical = targetFile.canonicalPath
                    // With target /data/out, an entry "../x" resolves to /data/x and is rejected;
                    // the appended separator also stops /data/out2/x from passing as a prefix
                    // match.
                    if (entryCanonical != targetDirCanonical &&
                        !entryCanonical.startsWith(targetDirCanonical + File.separator)) {
                        throw SecurityException("Entry is outside of the target dir: ${zipEntry.name}")
                    }
                    // A file entry needs its parent directory, because entries may arrive without
                    // separate directory entries.
                    val dir: File = if (zipEntry.isDirectory) targetFile else targetFile.parentFile

                    if (!dir.isDirectory && !dir.mkdirs()) {
                        throw FileNotFoundException("Failed to ensure directory: ${dir.absolutePath}")
                    }

                    if (zipEntry.isDirectory) {
                        // If it's a directory, skip extracting files
                        zipEntry = zis.nextEntry
                        continue
                    }

                    // Extract the file
                    FileOutputStream(targetFile).use { fos ->
                        while (true) {
                            // Reads return -1 at the end of the current entry, not the whole
                            // archive.
                            val len = zis.read(buffer)
                            if (len == -1) break
                            fos.write(buffer, 0, len)
                            fos.flush()
                        }
                    }

                    zipEntry = zis.nextEntry
                }
                onSuccess?.invoke()
            }
        } catch (e: Exception) {
            // Files already extracted before the failure stay on disk.
            onError?.invoke(e.message)
        }
    }
}
