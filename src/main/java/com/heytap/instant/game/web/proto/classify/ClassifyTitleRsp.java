/*
 * Wraps the list of classification titles as the single tag-1 field of a response message; all
 * structure lives in the nested title and tag DTOs.
 */
package com.heytap.instant.game.web.proto.classify;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTitleRsp {
    @Tag(1)
    private List<ClassifyTitleDto> classifyTitles;

    public List<ClassifyTitleDto> getClassifyTitles() {
        return this.classifyTitles;
    }

    public void setClassifyTitles(List<ClassifyTitleDto> classifyTitles) {
        this.classifyTitles = classifyTitles;
    }

    @Override
    public String toString() {
        return "ClassifyTitleRsp{classifyTitles=" + this.classifyTitles + '}';
    }
}
