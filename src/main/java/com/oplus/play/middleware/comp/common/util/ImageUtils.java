/*
 * Image helpers that work independently of each other. They rewrite an x-oss-process image URL to
 * request a resized crop, find or register a file in the MediaStore, and load a drawable over the
 * network at the display density. They also decode files or streams into RGB_565 bitmaps and write
 * bitmaps as JPEG, with decodeBitmapFile delegating to decodeBitmapStream. Failures are printed
 * and turned into null, false or the unchanged URL rather than thrown.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.nearme.play.app.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtils {
    /**
     * Only URLs already carrying an x-oss-process parameter are rewritten, and then the whole
     * query is replaced, so other query parameters, the port and the fragment are dropped. A
     * missing scheme becomes https. Both size placeholders are filled: a width of 200 and a height
     * of 100 give w_200,h_100 for the resize and for the crop. A null URL throws inside the try
     * and comes back as null.
     */
    public static String resizeOssImage(String originalUrl, int width, int height) {
        try {
            if (!originalUrl.contains("x-oss-process=")) {
                return originalUrl;
            }
            Uri uri = Uri.parse(originalUrl);
            if (null == uri) return originalUrl;
            String scheme = uri.getScheme();
            if (null == scheme) {
                scheme = "https";
            }
            String template = "x-oss-process=image/resize,m_fill,w_*,h_*,limit_0/crop,w_*,h_*,limit_0/quality,Q_100";
            String parsedTemplate = template.replace("w_*,h_*", "w_" + width + ",h_" + height);
            String imageUrl = new StringBuilder(scheme)
                    .append("://").append(uri.getHost())
                    .append(uri.getPath())
                    .append("?").append(parsedTemplate)
                    .toString();
            return imageUrl;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return originalUrl;
    }

    /**
     * Looks the path up in the image media table. On a hit it builds a URI from the row id under
     * the external files collection. On a miss it inserts a row for the path if the file exists
     * and returns the resolver's result, or returns null if the file is absent. The cursor is
     * closed on both paths.
     */
    public static Uri getMediaImageUri(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/file"), String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(path).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public static Drawable loadDrawableFromUrl(String url, String name) {
        Drawable drawable = null;
        try {
            // 获取屏幕显示参数
            DisplayMetrics dm = BaseApp.getInstance().getResources().getDisplayMetrics();
            // BitmapFactory.Options 是用来设置 BitmapFactory.decodeStream() 所适配的屏幕密度
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Setting all three densities to the device dpi keeps the decoder from scaling the
            // image.
            options.inDensity = dm.densityDpi;
            options.inScreenDensity = dm.densityDpi;
            options.inTargetDensity = dm.densityDpi;
            // Opens a blocking network stream on the calling thread; any exception leaves the
            // drawable null.
            try (InputStream in = new URL(url).openStream()) {
                drawable = new BitmapDrawable(
                        BaseApp.getInstance().getResources(),
                        BitmapFactory.decodeStream(in, null, options)
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return drawable;
    }

    /**
     * Returns null when the file cannot be opened. A failure to close is only logged, and the
     * decoded bitmap is still returned, which is null if decoding threw.
     */
    public static Bitmap decodeBitmapFile(File file) {
        FileInputStream is;
        Bitmap bitmap;
        try {
            is = new FileInputStream(file);
            bitmap = decodeBitmapStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    public static Bitmap decodeBitmapStream(InputStream is) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and drops alpha, using half the memory of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap originalBitmap;
        try {
            originalBitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return originalBitmap;
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filename) {
        File file = new File(filename);
        // An existing file is deleted first, then the bitmap is written at JPEG quality 100; only
        // an IOException makes the result false.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
