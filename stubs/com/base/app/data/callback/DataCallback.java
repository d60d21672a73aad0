// Stand-in for the base library's DataCallback: receives the result of a data request.
package com.base.app.data.callback;

public interface DataCallback<T> {

    void onSuccess(T t);

    void onFailure(Throwable throwable);
}
