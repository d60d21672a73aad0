/*
 * View holder that listens for compound-button check changes and passes each new checked state to
 * its ConfigToggle.
 */
package com.calvofen.support.widget.util;

import android.view.View;
import android.widget.CompoundButton;

import com.calvofen.support.widget.ColorRecyclerView;

public class ConfigViewHolder extends ColorRecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private ConfigToggle toggle;

    public ConfigViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no toggle set, check changes are dropped silently.
        if (this.toggle != null) {
            this.toggle.setChecked(isChecked);
        }
    }
}
