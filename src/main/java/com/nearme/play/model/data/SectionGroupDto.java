/*
 * Groups a list of spec items under a title and subtitle, with a URL for showing more. The list is
 * kept by reference, so the object shares it with whoever set it.
 */
package com.nearme.play.model.data;

import java.util.List;

public class SectionGroupDto {
    private String title;
    private String subtitle;
    private String moreUrl;
    /**
     * Null until setSpecs is called. getSpecs returns this same list, so changes made through
     * either reference affect both.
     */
    private List<ResourceSpecDto> specs;

    public List<ResourceSpecDto> getSpecs() {
        return specs;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSpecs(List<ResourceSpecDto> specs) {
        this.specs = specs;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
}
