/*
 * Handles the Next button on the language step by halting all speech, forcing step 5 and moving
 * on, the same path the waiting-screen buttons take.
 */
package quadafen

import android.view.View
import tts.TtsSpeaker
import tts.LogUtil

internal class NextClickListener(private val fragment: TtsNotFoundStep2Fragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.hostActivity()?.let {
            TtsSpeaker.stopAll(it)
            it.step = 5
            it.goToNextStep()
        }
        LogUtil.getUtilsService()?.v("TTSNotFoundStep2Fragment", "click next")
    }
}
