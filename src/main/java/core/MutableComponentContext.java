/*
 * Component context that adds token and user-info callbacks and a reset.
 */
package core;

import functional.Action1;

public interface MutableComponentContext extends ComponentContext {
    void setTokenCallback(Action1<String> callback);

    void requestUserInfo(Action1<String> callback);

    void reset();
}
