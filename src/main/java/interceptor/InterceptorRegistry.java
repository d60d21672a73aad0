package interceptor;

import java.util.ArrayList;
import java.util.List;

import app.net.intercept.ResponseInterceptor;

/**
 * The response interceptors the network layer runs before a caller's handler.
 */
public class InterceptorRegistry {

    private static final List<ResponseInterceptor> responseInterceptors = new ArrayList<>();

    /**
     * A copy, so a caller may sort or change it.
     */
    public static synchronized List<ResponseInterceptor> getAll() {
        return new ArrayList<>(responseInterceptors);
    }
}
