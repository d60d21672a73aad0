/*
 * Builds a bar from a layout and places it over a video player view, reporting clicks on its back
 * button to a SwitchListener. The constructor inflates the bar, looks up its title, button and
 * icon, sets the icon to a pause drawable and registers itself as the button's click handler.
 * attachToOverlay adds the bar to the player's overlay frame once, at full width and 54 dp tall.
 * It also installs a controller-visibility listener that shows or hides the overlay frame with the
 * controls and switches the window's system UI flags between a stable layout and immersive
 * fullscreen.
 */
package app.player.playback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.player.ui.view.AbsPlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;

import video.VideoConfigFactory;
import app.player.ImageIds;
import app.player.LayoutIds;
import app.player.ResourceIds;
import app.util.DisplayUtils;

public class SwitchBackOverlay implements View.OnClickListener {

    public final View overlayView;
    public View backButton;
    private final TextView titleView;
    public SwitchListener switchListener;

    private final VideoPlayerView playerView;

    public SwitchBackOverlay(Context context, VideoPlayerView playerView) {
        this.playerView = playerView;
        // Inflated with a null root, so the layout gets no parameters from a parent;
        // attachToOverlay supplies them when adding the view.
        overlayView = LayoutInflater.from(context).inflate(LayoutIds.switchBackOverlay, null);

        titleView = overlayView.findViewById(ResourceIds.title);

        backButton = overlayView.findViewById(ResourceIds.backButton);
        backButton.setOnClickListener(this);

        ImageView imageView = overlayView.findViewById(ResourceIds.icon);
        imageView.setImageResource(ImageIds.drawablePause);
    }

    public void attachToOverlay() {
        // The activity is needed for its resources and window; with none the method returns and
        // nothing is attached.
        final Activity activity = VideoConfigFactory.getCurrentActivity();
        if (activity == null) {
            return;
        }

        FrameLayout overlayFrameLayout = playerView.playerView.getOverlayFrameLayout();
        // The parent check turns repeat calls into no-ops, so the bar and the visibility listener
        // are added only once.
        if (overlayView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(activity.getResources(), 54F));
            overlayFrameLayout.addView(overlayView, params);
            playerView.playerView.setControllerVisibilityListener(new AbsPlaybackControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    if (visibility == View.VISIBLE) {
                        // When the controls appear, the overlay frame is shown and the flags let
                        // content lay out behind system bars that stay visible.
                        if (playerView.playerView.getOverlayFrameLayout().getVisibility() != View.VISIBLE) {
                            playerView.playerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                        }
                        // The flags are compared with this exact combination, so the window is
                        // rewritten only when they differ, including when any extra bit is set.
                        if (activity.getWindow().getDecorView().getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    } else {
                        if (View.GONE != playerView.playerView.getOverlayFrameLayout().getVisibility()) {
                            playerView.playerView.getOverlayFrameLayout().setVisibility(View.GONE);
                        }
                        // When the controls hide, the overlay frame is gone and the status and
                        // navigation bars are hidden in sticky immersive mode, returning only
                        // briefly after a swipe.
                        if (activity.getWindow().getDecorView().getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                }
            });
        }
    }

    /**
     * Allows an external party to listen for the switch button being clicked.
     *
     * @param switchListener The listener.
     */
    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    // View.OnClickListener implementation.
    @Override
    public void onClick(View view) {
        if (switchListener != null) {
            // Always passes true; a click gives no way to request false.
            switchListener.onSwitchRequested(true);
        }
    }

    /**
     * Listener for clicks on the overlay's switch button.
     */
    public interface SwitchListener {

        /**
         * Called with {@code true} when the switch button is clicked.
         */
        void onSwitchRequested(boolean switchToTiny);
    }
}
