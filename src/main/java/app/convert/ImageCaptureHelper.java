/*
 * Launches the camera app to write a photo into a freshly created temp file under the cache root,
 * and returns that file's path.
 */
package app.convert;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.util.AndroidVersionUtil;

import com.oplus.play.middleware.comp.common.util.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureHelper {
    private static File createImageFile() throws IOException {
        String timeStamp =
                new SimpleDateFormat("", Locale.CHINA)
                        .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(StorageDirs.getCacheRoot());
        // createTempFile inserts a unique part between the prefix and the .jpg suffix and creates
        // the empty file, so each call yields a new path.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * name is passed as the request code, so the camera result comes back to the activity's
     * onActivityResult under that value.
     */
    public static String captureImage(Activity activity, int name) {
        try {
            File file = createImageFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri mImageUri;
            // Newer platforms get a FileProvider content URI with read and write grants; otherwise
            // a plain file URI is used.
            if (AndroidVersionUtil.useFileProvider()) {
                intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mImageUri =
                        FileProvider.getUriForFile(
                                activity, NotificationHelper.getFileAuthority(), file);
            } else {
                mImageUri = Uri.fromFile(file);
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            try {
                activity.startActivityForResult(intent, name);

            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            // The path is returned even when no camera activity exists; null comes back only if
            // creating the file or building the intent throws.
            return file.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
