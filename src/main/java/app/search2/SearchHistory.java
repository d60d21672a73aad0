/*
 * Keeps up to ten recent search keywords, newest first. The list is loaded lazily from preferences
 * and written back as one string on each add or clear.
 */
package app.search2;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.oplus.play.feature.search.internel.util.StringToListUtil;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.Collections;
import java.util.List;

public class SearchHistory {

    private List<String> keywords;

    private Function<String, String> onChangeListener;

    public void add(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (this.keywords == null) {
            this.loadKeywords();
        }
        // Removing first moves a repeated keyword to the front instead of duplicating it. The size
        // check then drops the oldest entry only when the list is full, e.g. ten keywords plus a
        // new one still leaves ten.
        this.keywords.remove(keyword);
        if (this.keywords.size() == 10) {
            this.keywords.remove(9); // remove the last keyword.
        }
        this.keywords.add(0, keyword);
        QuickGamePrefs.setSearchHistory2(BaseApp.getInstance(), StringToListUtil.stringListToString(keywords));

        if (onChangeListener != null) {
            // The listener is called with the added keyword, and its return value is ignored.
            onChangeListener.apply(keyword);
        }
    }

    public void clear() {
        if (this.keywords != null) {
            this.keywords.clear();
        }
        QuickGamePrefs.setSearchHistory2(BaseApp.getInstance(), "");
    }

    /**
     * Reloads from preferences on every call, replacing the in-memory list, and returns a
     * read-only view of it.
     */
    public List<String> loadKeywords() {
        this.keywords = StringToListUtil.stringToStringList(QuickGamePrefs.getSearchHistory2(BaseApp.getInstance()));
        return Collections.unmodifiableList(keywords);
    }

    public void setOnChangeListener(Function<String, String> onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
