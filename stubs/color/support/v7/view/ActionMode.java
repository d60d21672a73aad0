// Stand-in for the color support library's ActionMode: androidx's ActionMode under the kit's name.
package color.support.v7.view;

public abstract class ActionMode extends androidx.appcompat.view.ActionMode {
}
