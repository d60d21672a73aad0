package app.friends;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the friend list screens' presenters: the screen hands on its list view and its
 * lifecycle, and a presenter overrides the steps it needs.
 */
public abstract class BaseFriendPresenter<T> {

    protected final T activity;

    public BaseFriendPresenter(T activity) {
        this.activity = activity;
    }

    /**
     * Called by the screen once its list view is made.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        onBindView(recyclerView);
    }

    public void onBindView(RecyclerView recyclerView) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Called by the screen when it is destroyed.
     */
    public void onDestroy() {
        onDetach();
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
