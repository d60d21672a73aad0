package stat;

/**
 * A page action to report: the page and the module it happened in.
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
