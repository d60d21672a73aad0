package im.message;

import java.util.Date;

/**
 * A line of text with the time it was sent, such as the latest system tip.
 */
public class TimedMessage {
    private String title;

    private Date time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
