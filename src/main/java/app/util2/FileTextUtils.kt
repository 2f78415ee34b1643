package app.util2

import java.io.File

/** Reads and writes a whole text file (UTF-8). */
object FileTextUtils {

    @JvmStatic
    fun readText(file: File): String = file.readText()

    @JvmStatic
    fun writeText(file: File, text: String) {
        file.writeText(text)
    }
}
