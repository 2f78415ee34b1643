package m7

import android.content.Context
import java.io.File

/** Downloaded music tracks, kept in the app's files under "music". */
object MusicFiles {

    @JvmStatic
    fun getMusicFile(context: Context, musicName: String): File {
        return File(File(context.filesDir, "music"), musicName)
    }

    @JvmStatic
    fun isMusicExists(context: Context, musicName: String): Boolean {
        return getMusicFile(context, musicName).exists()
    }
}
