/*
 * Pairs a name list with a count list. Both references are stored as given, not copied, so a
 * caller's later changes show through the getters.
 */
package com.oplus.play.feature.game.internal.data.entity;

import java.util.List;

public final class NameCountLists {
    private final List<String> names;
    private final List<Integer> counts;

    public NameCountLists(List<String> names, List<Integer> counts) {
        this.names = names;
        this.counts = counts;
    }

    public List<Integer> getCounts() {
        return counts;
    }

    public List<String> getNames() {
        return names;
    }
}
