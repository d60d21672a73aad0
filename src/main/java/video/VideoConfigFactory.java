package video;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.player.playback.PlayRequest;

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
}
