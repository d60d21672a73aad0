/*
 * Forwards a list row click to the params' click listener, passing the controller's dialog and the
 * row position, then dismisses that dialog; params, its listener and controller must all be set
 * before a click arrives.
 */
package com.calvofen.support.dialog.app;

import android.view.View;
import android.widget.AdapterView;

class AlertParamsItemClickListener implements AdapterView.OnItemClickListener {
    AlertControllerUpdate.AlertParams params;
    AlertControllerUpdate controller;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        params.itemClickListener.onClick(controller.dialog, position);
        controller.dialog.dismiss();
    }
}
