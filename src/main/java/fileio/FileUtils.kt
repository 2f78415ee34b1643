package fileio

import java.io.File

object FileUtils {

    /** Copies [source] over [target]. */
    @JvmStatic
    fun copy(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }
}
