package storage

import android.content.Context
import config.AudioConfig
import java.io.File

/** Where the coach-voice audio is kept: files/audio/<man|woman>/<language>/. */
object AudioFileHelper {

    private fun voiceDir(context: Context, isMan: Boolean): File =
        File(context.filesDir, "audio/" + (if (isMan) "man" else "woman"))

    /** The downloaded base pack "<language>/<zipName>.zip"; it is unzipped next to itself. */
    fun getBaseZipFile(context: Context, zipName: String, isMan: Boolean): File =
        File(voiceDir(context, isMan), AudioConfig.getLanguage() + "/" + zipName + ".zip")

    fun getAudioFile(context: Context, audioName: String, isMan: Boolean): File =
        File(voiceDir(context, isMan), getAudioPath(audioName))

    /** The path of one audio below the voice folder: "<language>/<name>.mp3". */
    fun getAudioPath(audioName: String): String = AudioConfig.getLanguage() + "/" + audioName + ".mp3"
}
