package app.im.ui;

import androidx.fragment.app.FragmentActivity;

import message.SearchParams;

/**
 * Base of the chat screen's panel presenters, which the screen creates with its activity and the
 * shared SearchParams, and releases when it is destroyed.
 */
public class ChatPresenter {

    public ChatPresenter(FragmentActivity activity, SearchParams searchParams) {
    }

    /**
     * Called by the screen when it is destroyed; a panel drops what it holds.
     */
    public void release() {
    }
}
