/*
 * Holds a sliding media strip for the detail list: a title, an interval value and an ordered list
 * of VisibleMediaData entries. The constructor only hands the component to ListItem, and the
 * fields declared after it are filled through setters.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMediaSlidingComponent;

import app.snippet.item.ListItem;

import java.util.List;

public class VisibleMediaSlidingData extends ListItem {

    public VisibleMediaSlidingData(VisibleMediaSlidingComponent component) {
        super(component);
    }

    /**
     * Stored by reference from the setter. getMediaList returns entries in the order that list
     * holds them.
     */
    private List<VisibleMediaData> mediaList;
    private Integer interval;
    private String title;

    public String getTitle() {
        return title;
    }

    public List<VisibleMediaData> getMediaList() {
        return mediaList;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMediaList(List<VisibleMediaData> mediaList) {
        this.mediaList = mediaList;
    }
}
