/*
 * Decodes images scaled down to fit a target canvas, compresses bitmaps to JPEG under a byte
 * budget, and clips bitmaps to rounded corners. The stream decoder copies the whole stream into a
 * byte array and passes it to decodeByteArraySampled. That method decodes once for bounds only,
 * asks calculateInSampleSize for a subsample factor from those bounds, then decodes the pixels
 * with that factor. compressToMaxSize and toRoundedCorners stand alone, and no method keeps state
 * between calls.
 */
package com.oplus.play.middleware.comp.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;

public class BitmapUtil {

    /**
     * Reads the bounds left in options by a bounds-only decode and returns the smaller of the
     * rounded height and width ratios, so the axis that overflows less decides. For a 4000x3000
     * image and a 1080x1920 canvas, the height ratio is round(1.56)=2 and the width ratio is
     * round(3.70)=4, giving 2. When only one axis overflows, the other ratio can round to 0, and
     * BitmapFactory decodes a sample size of 0 or 1 at full size.
     */
    public static final int calculateInSampleSize(
            BitmapFactory.Options options, int canvasWidth, int canvasHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;

        // if canvas is 0, scale not use this,will return original size
        if (canvasWidth == 0 || canvasHeight == 0) {
            return inSampleSize;
        }
        // only if bound outside will scale in.
        if (outHeight > canvasHeight || outWidth > canvasWidth) {
            final float ratioHeight = Math.round((float) outHeight / (float) canvasHeight);
            final float ratioWidth = Math.round((float) outWidth / (float) canvasWidth);
            inSampleSize = ratioHeight < ratioWidth ? (int) ratioHeight : (int) ratioWidth;
        }
        return inSampleSize;
    }

    public static final Bitmap decodeStreamSampled(
            InputStream is, int canvasWidth, int canvasHeight) {
        // Exceptions from reading or decoding are printed and the method returns null; a
        // non-Exception Throwable is rethrown by the inner block after closing the channel and is
        // not caught here.
        try {
            ReadableByteChannel in = Channels.newChannel(is);
            Bitmap bm;
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Copies the stream in 1 KiB chunks, so the whole encoded image sits in memory
                // before decoding; decodeByteArraySampled needs the same bytes twice.
                ByteBuffer buffer = ByteBuffer.allocate(1024);
                while (in.read(buffer) != -1) {
                    // do flip,ready for write
                    buffer.flip();
                    while (buffer.hasRemaining()) {
                        os.write(buffer.get());
                    }
                    buffer.clear(); // clear for reused
                }
                bm = BitmapUtil.decodeByteArraySampled(os.toByteArray(), canvasWidth, canvasHeight);
                is.close();
                in.close();
                os.close();
            } catch (Throwable global) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable local) {
                        global.addSuppressed(local);
                    }
                }
                throw global;
            }
            in.close();
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Bitmap decodeByteArraySampled(
            byte[] data, int canvasWidth, int canvasHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, canvasWidth, canvasHeight);
        // Must be reset, or the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Encodes at quality 100 first and, while the result is over maxSize, re-encodes at 90, 80 and
     * then 70. The loop stops once the size fits or quality reaches 60, so the returned bytes can
     * still exceed maxSize. qualityCurrent is lowered after each encode, so it is still 90 when
     * the first encode already fits.
     */
    public static final byte[] compressToMaxSize(
            Bitmap bitmap, long maxSize, HashMap<String, Integer> qualityMap) {
        try {
            final int qualityMin = 60;
            final int qualityStart = 90;
            final int qualityStep = 10;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 循环判断压缩后图片是否大于maxSize,是则降低质量重新压缩.
            int qualityCurrent = qualityStart;
            while (baos.toByteArray().length > maxSize && qualityCurrent > qualityMin) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityCurrent, baos);
                qualityCurrent -= qualityStep;
            }
            qualityMap.put("quality", qualityCurrent);
            byte[] bytes = baos.toByteArray();
            baos.close();
            return bytes;
        } catch (IOException ex) {
        }
        // Reached when closing the stream throws IOException, the only call in the block that
        // declares it.
        return null;
    }

    /**
     * 将传入的 bitmap 做圆角处理
     *
     * @param pixels 圆角半径
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners end up transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Only the mask's alpha matters: with SRC_IN set next, source pixels are kept where the
        // rounded rect was drawn and its color is replaced.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are equal, so the bitmap is copied 1:1 without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
