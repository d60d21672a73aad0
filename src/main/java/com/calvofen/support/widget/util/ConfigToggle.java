/*
 * Abstract callback that receives a new checked state.
 */
package com.calvofen.support.widget.util;

public abstract class ConfigToggle {
    public abstract void setChecked(boolean checked);
}
