package com.zj.lib.zoe.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import h.f.a.i;
import h.f.a.p.j.b;
import h.f.a.r.a;

import java.io.InputStream;

import lib.common.core.decode.loader.ImageDecodeLoaderFactory;

public class ZoeGlideModule implements a {
    @Override
    public void a(Context context, GlideBuilder builder) {

    }

    @Override
    public void b(Context context, i glide) {
        glide.h(b.class, InputStream.class, new ImageDecodeLoaderFactory());
    }
}
