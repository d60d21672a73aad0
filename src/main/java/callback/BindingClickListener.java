package callback;

import android.view.View;

/**
 * Click listener that the data bindings set on their views: hands each click back to its binding
 * with the id of the view's click expression.
 */
public final class BindingClickListener implements View.OnClickListener {

    private final Callback callback;
    private final int sourceId;

    public BindingClickListener(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.handleClick(sourceId, view);
    }

    /**
     * The binding that handles its views' clicks.
     */
    public interface Callback {

        void handleClick(int sourceId, View view);
    }
}
