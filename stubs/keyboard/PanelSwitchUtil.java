// Stand-in for the keyboard panel switch library's conflict utility: switches between the soft keyboard and the panels that take its place.
package keyboard;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import panelapi.SwitchPanel;
import panelutil.PanelUtils;

public final class PanelSwitchUtil {

    private static final List<PanelConfig> BOUND = new ArrayList<>();

    private PanelSwitchUtil() {
    }

    /**
     * Told on each switch: true when a panel replaces the keyboard, false when the keyboard comes
     * back.
     */
    public interface SwitchListener {
        void onSwitch(View trigger, boolean switchToPanel);
    }

    /**
     * One sub panel of the panel root, the button that opens it, and its height in pixels.
     */
    public static class PanelConfig {
        final View panel;
        final View trigger;
        final int height;

        public PanelConfig(View panel, View trigger, int height) {
            this.panel = panel;
            this.trigger = trigger;
            this.height = height;
        }
    }

    /**
     * Each trigger opens its sub panel in the panel root in place of the keyboard; pressing the
     * trigger of the panel that is open brings the keyboard back to the focus view.
     */
    public static void bindPanels(final View panelRoot, final View focusView, final SwitchListener listener,
            final KeyboardHelper.KeyboardCallback keyboardCallback, PanelConfig... configs) {
        for (final PanelConfig config : configs) {
            if (config == null || config.trigger == null) {
                continue;
            }
            BOUND.add(config);
            config.trigger.setOnClickListener(v -> {
                boolean open = panelRoot.getVisibility() == View.VISIBLE
                        && config.panel != null && config.panel.getVisibility() == View.VISIBLE;
                if (open) {
                    KeyboardHelper.showKeyboard(focusView);
                    hidePanel(panelRoot);
                    if (listener != null) {
                        listener.onSwitch(v, false);
                    }
                    return;
                }
                for (PanelConfig other : configs) {
                    if (other != null && other.panel != null) {
                        other.panel.setVisibility(other == config ? View.VISIBLE : View.GONE);
                    }
                }
                // While the keyboard is up the root keeps the keyboard's height; otherwise it
                // takes the panel's own.
                if (keyboardCallback == null || !keyboardCallback.isKeyboardShowing()) {
                    PanelUtils.refreshHeight(panelRoot, config.height);
                }
                showPanel(panelRoot);
                KeyboardHelper.hideKeyboard(focusView);
                if (listener != null) {
                    listener.onSwitch(v, true);
                }
            });
        }
    }

    public static void showPanel(View panelRoot) {
        if (panelRoot != null) {
            panelRoot.setVisibility(View.VISIBLE);
        }
    }

    public static void hidePanel(View panelRoot) {
        if (panelRoot instanceof SwitchPanel) {
            ((SwitchPanel) panelRoot).handleHide();
        } else if (panelRoot != null) {
            panelRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the triggers' listeners so the bound views can be released with their screen.
     */
    public static void cleanup() {
        for (PanelConfig config : BOUND) {
            config.trigger.setOnClickListener(null);
        }
        BOUND.clear();
    }
}
