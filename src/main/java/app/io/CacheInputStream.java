package app.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads a cached video file. The videos are cached as they were downloaded (plain mp4), so the
 * bytes pass through as they are.
 */
public class CacheInputStream extends FilterInputStream {

    public CacheInputStream(InputStream in) {
        super(in);
    }
}
