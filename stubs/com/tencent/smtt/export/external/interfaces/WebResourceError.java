// Stand-in for the X5 web view SDK's WebResourceError: a load error of a web view.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {

    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
