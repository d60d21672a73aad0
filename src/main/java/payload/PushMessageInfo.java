package payload;

/**
 * Push message settings with time window, title, content, type, url and expiry. The fields hold
 * zero or empty defaults until the full constructor sets them, and only the enabled flag has a
 * getter.
 */
public class PushMessageInfo {

    private long startTime = 0;
    private long endTime = 0;
    private String title = "";
    private String content = "";
    private int type = 0;
    private String url = "";
    private long expireTime = 0;
    public PushMessageInfo() {
    }
    public PushMessageInfo(boolean enabled, long startTime, long endTime, String title, String content, int type, String url, Long expireTime) {
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.content = content;
        this.type = type;
        this.url = url;
        // expireTime is a Long unboxed into a long, so passing null throws NullPointerException.
        this.expireTime = expireTime;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    private boolean enabled;
}
