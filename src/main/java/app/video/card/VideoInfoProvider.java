/*
 * Exposes a list of QgVideoInfo entries to whoever holds the provider.
 */
package app.video.card;

import com.nearme.play.model.data.entity.QgVideoInfo;

import java.util.List;

public interface VideoInfoProvider {
    List<QgVideoInfo> getVideoList();
}
