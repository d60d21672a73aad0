/*
 * Package-private holder with one public int field, webglSupport.
 */
package com.nearme.play.view.component;

class WebViewInfo {
    public int webglSupport;
}
