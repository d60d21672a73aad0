/*
 * Creates panels behind the PanelView interface. createPanel returns a FightGameLoader built from
 * the given info and anchor, and createCompactPanel returns a SingleGameLoader that takes no info.
 * Callers work only through the PanelView methods, and VisibilityListener is the type they pass to
 * setListener.
 */
package ui.panel;

import android.content.Context;
import android.view.View;

import info.BaseInfo;

import app.loader2.FightGameLoader;
import app.loader2.SingleGameLoader;

import java.util.List;

public class WidgetFactory {

    public interface PanelView {
        void show();
        void hide();
        void setMode(int mode);
        void setItems(List<String> items);
        void setProgress(int progress);
        void setOffset(int offset);
        void setListener(VisibilityListener listener);
    }

    public interface VisibilityListener {
        void setVisible(boolean visible);
    }

    public static PanelView createPanel(Context context, BaseInfo info, View anchor) {
        return new FightGameLoader(context, info, anchor);
    }

    public static PanelView createCompactPanel(Context context, View anchor) {
        return new SingleGameLoader(context, anchor);
    }
}
