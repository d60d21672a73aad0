/*
 * Builds Intents for the video screens and starts them, so callers never handle the extra keys
 * themselves. The compilation and label screens get the same three string extras and start with a
 * plain startActivity. Both full-screen launchers target ScrollFullScreenVideoActivity but use
 * different key sets: one starts it for a result with caller-supplied options, the other builds a
 * scene transition on the UI thread. The "key_full_screen_source" extra tells that screen which
 * launcher was used: 1 from the list launcher, 2 or 3 from the detail launcher.
 */
package app.video;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.oplus.play.feature.video.internel.VideoCompilationActivity;
import com.oplus.play.feature.video.internel.VideoLabelActivity;
import com.oplus.play.feature.video.internel.fullscreen.ScrollFullScreenVideoActivity;

import resources.StringRes;
import log.Logger2;

public class VideoActivityLauncher {


    /**
     * subTitle is stored under "datasrc" and from under "name", the same keys
     * startVideoLabelActivity uses for dataSrc and name.
     */
    public static void startVideoCompilationActivity(Context context, String title, String subTitle, String from) {
        Intent intent = new Intent(context, VideoCompilationActivity.class);
        intent.putExtra("content", title);
        intent.putExtra("datasrc", subTitle);
        intent.putExtra("name", from);
        context.startActivity(intent);
    }

    public static void startFullScreenScrollVideoActivity(Activity activity, int position, String transAnimUrl, int requestCode, int videoWidth, int videoHeight, Bundle options, boolean isAllVideoDataPageIn, int videoRequestType) {
        Logger2.log("test111", "startFullScreenScrollVideoActivity videoRequestType = " + videoRequestType);
        Intent intent = new Intent(activity, ScrollFullScreenVideoActivity.class);
        intent.putExtra("key_video_list_position",position);
        intent.putExtra("key_trans_anim_url",transAnimUrl);
        // Source is always 1 here, which separates this entry from the 2 or 3 set by
        // startVideoDetailActivity.
        intent.putExtra("key_full_screen_source", 1);
        intent.putExtra("key_video_width",videoWidth);
        intent.putExtra("key_video_height",videoHeight);
        intent.putExtra("key_is_all_video_data_page_in",isAllVideoDataPageIn);
        intent.putExtra("key_is_all_video_data_request_type",videoRequestType);
        // The result comes back to the calling activity's onActivityResult under requestCode;
        // options may carry a transition built by the caller.
        activity.startActivityForResult(intent,requestCode,options);
    }

    public static void startVideoLabelActivity(Context context, String content, String dataSrc, String name) {
        Intent intent = new Intent(context, VideoLabelActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("datasrc", dataSrc);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void startVideoDetailActivity(final Context context, String currentVid, String previewUrl, long playPosition, String sceneSessionId, String title, long count, final View snapshot, String videoList, int itemPosition, int videoRequestType) {
        Logger2.log("test111", "startVideoDetailActivity title = " + title + " videoList = " + videoList);
        final Intent intent = new Intent(context, ScrollFullScreenVideoActivity.class);
        intent.putExtra("id", currentVid);
        intent.putExtra("play_pos", playPosition);
        intent.putExtra("title", title);
        intent.putExtra("count", count);
        intent.putExtra("video_list", videoList);
        intent.putExtra("item_position", itemPosition);
        // Preview URL and scene session id are added only when non-empty, so the target sees a
        // missing extra instead of a null or empty one.
        if (!TextUtils.isEmpty(previewUrl)) {
            intent.putExtra("preview_url", previewUrl);
        }
        if (!TextUtils.isEmpty(sceneSessionId)) {
            intent.putExtra("scene_session_id", sceneSessionId);
        }

        // Only the presence of a snapshot is recorded here; the view itself is used below as the
        // shared element.
        if (snapshot != null) {
            intent.putExtra("is_from_card", true);
        }
        // A request type of -1 gives source 2 and any other value gives 3, for example 0 or 5 both
        // give 3.
        intent.putExtra("key_full_screen_source", videoRequestType == -1 ?
                2 :
                3);
        // A one-element array lets the anonymous Runnable assign the bundle, since a captured
        // local must be effectively final.
        final Bundle[] options = {null};

        // Nothing is started when the context is not an Activity, because both the transition and
        // runOnUiThread need one.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (snapshot != null) {
                        // The snapshot view is paired with the transition name from the string
                        // resource so it animates into the matching view on the next screen.
                        options[0] = ActivityOptions.makeSceneTransitionAnimation((Activity) context, snapshot, context.getString(StringRes.video_transition_name)).toBundle();
                    } else {
                        options[0] = ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle();
                    }
                    context.startActivity(intent, options[0]);
                }
            });
        }
    }
}
