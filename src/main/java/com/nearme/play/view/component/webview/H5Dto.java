/*
 * Holder for a single JSON result string, serialized by protostuff under tag 1.
 */
package com.nearme.play.view.component.webview;

import io.protostuff.Tag;

public class H5Dto {

    @Tag(1)
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
