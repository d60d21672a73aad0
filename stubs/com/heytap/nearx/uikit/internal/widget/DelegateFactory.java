package com.heytap.nearx.uikit.internal.widget;

/**
 * Stand-in for the nearx uikit's DelegateFactory: makes the delegates widgets work through.
 */
public class DelegateFactory {

    private DelegateFactory() {
    }

    public static ErrorStateDelegate createEditTextDelegate() {
        return new ErrorStateDelegate();
    }

    public static LoadingSwitchDelegate createLoadingSwitchDelegate() {
        return new LoadingSwitchDelegate();
    }

    public static SearchViewProxy createSearchViewDelegate() {
        return new SearchViewProxy();
    }
}
