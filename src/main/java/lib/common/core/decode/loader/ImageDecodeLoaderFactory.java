package lib.common.core.decode.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zj.lib.zoe.image.ImageDecodeFileLoader;

import java.io.InputStream;

import core.AppContext;

/**
 * Builds the loader that reads an image path (an asset or a file) through the decoder.
 */
public class ImageDecodeLoaderFactory implements ModelLoaderFactory<String, InputStream> {

    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ImageDecodeFileLoader(AppContext.context);
    }

    @Override
    public void teardown() {
    }
}
