/*
 * Steps of the TTS check, advanced in declared order by TtsEngineChecker and TtsInitListener.
 */
package tts

enum class TtsCheckState {
    CHECK_ENGINE_EXIST,
    CHECK_DATA,
    CHECK_COMPLETE
}
