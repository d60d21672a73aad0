// Stand-in for the credits SDK's ResponseCallback (minified library name): receives the answer of a credits request, or null when it failed.
package com.creditslib;

public interface ResponseCallback<T> {

    void onResponse(T response);
}
