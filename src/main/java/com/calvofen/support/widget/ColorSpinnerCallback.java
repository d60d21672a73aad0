/*
 * Declares an empty listener type and a callback type that accepts such listeners through
 * addDismissListener.
 */
package com.calvofen.support.widget;

public interface ColorSpinnerCallback {

    public static interface DropdownDismissListener {
    }

    public static interface DropdownDismissCallback {
        void addDismissListener(DropdownDismissListener l);
    }
}
