/*
 * Single-method callback that passes a GameDownloadInfo to its implementation.
 */
package app.callback2;

import com.nearme.play.model.data.entity.GameDownloadInfo;

public interface TipCallback {
    void onGameLoaded(GameDownloadInfo info);
}
