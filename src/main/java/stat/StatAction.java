package stat;

/**
 * One page action to report: the page and module it happened on.
 */
public class StatAction {
    private String pageId;
    private String moduleId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
