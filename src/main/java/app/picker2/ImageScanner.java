/*
 * Loads every JPEG and PNG image from external storage on a background scheduler and delivers them
 * to the main thread as one directory. scan stores the listener and a fresh cancellation signal in
 * fields. The background query reads that signal, and the observer reads the listener when a
 * result or error arrives. cancel aborts the running query and clears the listener, so anything
 * that still arrives is dropped. A second scan replaces both fields, so only the latest listener
 * hears back.
 */
package app.picker2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageDirectory;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import log.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import schedulers.SchedulerProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageScanner {

    /**
     * Read on the main thread each time a result or error arrives; null means nothing is
     * delivered.
     */
    private ImageScanListener listener;

    /**
     * Created per scan and read by the background query when it starts; cancel() sets it back to
     * null.
     */
    private CancellationSignal cancelSignal;

    /**
     * Aborting the query makes it fail and reach onError, which then reports nothing because the
     * listener has already been cleared.
     */
    public void cancel() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
        cancelSignal = null;
        listener = null;
    }

    public void scan(final Context context, final ImageScanListener callback) {
        Logger2.info("picker.ImageScanner", "start, callback=" + callback);
        // The field is overwritten before the null check, so passing null also stops an earlier
        // scan's result from being delivered, though that query keeps running.
        listener = callback;
        if (listener == null) {
            Logger2.info("picker.ImageScanner", "start callback == null, return");
            return;
        }
        cancelSignal = new CancellationSignal();
        Observable.create(new ObservableOnSubscribe<ImageDirectory>() {
            @Override
            public void subscribe(ObservableEmitter<ImageDirectory> emitter) throws Exception {
                final long before = System.currentTimeMillis();
                Logger2.debug("picker.ImageScanner", "startScan subscribe:" + before);
                // Only these two MIME types match; each ? in the selection string binds one entry
                // of this array, in order.
                final String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
                // Rows are sorted newest first by modification date, and passing the cancellation
                // signal lets cancel() abort the query.
                Cursor cursor = ContentResolverCompat.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.MediaColumns.DISPLAY_NAME,
                                MediaStore.MediaColumns.DATA,
                                MediaStore.MediaColumns.SIZE,
                                MediaStore.MediaColumns.WIDTH,
                                MediaStore.MediaColumns.HEIGHT,
                                MediaStore.MediaColumns._ID,
                                MediaStore.MediaColumns.MIME_TYPE,
                                MediaStore.MediaColumns.DATE_MODIFIED
                        },
                        MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=?",
                        mimeTypes, MediaStore.MediaColumns.DATE_MODIFIED + " DESC", cancelSignal);
                // Throwing inside subscribe routes the failure to onError, which reports status 1.
                if (cursor == null) {
                    throw new RuntimeException("cursor is null");
                }

                // If counting the rows throws, the cursor is closed before the exception
                // propagates to onError.
                try {
                    Logger2.debug("picker.ImageScanner", "startScan subscribe: count=" + cursor.getCount());
                } catch (RuntimeException e) {
                    cursor.close();
                    throw e;
                }
                long midTime = System.currentTimeMillis();
                Logger2.debug("picker.ImageScanner", "startScan subscribe: beforeQuery cost:" + (midTime - before));

                ArrayList<ImageItem> images = new ArrayList<>();
                Uri contentUri = null;
                // Each row's path is a content URI built from its _ID rather than the file path
                // column; for example, id 42 gives the images content URI with /42 appended.
                while (cursor.moveToNext()) {
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, videoId);
                    String imagePath = contentUri.toString();
                    // Rows skipped here are left out of the count logged after the loop.
                    if (TextUtils.isEmpty(imagePath)) {
                        Logger2.warn("picker.ImageScanner", "start, file path is empty");
                        continue;
                    }
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    int w = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                    int h = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                    long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                    ImageItem image = new ImageItem(name, imagePath, size, w, h, mimeType, addTime);
                    images.add(image);
                }
                cursor.close();
                Logger2.info("picker.ImageScanner", "start, add " + images.size() + " images, cost=" + (System.currentTimeMillis() - midTime));
                // All images go into a single root directory, emitted as the only item.
                ImageDirectory directory = new ImageDirectory("/", images);
                emitter.onNext(directory);
            }
        })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageDirectory>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger2.info("picker.ImageScanner", "start, onSubscribe");
                    }

                    @Override
                    public void onNext(ImageDirectory value) {
                        Logger2.info("picker.ImageScanner", "start, onNext " + value);
                        // The field is read again here, so a cancel() that happens after the scan
                        // started still suppresses delivery.
                        if (listener != null) {
                            listener.onScanned(0, value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("picker.ImageScanner", "start, onError " + e.getMessage());
                        e.printStackTrace();
                        // Any failure, such as a null cursor or a cancelled query, is reported as
                        // status 1 with no directory.
                        if (listener != null) {
                            listener.onScanned(1, null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
