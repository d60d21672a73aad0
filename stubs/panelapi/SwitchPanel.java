// Stand-in for the keyboard panel switch library's panel interface: a panel that shows and hides in place of the soft keyboard.
package panelapi;

public interface SwitchPanel {

    void handleShow();

    void handleHide();

    boolean isVisible();

    boolean isKeyboardShowing();
}
