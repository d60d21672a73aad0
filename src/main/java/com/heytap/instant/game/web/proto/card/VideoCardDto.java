/*
 * Adds one list of VideoDto entries to BaseCardDto under tag 51; the getter returns the stored
 * list.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * A card of videos.
 */
public class VideoCardDto extends BaseCardDto {
    @Tag(51)
    private List<VideoDto> videoDtos;

    public List<VideoDto> getVideoDtos() {
        return videoDtos;
    }
}
