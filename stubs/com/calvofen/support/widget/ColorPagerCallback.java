// Stand-in for the kit's ColorPagerCallback: the common type of the callbacks that follow a pager (tabs, bottom menu, split menu).
package com.calvofen.support.widget;

public interface ColorPagerCallback {
}
