// Stand-in for the web view extension SDK's Style: names the page style a WebExtFragment subclass gives.
package com.heytap.webview.extension.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Style {

    String name();
}
