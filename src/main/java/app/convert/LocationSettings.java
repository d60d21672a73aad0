/*
 * Holds two file URIs in the app's external pictures directory, temp.jpg and temp_crop.jpg, and
 * opens the system location settings screen.
 */
package app.convert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;

public class LocationSettings {
    /**
     * Built once when the class is first initialized, so both URIs keep the path resolved at that
     * moment.
     */
    private static final String tempUriString = "file://" + CacheDirectory.getExternalFilesPath(App.getInstance2(),
            Environment.DIRECTORY_PICTURES) + "/temp.jpg";
    public static Uri tempUri = Uri.parse(tempUriString);
    private static final String cropUriString = "file://" + CacheDirectory.getExternalFilesPath(App.getInstance2(),
            Environment.DIRECTORY_PICTURES) + "/temp_crop.jpg";
    public static Uri cropUri = Uri.parse(cropUriString);

    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 200 routes the return from settings to the activity's onActivityResult.
        activity.startActivityForResult(intent, 200);
    }
}
