package com.zaldadex.exercisevideodownloader.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import bitmapstream.DecodeInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageEncodeLoader implements ModelLoader<String, InputStream> {
  /**
   * Holds the context weakly; createFetcher reads it later, when it may already be null.
   */
  public WeakReference<Context> contextRef;

  @Override
  public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
    return new LoadData<>(new ObjectKey(model), this.createFetcher(model));
  }

  @Override
  public boolean handles(String model) {
    // Claims every String model, including empty ones, for whatever registration uses this loader.
    return true;
  }

  @NonNull
  public DataFetcher<InputStream> createFetcher(String path) {
      Context context;
      // The constructor always sets contextRef, so a null context here comes from the referent
      // being cleared or from null being passed in.
      if (contextRef != null) {
          context = contextRef.get();
      } else {
          context = null;
      }
      return new EncodedStreamFetcher(context, path);
  }

  public ImageEncodeLoader(@Nullable Context context) {
    super();
    contextRef = new WeakReference<>(context);
  }


    public class EncodedStreamFetcher implements DataFetcher<InputStream> {

        public final String path;
        public InputStream stream;
        /**
         * Volatile so that a cancel issued on another thread is seen by loadData.
         */
        public volatile boolean cancelled;

        @Override
        public void cleanup() {
            // Closes the stream opened by loadData and drops it, so a second cleanup call does
            // nothing.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                } finally {
                    stream = null;
                }
            }
            context = null;
        }
        public Context context;

        public EncodedStreamFetcher(@Nullable Context context, String path) {
            this.path = path;
            this.context = context;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            DecodeInputStream encodedStream = null;
            try {
            // When cancelled before this check, nothing is opened, and onDataReady at the end
            // receives null.
            if (!cancelled) {
                Context context = this.context;
                String path = this.path;
                InputStream inputStream;
                if ((!TextUtils.isEmpty(path) ? path.indexOf("file:///android_asset/") >= 0 : false)) {
                    AssetManager assets = context.getAssets();
                    int start = path.indexOf("file:///android_asset/") + 22;
                    int end = path.length();
                    String assetName = path.substring(start, end);

                    inputStream = assets.open(assetName);
                } else if ((!TextUtils.isEmpty(path) ? path.indexOf("file:///") >= 0 : false)) {

                    int start = path.indexOf("file:///") + 8;
                    int end = path.length();
                    File file = new File(path.substring(start, end));
                    InputStream fileStream = new FileInputStream(file);

                    inputStream = fileStream;
                } else {
                    // Any other string, including an empty one, is opened as a plain path; a
                    // missing file throws FileNotFoundException and ends in onLoadFailed.
                    InputStream fileStream = new FileInputStream(path);

                    inputStream = fileStream;
                }

                encodedStream = new DecodeInputStream(inputStream);
                // Kept so that cleanup can close it after Glide has consumed the data.
                stream = encodedStream;
            }
            } catch (IOException e) {
                // Returning here means a failed load never also reaches onDataReady.
                callback.onLoadFailed(e);
                return;
            }
            callback.onDataReady(encodedStream);
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void cancel() {
            // Only sets the flag; a load already past the check in loadData still completes.
            cancelled = true;
            context = null;
        }

        // Glide 3's cache id; Glide 4 keys the load by the model
        @NonNull
        public String getId() {
            return this.path;
        }
    }
}
