/*
 * Records one task entry: a label, a code, a creation date, an index, a name, a level and a detail
 * text, all stored exactly as given.
 */
package com.nearme.play.model.data;

import java.util.Date;

public class TaskRecordDto {
    private String label;
    private String code;
    /**
     * java.util.Date is mutable and setCreateDate keeps the caller's object, so later changes to
     * that Date show up in this record.
     */
    private Date createDate;
    /**
     * Index and level are primitive ints that default to 0.
     */
    private int index;
    private String name;
    private int level;
    private String detail;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Stores the reference without a defensive copy.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
