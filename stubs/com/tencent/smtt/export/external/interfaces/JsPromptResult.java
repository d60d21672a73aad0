// Stand-in for the X5 web view SDK's JsPromptResult: the answer to a JavaScript prompt.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult {

    void confirm();

    void confirm(String result);
}
