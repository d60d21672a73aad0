/*
 * Turns a PlayEntry into a playback task and starts it on an IMediaPlayer. The copy constructor
 * takes the entry's view, URL, preload flag, callback, loop, visibility, autoplay and mute
 * settings, and stores the entry's prepared flag as single. play uses overrideUrl when it is
 * non-empty and url otherwise. preparePlayer then attaches the player to the view, stops any cache
 * download for that URL, sets the data source and starts asynchronous preparation, clearing the
 * shared PlayState stopped flag once both calls succeed.
 */
package app.player.playback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.MediaSource;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.cache.TBLCacheManager;

import java.io.IOException;

import player.callback.Resumable;
import log.Logger2;

public class PlayTask extends PlayEntry {
    String overrideUrl;

    private boolean single;

    MediaSource mediaSource;
    int playCount;
    PlayTask(PlayEntry entry) {
        super(entry.playerView, entry.url, entry.preload, entry.listener);
        playCount = 1;
        setLoop(entry.loop);
        setVisible(entry.isVisible());
        setAutoPlay(entry.autoPlay);
        setMutedValue(entry.muted);
        // The entry's prepared flag is stored as single, and isPrepared below returns single, so
        // the value survives the copy.
        setSingle(entry.isPrepared());
    }

    private Resumable fragmentVisibleState;

    @Override
    public boolean isPrepared() {
        return single;
    }

    @Override
    public void setFragmentVisible(Resumable fragmentVisible) {
        // Writes a separate field rather than the inherited one, so the inherited
        // getFragmentVisible does not see it; isFragmentVisible reads this one.
        this.fragmentVisibleState = fragmentVisible;
        Logger2.debug("PlayTask", "PlayTask setIFragmentVisible" + fragmentVisibleState);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void clearOverrideUrl() {
        this.overrideUrl = null;
    }

    public boolean isFragmentVisible() {
        Logger2.debug("PlayTask", "PlayTask getFragmentVisible" + fragmentVisibleState);
        if (fragmentVisibleState != null) {
            Logger2.debug("PlayTask", "PlayTask isResume" + fragmentVisibleState.isResume());
        }
        // With no holder set the task counts as visible and returns true; otherwise it reports
        // isResume().
        return fragmentVisibleState == null ? true : fragmentVisibleState.isResume();
    }

    public boolean isLocalFile() {
        boolean isSuccessful = false;
        try {
            // Only a scheme equal to file, in any letter case, counts as local; an empty or absent
            // scheme, as with a bare path, gives false, and any exception from parsing is caught
            // and also gives false.
            String scheme = Uri.parse(url).getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                isSuccessful = scheme.equalsIgnoreCase("file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccessful;
    }

    public void setMutedValue(boolean muted) {
        this.muted = muted;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    boolean play(Context context, IMediaPlayer value) {
        // Example: with overrideUrl null or empty the task plays url; clearOverrideUrl restores
        // that fallback.
        String playUrl = TextUtils.isEmpty(overrideUrl) ? url : overrideUrl;
        return playUrl(context, value, playUrl);
    }

    /**
     * Returns whether the player was prepared; preparePlayer loads the given playUrl.
     */
    boolean playUrl(Context context, IMediaPlayer value, String playUrl) {
        Logger2.debug("PlayTask", " startImpl url is not null =  " + (playUrl != null));
        return preparePlayer(context, value, playUrl);
    }

    private boolean preparePlayer(Context context, IMediaPlayer value, String url) {
        try {
            playerView.playerView.setTblPlayer(value);
            try {
                // The cache stop has its own try block, so a cache failure is only logged and
                // preparation still goes on.
                TBLCacheManager manager = TBLCacheManager.getCacheManager(context);
                if (manager != null && !TextUtils.isEmpty(url)) {
                    manager.stopCache(url);
                }
            } catch (Exception e) {
                Logger2.error("PlayTask", "playInner stopCache exception.");
            }
            Logger2.debug("PlayTask", "playInner url = " + url + " isSingle = " + single);
            value.setDataSource(url);
            // prepareAsync returns before preparation finishes. Only IOException and
            // IllegalStateException are turned into a false result; other runtime exceptions
            // propagate to the caller.
            value.prepareAsync();
            // Reached only when setDataSource and prepareAsync did not throw.
            PlayState.getInstance().stopped = false;
            Logger2.debug("PlayTask", " playInner call  ");
        } catch (IOException | IllegalStateException ioException) {
            ioException.printStackTrace();
            return false;
        }
        return true;
    }
}
