package com.nearme.play.module.personalpolicy;

import android.content.Context;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A bottom sheet dialog with a priority among the app's pop-ups, which carries extras its owner
 * reads back when it is dismissed (for example which button closed it).
 */
public class PriorityBottomSheetDialog extends NearBottomSheetDialog {
    private final int priority;
    private final Map<String, Object> extras = new HashMap<>();

    public PriorityBottomSheetDialog(Context context, int theme, int priority) {
        super(context, theme);
        this.priority = priority;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
