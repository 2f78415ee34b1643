package com.zj.lib.zoe.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import h.f.a.p.h.c;
import h.f.a.p.j.j;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import lib.common.core.decode.DecodeInputStream;

public class ImageDecodeFileLoader implements j {
    public WeakReference<Context> contextRef;

    public class FileFetcher implements c {
        public final String filePath;
        public Context context;
        public InputStream stream;
        public volatile boolean cancelled;

        public FileFetcher(Context context, String filePath) {
            this.filePath = filePath;
            this.context = context;
        }

        @Override
        public void a() {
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

        @Override
        public String getId() {
            return this.filePath;
        }

        @Override
        public Object b(h.f.a.j priority) throws FileNotFoundException {
            if (this.cancelled) {
                return null;
            }
            try {
                this.stream = new DecodeInputStream(createInputStream(this.context, filePath));
            } catch (IOException e) {
                throw rethrow(e);
            }
            return this.stream;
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
            result = new FileInputStream(imagePath);
        }
        return result;
    }

    public ImageDecodeFileLoader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public c a(Object model, int width, int height) {
        final String source = (String) model;
        return createFetcher(source);
    }

    public c createFetcher(final String sourceId) {
        return new FileFetcher((contextRef == null) ? null : contextRef.get(), sourceId);
    }
}
