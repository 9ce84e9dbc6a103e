package com.bumptech.glide.load.resource.f;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.resource.bitmap.n;
import com.bumptech.glide.load.resource.bitmap.o;
import com.bumptech.glide.m;

/**
 * An {@link f} that converts {@link Bitmap}s into
 * {@link com.bumptech.glide.load.resource.bitmap.n}s.
 */
public class e implements f<Bitmap, n> {
    private final Resources a;
    private final com.bumptech.glide.load.engine.a.c b;

    public e(Context context) {
        this(context.getResources(), m.b(context).c());
    }

    public e(Resources resources, com.bumptech.glide.load.engine.a.c bitmapPool) {
        this.a = resources;
        this.b = bitmapPool;
    }

    /**
     * The pool given at construction travels with the returned resource alongside the drawable.
     */
    @Override
    public j<n> a(j<Bitmap> toTranscode) {
        n drawable = new n(a, toTranscode.b());
        return new o(drawable, b);
    }

    @Override
    public String a() {
        // Fixed id of this transcoder; changing the string changes the id it reports.
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
