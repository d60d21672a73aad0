package ui.switcher;

/**
 * A page that can hand its list to a {@link SwitchViewCallback}.
 */
public interface SwitchViewListener {

    void onSwitchView(SwitchViewCallback binder);
}
