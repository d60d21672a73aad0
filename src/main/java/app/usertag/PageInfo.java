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
