// Stand-in for the color support library's ViewPropertyAnimatorCompatSet: androidx's set of view animators, under the kit's short method names.
package color.support.v7.internal.view;

public class ViewPropertyAnimatorCompatSet extends androidx.appcompat.view.ViewPropertyAnimatorCompatSet {

    /**
     * Starts the animators of the set.
     */
    public void a() {
        start();
    }

    /**
     * Sets the duration of every animator of the set.
     */
    public ViewPropertyAnimatorCompatSet a(long duration) {
        setDuration(duration);
        return this;
    }
}
