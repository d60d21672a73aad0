package com.nearme.play.model.data.entity;

/**
 * A tag shown on a video. The id holds the server tag's type, and tags sort by it.
 */
public class VideoTagInfo implements Comparable<VideoTagInfo> {
    private String id;
    private String name;

    /**
     * The tag's type as a number (the server sends it as text); type 2 tags are not shown on the
     * video lists.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(VideoTagInfo other) {
        return Integer.compare(getId(), other.getId());
    }
}
