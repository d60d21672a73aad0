package helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the router tables registered with it.
 */
public class RouterManager {

    private static final List<RouterRegistry> registries = new ArrayList<>();

    public static synchronized void register(RouterRegistry registry) {
        registries.add(registry);
    }
}
