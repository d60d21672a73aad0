/*
 * Lets a page be asked to reload its content or close.
 */
package com.nearme.play.view.component;

public interface Reloadable {
    void doReload();

    void closePage();
}
