/*
 * A Glide model loader that turns every String model into an InputStream, read from an app asset
 * or a file path and wrapped in DecodeInputStream. buildLoadData keys the cache by the path and
 * hands Glide a fetcher. Glide calls loadData to open the stream, cancel to stop a pending load,
 * and cleanup to close the stream afterwards.
 */
package com.zj.lib.zoe.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import bitmapstream.DecodeInputStream;

public class ImageDecodeFileLoader implements ModelLoader<String, InputStream> {
    /**
     * Held weakly so the loader does not keep a Context alive. Each fetcher gets whatever the
     * reference points to at the moment the fetcher is made.
     */
    public WeakReference<Context> contextRef;

    public class FileFetcher implements DataFetcher<InputStream> {
        public final String filePath;
        public Context context;
        public InputStream stream;
        /**
         * Written by cancel and read by loadData, which may run on different threads, so it is
         * volatile.
         */
        public volatile boolean cancelled;

        public FileFetcher(Context context, String filePath) {
            this.filePath = filePath;
            this.context = context;
        }

        @Override
        public void cleanup() {
            // Errors while closing are ignored, and the field is cleared either way, so a second
            // cleanup does nothing.
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException ignored) {
                } finally {
                    this.stream = null;
                }
            }
            this.context = null;
        }

        // Glide 3's cache id; Glide 4 keys the load by the model
        public String getId() {
            return this.filePath;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            // A cancel that arrives after this check does not stop the open below.
            if (this.cancelled) {
                return;
            }
            try {
                // Kept in a field so cleanup can close it after Glide has finished with it.
                this.stream = new DecodeInputStream(createInputStream(this.context, filePath));
            } catch (IOException e) {
                // Open failures, such as a missing file, go to the callback instead of being
                // thrown.
                callback.onLoadFailed(e);
                return;
            }
            callback.onDataReady(this.stream);
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device, not the network.
            return DataSource.LOCAL;
        }

        @Override
        public void cancel() {
            this.context = null;
            this.cancelled = true;
        }

        // 不声明地抛出受检异常
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private InputStream createInputStream(Context context, String imagePath) throws IOException {
        InputStream result;
        // 认为是 assets 文件下的
        if (!TextUtils.isEmpty(imagePath) && imagePath.contains("file:///android_asset/")) {
            AssetManager assetManager = context.getAssets();
            String filePath = imagePath.substring(imagePath.indexOf("file:///android_asset/") + "file:///android_asset/".length());
            result = assetManager.open(filePath);
        } else {
            // Any other string, including an empty one, is opened as a file path. An empty path
            // fails with FileNotFoundException, which reaches the callback as an IOException.
            result = new FileInputStream(imagePath);
        }
        return result;
    }

    public ImageDecodeFileLoader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
        final String source = (String) model;
        // The ObjectKey on the path means equal paths share cache entries.
        return new LoadData<>(new ObjectKey(source), createFetcher(source));
    }

    @Override
    public boolean handles(String model) {
        // Accepts every string, so this loader is tried for all String models wherever it is
        // registered.
        return true;
    }

    public DataFetcher<InputStream> createFetcher(final String sourceId) {
        return new FileFetcher((contextRef == null) ? null : contextRef.get(), sourceId);
    }
}
