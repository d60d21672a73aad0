package statistics;

import android.content.Context;

import java.util.Map;

/**
 * Handles a jump link of one module (host) with the link's parameters.
 */
public interface IJumpService {

    void handleJump(Context context, String uri, Map<String, Object> params);
}
