package app.codec;

/** A media codec as the codec scorers see it: its name (e.g. "OMX.google.aac.decoder"). */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
