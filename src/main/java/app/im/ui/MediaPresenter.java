package app.im.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import message.SearchParams;

/**
 * The chat screen's media panel presenter: bound to the screen's root view from the screen's start
 * until it is torn down.
 */
public class MediaPresenter extends ChatPresenter {

    private View rootView;

    public MediaPresenter(FragmentActivity activity, SearchParams searchParams) {
        super(activity, searchParams);
    }

    public void attach(View rootView) {
        this.rootView = rootView;
    }

    public void detach() {
        rootView = null;
    }

    @Override
    public void release() {
        detach();
    }
}
