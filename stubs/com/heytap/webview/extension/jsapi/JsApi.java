// Stand-in for the web view extension SDK's JsApi: marks a fragment method or executor class as the handler of a JavaScript API.
package com.heytap.webview.extension.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A page calls the API as "product.method", or as "method" when there is no product.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface JsApi {

    String method();

    String product() default "";
}
