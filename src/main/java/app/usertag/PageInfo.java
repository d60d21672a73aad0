package app.usertag;

/**
 * 分页结构
 */
public class PageInfo {

    private Integer pageNum;
    private Integer pageSize;
    private String cursor;
    public Integer getPageNum() {
        return pageNum;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * As a coin award entry (PreloadManager fills one per task), the task title held in cursor.
     */
    public String getName() {
        return cursor;
    }

    /**
     * As a coin award entry, the coin amount held in pageNum.
     */
    public Integer getAmount() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
