/*
 * Base class that holds an Android Context and an integer limit, both fixed at construction and
 * readable only by subclasses.
 */
package app.base.context;

import android.content.Context;

public abstract class ContextComponent {

    private final Context context;
    private final int limit;

    public ContextComponent(Context context, int limit) {
        this.context = context;
        this.limit = limit;
    }

    protected Context getContext() {
        return this.context;
    }

    protected int getLimit() {
        return this.limit;
    }
}
