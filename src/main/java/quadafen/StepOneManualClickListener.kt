/*
 * Opens the store's web page of the text-to-speech package in whatever app handles the https link,
 * and logs the click even when no app can open it.
 */
package quadafen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import tts.LogUtil

internal class StepOneManualClickListener(private val fragment: TtsNotFoundStep1WaitingFragment) : View.OnClickListener {

    /**
     * With no host activity nothing opens, but the click is still logged.
     */
    override fun onClick(v: View?) {
        // install Google TTS manually from the store web page
        fragment.hostActivity()?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"))
            try {
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        LogUtil.getUtilsService()?.v("TTSNotFoundStep1WaitingFragment", "click manual")
    }
}
