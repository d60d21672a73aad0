package app.net.intercept;

/**
 * Looks at a parsed response before the caller's handler gets it.
 */
public interface ResponseInterceptor {

    /**
     * Returns true to keep the response from the caller's handler.
     */
    boolean intercept(String requestUrl, Object result);
}
