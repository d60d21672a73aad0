/*
 * Holds one entry of an InformationComponentData list: id, type, title, content, link, sort order
 * and three timestamps. There is no constructor logic. Every field is a boxed number or a String,
 * so each stays null until its setter runs, and the getters return null rather than a default.
 */
package app.gamedetail.model;

public class InformationItem {

    private Long id;

    private Integer type;

    private String title;

    private String content;

    private String link;

    /**
     * Boxed, so code that sorts entries by this value must handle null before comparing or
     * unboxing.
     */
    private Integer sortOrder;

    /**
     * publishTime, modifyTime and createTime are Long rather than long, so an unset time is null,
     * not 0.
     */
    private Long publishTime;

    private Long modifyTime;

    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public String getContent() {
        return content;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
