/*
 * Mutable holder for the state of one search request: hint, keyword, request id, tag, the Android
 * Handler tied to it, page index, a cancelled flag and a timestamp. Each field is set by a plain
 * setter and read back unchanged.
 */
package message;

import android.os.Handler;

public class SearchParams {
    private String hint;
    private String keyword;
    private String requestId;
    private String tag;
    private Handler handler;
    private int pageIndex;
    private boolean cancelled;
    /**
     * Boxed Long, so it reads null until set, while pageIndex starts at 0 and cancelled at false.
     */
    private Long timestamp;

    public String getTag() {
        return tag;
    }

    public String getHint() {
        return hint;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRequestId() {
        return requestId;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}
