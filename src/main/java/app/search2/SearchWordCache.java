/*
 * Lazily created single holder for hot search words, cached in memory and backed by preferences.
 */
package app.search2;

import com.nearme.play.model.data.LabelCountDto;
import com.oplus.play.feature.search.internel.util.StringToListUtil;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.Collections;
import java.util.List;

import app.util.ThreadUtils;

public class SearchWordCache {
    private static SearchWordCache instance;

    private List<LabelCountDto> words;

    public static SearchWordCache getInstance() {
        if (instance == null) {
            instance = new SearchWordCache();
        }
        return instance;
    }

    private static void saveWords(List words) {
        QuickGamePrefs.saveHotWords(BaseApp.getInstance(), StringToListUtil.dtoListToString(words));
    }

    /**
     * A non-empty cached list is returned as a read-only view; otherwise preferences are read
     * again, and null is returned if parsing yields null.
     */
    public List<LabelCountDto> getWords() {
        if (this.words != null && this.words.size() > 0) {
            return Collections.unmodifiableList(this.words);
        }
        this.words = StringToListUtil.stringToDtoList(QuickGamePrefs.getHotWords(BaseApp.getInstance()));
        return this.words == null ? null : Collections.unmodifiableList(this.words);
    }

    /**
     * Only preferences are updated, on a worker thread. The in-memory list is left as it is, so
     * getWords keeps returning the old list while it is non-empty.
     */
    public void saveWordsAsync(List<LabelCountDto> words) {
        ThreadUtils.executeWork(() -> saveWords(words));
    }
}
