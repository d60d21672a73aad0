/*
 * Pairs a title with a PlayInfo payload; both are set in the constructor and only read afterwards.
 */
package game.video;

import player.PlayInfo;

public class VideoEntry {
    private PlayInfo payload;
    private String title;
    
    public VideoEntry(String title, PlayInfo payload) {
        this.title = title;
        this.payload = payload;
    }
    
    public PlayInfo getPayload() {
        return payload;
    }
    
    public String getTitle() {
        return title;
    }
}
