package com.zj.lib.tts.ui.notts

abstract class BaseTTSNotFoundFragment : TTSBaseFragment() {
    // Hosting activity, or null when the fragment is detached or hosted elsewhere
    val ttsActivity: TTSNotFoundActivity?
        get() = if (isAdded && getActivity() != null && getActivity() is TTSNotFoundActivity) {
            getActivity() as TTSNotFoundActivity
        } else {
            null
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
