/*
 * Process-wide store for the latest search box text: the nested holder class creates the single
 * instance on the first getInstance call, updateInput overwrites the text, and getSearchText reads
 * it, which is null until the first update.
 */
package app.search2;

import log.Logger2;

public class KeyWordHolder {
    private String searchText;

    public static KeyWordHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSearchText() {
        return searchText;
    }

    public void updateInput(String searchBoxText) {
        Logger2.debug("KeyWordHolder", "setSearchBoxText: " + searchBoxText);
        this.searchText = searchBoxText;
    }

    private static class SingletonHolder {
        static KeyWordHolder INSTANCE = new KeyWordHolder();
    }
}
