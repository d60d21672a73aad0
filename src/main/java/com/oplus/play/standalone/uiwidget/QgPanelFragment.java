/*
 * Panel fragment whose show-on-first-panel getter and setter only forward to COUIPanelFragment, so
 * the flag's meaning is entirely the parent's.
 */
package com.oplus.play.standalone.uiwidget;

import com.garberex.appcompat.panel.COUIPanelFragment;

public class QgPanelFragment extends COUIPanelFragment {

    @Override
    public Boolean getShowOnFirstPanel() {
        return super.getShowOnFirstPanel();
    }

    @Override
    public void setShowOnFirstPanel(Boolean showOnFirstPanel) {
        super.setShowOnFirstPanel(showOnFirstPanel);
    }
}
