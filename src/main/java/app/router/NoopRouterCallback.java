/*
 * A router callback that ignores every response; RouterCallbackHolder installs it when it is given
 * a null callback.
 */
package app.router;

public class NoopRouterCallback extends RouterCallback {

    @Override
    public void onResponse(RouterResponse t) {
        // noop
    }
}
