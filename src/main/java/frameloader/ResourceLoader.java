package frameloader;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the exercise frames: paths under file:///android_asset/ (or relative paths) from the
 * app's assets, absolute paths from the file system.
 */
public class ResourceLoader {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static ResourceLoader instance;

    public static synchronized ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public InputStream openStream(Context context, String path) throws IOException {
        if (path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        if (path.startsWith("/")) {
            return new FileInputStream(new File(path));
        }
        return context.getAssets().open(path);
    }
}
