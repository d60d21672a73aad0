/*
 * Decodes the file at path as an animated GIF sized to width and height, using Glide's stream
 * decoder over its byte buffer decoder. If that fails, it falls back to a static BitmapDrawable of
 * the same file. It returns null when both attempts throw. All decoders and pools are created anew
 * on each call, so nothing is shared between calls.
 */
package com.oppo.cdo.module.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;

import app.util3.AppContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import load.DecodeFormat;
import load.Options;

import recycle.LruArrayPool;
import recycle.LruBitmapPool;

import bitmap.DefaultImageHeaderParser;

import gif.ByteBufferGifDecoder;
import gif.GifOptions;
import gif.StreamGifDecoder;

public class GifUtil {
    public static Drawable getGifDrawable(String path, int width, int height) {
        // One header parser list is shared by both decoders so they detect the image type the same
        // way.
        DefaultImageHeaderParser gh = new DefaultImageHeaderParser();
        List<ImageHeaderParser> list = new ArrayList<>();
        list.add(gh);
        // The bitmap pool is capped at 8 * 1024 * 1024 = 8,388,608 bytes and exists only for this
        // call.
        ByteBufferGifDecoder gd =
                new ByteBufferGifDecoder(AppContext.getAppContext(),
                        list,
                        new LruBitmapPool(8 * 1024 * 1024),
                        new LruArrayPool());
        // The stream decoder reads the input stream into a buffer and delegates to gd for the
        // actual GIF decoding.
        StreamGifDecoder bd = new StreamGifDecoder(list,gd, new LruArrayPool());
        InputStream is = null;
        Drawable drawable = null;
        try {
            is = new FileInputStream(path);
            // A null result from decode would make get() throw NullPointerException, which also
            // lands in the catch below and triggers the static fallback.
            drawable = bd.decode(is, width, height, new Options().set(GifOptions.DECODE_FORMAT,
                    DecodeFormat.PREFER_ARGB_8888)).get();
        } catch (Throwable t) {
            t.printStackTrace();
            // fall back to decoding the file as a static bitmap
            try {
                drawable = new BitmapDrawable(path);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } finally {
            // The file stream is closed on success and failure alike; an error while closing is
            // only logged and does not change the returned drawable.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }
}
