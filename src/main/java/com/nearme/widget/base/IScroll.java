/*
 * Exposes a boolean scrolling flag that callers can read and set.
 */
package com.nearme.widget.base;

public interface IScroll {
    boolean getScrolling();

	void setScrolling(boolean flag);
}
