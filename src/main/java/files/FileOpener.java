/*
 * Builds a view intent for the path and starts it only when some activity resolves it, so a path
 * no app handles is ignored without error.
 */
package files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens a file or folder in an app that can view it.
 */
public class FileOpener {

    public static void open(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        // Anything that is not a regular file, folders included, keeps this type.
        String type = "resource/folder";
        if (file.isFile()) {
            String name = file.getName();
            // Takes the text after the last dot, lowercased, e.g. "Notes.PDF" gives "pdf". A name
            // without a dot is used whole.
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            type = mime != null ? mime : "*/*";
        }
        intent.setDataAndType(Uri.fromFile(file), type);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
