/*
 * A stateless singleton that only logs the "still has problem" tap and does no navigation.
 */
package quadafen

import android.view.View
import tts.LogUtil

internal object ProblemClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // still has problem
        LogUtil.getUtilsService()?.v("TTSNotFoundStep2CompleteFragment", "click has problem")
    }
}
