/*
 * Mutable record of a list page's paging and loading status: offset and limit, column count, item
 * and page counts, current page index, title, and refreshing, loading and custom-card flags.
 * Callers read and set these through plain accessors, and the class enforces no relation between
 * offset, limit, pageIndex, pageCount or itemCount.
 */
package banner;

public class PageState {
    /**
     * The numeric fields start at 0 (pageCount by Java default), the three flags start false, and
     * title stays null until set.
     */
    private int offset = 0;
    private int limit = 0;
    private int columns = 0;
    private boolean refreshing;
    private boolean loading;
    private boolean customCard;
    private int itemCount = 0;
    private int pageCount;
    private int pageIndex = 0;
    private String title;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getTitle() {
        return title;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Marks the state of a custom card list page.
     */
    public void setCustomCard(boolean customCard) {
        this.customCard = customCard;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }
}
