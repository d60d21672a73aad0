package com.oplus.nearx.track.internal.remoteconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

// Stand-in for the tracking SDK's remote config manager: the config product versions known locally; nothing is fetched.
public class RemoteConfigManager {

    private final Map<String, Integer> productVersions = new ConcurrentHashMap<>();

    /**
     * Each product id with its version.
     */
    public List<Pair<String, Integer>> getProductVersions() {
        List<Pair<String, Integer>> result = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : productVersions.entrySet()) {
            result.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    public void updateProductVersion(String productId, int version) {
        productVersions.put(productId, version);
    }

    /**
     * A delayed update of the product to the version.
     */
    public void r(String productId, int version) {
        updateProductVersion(productId, version);
    }
}
