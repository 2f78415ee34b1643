package lib.common.core.tts.guide;

/** Steps of the TTS engine setup guide ({@link com.zj.lib.tts.utils.QuadaFenHelper}). */
public enum GuideState {
    CHECK_ENGINE_EXIST,
    CHECK_DATA,
    CHECK_COMPLETE
}
