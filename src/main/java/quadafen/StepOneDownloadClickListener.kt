/*
 * Sends the user to the store page of the text-to-speech package when the first not-found step's
 * download button is clicked, then logs the click whether or not a page opened.
 */
package quadafen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import tts.LogUtil

internal class StepOneDownloadClickListener(private val fragment: TtsNotFoundStep1WaitingFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // install Google TTS from the store
        fragment.hostActivity()?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts"))
            intent.setPackage("com.android.vending")
            try {
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Retried without the Play Store package so that any app handling market: links
                // can open it; a second failure is only printed.
                intent.setPackage(null)
                try {
                    it.startActivity(intent)
                } catch (e2: ActivityNotFoundException) {
                    e2.printStackTrace()
                }
            }
        }
        LogUtil.getUtilsService()?.v("TTSNotFoundStep1WaitingFragment", "click download")
    }
}
