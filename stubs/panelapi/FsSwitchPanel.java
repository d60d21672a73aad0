// Stand-in for the keyboard panel switch library's interface of a panel that is told the keyboard's state and height.
package panelapi;

public interface FsSwitchPanel {

    /**
     * The keyboard's height, which the panel takes so that switching does not move the layout.
     */
    void refreshHeight(int recommendHeight);

    void onKeyboardShowing(boolean showing);
}
