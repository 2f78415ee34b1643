package quadafen

import com.zj.lib.tts.ui.notts.BaseTTSNotFoundFragment
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

abstract class TtsBaseFragment : BaseTTSNotFoundFragment() {
    // Hosting guide activity, or null when detached
    fun hostActivity(): TTSNotFoundActivity? = ttsActivity
}
