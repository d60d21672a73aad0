// Stand-in for the account SDK's ListenerHolder: keeps the host app's listener.
package com.platform.usercenter.common.listener;

public class ListenerHolder {

    private static final ListenerHolder INSTANCE = new ListenerHolder();

    private HostListener listener;

    public static ListenerHolder getInstance() {
        return INSTANCE;
    }

    public void setListener(HostListener listener) {
        this.listener = listener;
    }
}
