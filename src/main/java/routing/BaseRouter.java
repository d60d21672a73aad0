package routing;

import android.content.Context;

import java.util.Map;

import statistics.IJumpService;

/**
 * A module's jump handler that routes each link to the page its parameters name.
 */
public abstract class BaseRouter implements IJumpService {

    public abstract Object route(Context context, String action, Map<String, Object> map);

    @Override
    public void handleJump(Context context, String uri, Map<String, Object> params) {
        route(context, uri, params);
    }
}
