// Stand-in for the color support library's ActionBar: the kit's copy of the support action bar, here androidx's.
package color.support.v7.app;

public abstract class ActionBar extends androidx.appcompat.app.ActionBar {
}
