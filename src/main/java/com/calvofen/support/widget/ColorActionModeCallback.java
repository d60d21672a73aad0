package com.calvofen.support.widget;

import android.view.Menu;
import android.widget.AbsListView;

import color.support.v7.view.ActionMode;

/**
 * Interface to improve AbsListView.MultiChoiceModeListener.
 * It is used for providing feedback to the list view when various {@link color.support.v7.view.ActionMode} user
 * events take place.
 */
public interface ColorActionModeCallback extends AbsListView.MultiChoiceModeListener {
    /**
     * Called when action mode is first created. The menu supplied will be used to
     * generate action buttons for the action mode.
     *
     * @param mode ActionMode being created
     * @param menu Menu used to populate action buttons
     * @return true if the action mode should be created, false if entering this
     * mode should be aborted.
     */
    public boolean onCreateColorActionMode(ActionMode mode, Menu menu);

    /**
     * Called to refresh an action mode's action menu whenever it is invalidated.
     *
     * @param mode ActionMode being prepared
     * @param menu Menu used to populate action buttons
     * @return true if the menu or action mode was updated, false otherwise.
     */
    public boolean onPrepareColorActionMode(ActionMode mode, Menu menu);

    /**
     * Called when an action mode is destroyed.
     *
     * @param mode ActionMode being destroyed
     */
    public void onDestroyColorActionMode(ActionMode mode);
}
