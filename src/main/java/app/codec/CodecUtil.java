package app.codec;

/** Codec selection helpers. */
public final class CodecUtil {

    private CodecUtil() {
    }

    /** Scores a codec (a {@link CodecInfo}); codecs with a higher score are preferred. */
    public interface CodecScorer {
        int getScore(Object codec);
    }
}
