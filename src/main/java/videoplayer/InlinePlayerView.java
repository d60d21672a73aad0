/*
 * Builds a bare inline video view: a new VideoPlayerView is swapped into the container, hidden,
 * with no controller, blur or notify content, and auto-play and the default network policy are
 * turned off on the player manager.
 */
package videoplayer;

import android.content.Context;
import android.view.View;

import com.nearme.player.ui.view.BaseVideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;

public class InlinePlayerView extends BaseVideoPlayController {
    public InlinePlayerView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayView() {
        mVideoPlayViewContainer.removeAllViews();
        mVideoPlayerView = new VideoPlayerView(mContext);
        mVideoPlayerView.setVideoResizeMode(mResizeMode);
        mVideoPlayViewContainer.addView(mVideoPlayerView);
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoPlayerView.setReplayViewBg(mPreviewUrl);
        mVideoPlayerView.setUseController(false);
        mVideoPlayerView.setUseBlur(false);
        getVideoPlayerManager().setAutoPlayEnabled(false);
        mVideoPlayerView.setShowNotifyContent(false);
        // Sets playBlocked on the manager field directly, next to the auto-play switch set through
        // getVideoPlayerManager above.
        mVideoPlayerManager.playBlocked = true;
        mVideoPlayerManager.setUseDefaultNetworkPolicy(false);
    }
}
