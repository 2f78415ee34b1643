/*
 * Speaks a sample phrase when the user taps try. It gets the shared speaker for the host activity.
 * If nothing is already showing and the network is up, it runs a speech task with the text.
 * Offline, it stops and resets the player and stores a callback built from the speaker and the
 * text.
 */
package quadafen

import android.content.Context
import android.util.Log
import android.view.View
import calvavan.legsworkout.buttandleg.R
import tts.TtsSpeaker
import tts.ConnectionChecker
import tts.LogUtil
import tts.TtsCallback

internal class TryTtsClickListener(private val fragment: TtsNotFoundStep2CompleteFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val actContext: Context? = fragment.hostActivity()

        // test tts
        actContext?.let { context ->
            val task = TtsSpeaker.getInstance(context)
            val text = context.getString(R.string.txt_try_tts)
            // A tap while the speaker is already showing does nothing.
            if (!task.isShowing) {
                Log.v("testTTS", "text=$text")
                // The network check uses the speaker's app context, not the activity.
                if (ConnectionChecker.getInstance().isNetworkAvailable(task.appContext)) {
                    task.TtsTask(false).execute(text)
                } else {
                    // reset statue
                    task.stopPlayer()
                    task.reset()
                    // no internet
                    task.callback = TtsCallback(task, text)
                }
            }
        }
        LogUtil.getUtilsService()?.v("TTSNotFoundStep2CompleteFragment", "click test")
    }
}
