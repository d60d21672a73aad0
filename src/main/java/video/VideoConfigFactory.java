package video;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.player.playback.PlayRequest;
import tk.DeviceUtils;

/**
 * Knows the activity in front, for the video views that attach to its window: set when an
 * activity resumes, cleared when it pauses. Makes the play request for a video address.
 */
public class VideoConfigFactory {

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void resume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void pause() {
        currentActivity = new WeakReference<>(null);
    }

    /**
     * The resumed activity, or null while none is in front.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The request to play the video at the given address.
     */
    public static PlayRequest createConfig(String url) {
        return new PlayRequest.Builder().setUrl(url).build();
    }

    public static PlayRequest createFromUrl(String url) {
        return createConfig(url);
    }

    public static boolean isTablet(Activity activity) {
        return DeviceUtils.isTablet(activity);
    }

    /**
     * The top margin of the full-screen title: the height of the status bar, so the title stays
     * below it.
     */
    public static int getTopMargin(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
