package com.zaldadex.exercisevideodownloader.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import lib.codec.core.stream.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageEncodeLoader implements ModelLoader {
  public WeakReference<Context> contextRef;

  @Override
  public DataFetcher getResourceFetcher(Object model, int width, int height) {
    return this.createFetcher((String) model);
  }

  @NonNull
  public DataFetcher createFetcher(String path) {
      Context context;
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


    public class EncodedStreamFetcher implements DataFetcher {

        public final String path;
        public InputStream stream;
        public volatile boolean cancelled;

        @Override
        public void cleanup() {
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

        @Nullable
        @Override
        public Object loadData(Priority priority) throws IOException {
            EncodedInputStream encodedStream = null;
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
                    InputStream fileStream = new FileInputStream(path);

                    inputStream = fileStream;
                }

                encodedStream = new EncodedInputStream(inputStream);
                stream = encodedStream;
            }
            return encodedStream;
        }

        @Override
        public void cancel() {
            cancelled = true;
            context = null;
        }

        @NonNull
        @Override
        public String getId() {
            return this.path;
        }
    }
}
