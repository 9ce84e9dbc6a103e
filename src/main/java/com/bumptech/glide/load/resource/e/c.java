package com.bumptech.glide.load.resource.e;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link com.bumptech.glide.load.d} that decodes a {@link com.bumptech.glide.load.b.g} either with the wrapped
 * GIF decoder or with the wrapped {@link Bitmap} decoder. The image type read from the header of the data stream
 * decides which wrapped {@link com.bumptech.glide.load.d} is used first.
 */
public class c implements com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, com.bumptech.glide.load.resource.e.a> {
    /**
     * Read limit passed to mark() before the header is parsed. Parsing must stay within this many
     * bytes, or the reset() that follows cannot rewind to the start.
     */
    static final int a_3 = 2048;
    private static final b b = new b();
    private static final a c = new a();

    private final com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> d;
    private final com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.d.b> e;
    private final com.bumptech.glide.load.engine.a.c f;
    private final b g;
    private final a h;
    private String i;

    public c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.d.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, b, c);
    }

    c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.d.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool, b typeParser, a streamFactory) {
        this.d = bitmapDecoder;
        this.e = gifDecoder;
        this.f = bitmapPool;
        this.g = typeParser;
        this.h = streamFactory;
    }

    @Override
    public j<com.bumptech.glide.load.resource.e.a> a(com.bumptech.glide.load.b.g source, int width, int height)
            throws IOException {
        final com.bumptech.glide.load.resource.e.a result;
        // The temporary buffer comes from a shared pool. The finally block returns it even when
        // decoding throws, so no stream built on it may be used after this method returns.
        com.bumptech.glide.h.a pool = com.bumptech.glide.h.a.a();
        byte[] tempBytes = pool.c();
        try {
            result = a(source, width, height, tempBytes);
        } finally {
            pool.a(tempBytes);
        }

        // Null means neither decoder produced a result.
        return result != null ? new com.bumptech.glide.load.resource.e.b(result) : null;
    }

    private com.bumptech.glide.load.resource.e.a a(com.bumptech.glide.load.b.g source, int width, int height,
            byte[] tempBytes) throws IOException {
        final com.bumptech.glide.load.resource.e.a result;
        // Without a stream the image type cannot be read from the header, so only the bitmap
        // decoder is tried, with the source as given.
        if (source.a() != null) {
            result = b(source, width, height, tempBytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    private com.bumptech.glide.load.resource.e.a b(com.bumptech.glide.load.b.g source, int width, int height,
            byte[] bytes) throws IOException {
        // The stream is backed by the pooled bytes, and the mark lets the header bytes be read
        // again by whichever decoder runs next.
        final InputStream bis = h.a(source.a(), bytes);
        bis.mark(a_3);

        com.bumptech.glide.load.resource.e.a result;
        ImageHeaderParser.ImageType type = g.a(bis);
        // Rewind so the chosen decoder starts at the first byte, not after the header.
        bis.reset();
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        } else {
            result = null;
        }

        // Decoding the gif may fail even if the type matches.
        if (result == null) {
            // We can only reset the buffered InputStream, so to start from the beginning of the stream, we need to
            // pass in a new source containing the buffered stream rather than the original stream.
            final com.bumptech.glide.load.b.g forBitmapDecoder = new com.bumptech.glide.load.b.g(bis, source.b());
            result = b(forBitmapDecoder, width, height);
        }

        return result;
    }

    /**
     * Builds a result holding exactly one non-null resource. When f() of the decoded drawable
     * exceeds 1 the GIF resource is kept; otherwise a bitmap resource built from b() and the pool
     * replaces it. Null if the GIF decoder returns null.
     */
    private com.bumptech.glide.load.resource.e.a a(InputStream bis, int width, int height) throws IOException {
        final com.bumptech.glide.load.resource.e.a result;

        final j<com.bumptech.glide.load.resource.d.b> decoded = e.a(bis, width, height);
        if (decoded != null) {
            final com.bumptech.glide.load.resource.d.b gifDrawable = decoded.b();
            if (gifDrawable.f() > 1) {
                result = new com.bumptech.glide.load.resource.e.a(null /*bitmapResource*/, decoded);
            } else {
                final com.bumptech.glide.load.resource.bitmap.d bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.d(gifDrawable.b(), f);
                result = new com.bumptech.glide.load.resource.e.a(bitmapResource, null /*gifResource*/);
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns null when the bitmap decoder yields nothing, so the caller can report no result.
     */
    private com.bumptech.glide.load.resource.e.a b(com.bumptech.glide.load.b.g source, int width, int height)
            throws IOException {
        final com.bumptech.glide.load.resource.e.a result;
        final j<Bitmap> bitmapResource = d.a(source, width, height);
        if (bitmapResource != null) {
            result = new com.bumptech.glide.load.resource.e.a(bitmapResource, null /*gifResource*/);
        } else {
            result = null;
        }
        return result;
    }


    @Override
    public String a() {
        // Built on the first call and reused. The order is the GIF decoder id followed by the
        // bitmap decoder id.
        if (i == null) {
            i = e.a() + d.a();
        }
        return i;
    }

    /**
     * Kept as an instance so the package-private constructor can take a different type parser.
     */
    static class b {
        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
            return new ImageHeaderParser(is).b();
        }
    }

    /**
     * Kept as an instance so the package-private constructor can take a different stream factory.
     */
    static class a {
        public InputStream a(InputStream toWrap, byte[] byteArray) {
            return new RecyclableBufferedInputStream(toWrap, byteArray);
        }
    }
}
