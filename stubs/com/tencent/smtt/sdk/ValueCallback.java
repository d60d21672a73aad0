// Stand-in for the X5 web view SDK's ValueCallback: receives a value the web view hands back.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
