package bitmapstream;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Wraps the stream of an exercise frame before it is decoded to a bitmap. The frames under
 * src/main/assets are shipped as plain image files, so the bytes pass through as they are.
 */
public class DecodeInputStream extends FilterInputStream {

    public DecodeInputStream(InputStream in) {
        super(in);
    }
}
