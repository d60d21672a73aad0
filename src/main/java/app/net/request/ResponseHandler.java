/*
 * Base for network response handlers. postSuccess and postError hop to the main thread through
 * ThreadUtils, then call the subclass's onSuccess or onError there. A trace session can be
 * attached and read back, and headers can be attached.
 */
package app.net.request;

import app.util.ThreadUtils;
import com.nearme.play.net.core.responsor.ResponseError;

import java.util.Map;

public abstract class ResponseHandler<T>{

    private Map<String,String> headers;
    public void setHeaders(Map<String,String> headers){
        this.headers = headers;
    }

    private RequestTraceInfo session;

    public void setSession(RequestTraceInfo session) {
        this.session = session;
    }

    /**
     * 网络请求成功时调用
     */
    protected abstract void onSuccess(T t);

    private void handleError(ResponseError error){
        onError(error);
    }

    private void handleSuccess(Object data){
        // The cast to T is unchecked, so a value of the wrong type fails only when the subclass
        // uses it.
        onSuccess((T)data);
    }

    /**
     * 网络请求失败时调用
     */
    protected abstract void onError(ResponseError error);

    public RequestTraceInfo getSession(){
        return session;
    }

    public void postError(final ResponseError error){
        ThreadUtils.runOnMainThread(()->handleError(error));
    }

    public void postSuccess(final T t){
        ThreadUtils.runOnMainThread(()->handleSuccess(t));
    }
}
