/*
 * A Glide module that leaves the default options unchanged and registers a loader factory that
 * turns String models into InputStreams.
 */
package com.zj.lib.zoe.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import lib.common.core.decode.loader.ImageDecodeLoaderFactory;

public class ZoeGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend places the factory ahead of Glide's built-in String loaders, so it is tried
        // first.
        registry.prepend(String.class, InputStream.class, new ImageDecodeLoaderFactory());
    }
}
