/*
 * Closes the setup flow by sending a back press to the host activity, then logs the click. Nothing
 * happens when the fragment is detached.
 */
package quadafen

import android.view.View
import tts.LogUtil

internal class FinishClickListener(private val fragment: TtsNotFoundStep2CompleteFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // finish
        fragment.hostActivity()?.onBackPressed()
        LogUtil.getUtilsService()?.v("TTSNotFoundStep2CompleteFragment", "click finish")
    }
}
