/*
 * Wraps one tab's configuration item with its fragment class and position, and exposes the item's
 * data, choosing icons for the current theme. The icon getters check dark mode on the application
 * instance at each call, so their result follows theme changes. Two tabs are equal when the other
 * tab has an item equal to this one; otherwise equality falls back to identity.
 */
package app.tab;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;

import java.util.ArrayList;

import theme.DarkModeHelper;

public class TabInfo {
    private final int index;
    private final TabItem item;
    private final Class<?> fragmentClass;
    private boolean expanded = false;
    private boolean pinned = false;
    private boolean dismissed = false;
    private boolean loading;
    private boolean selected;
    private boolean enabled;
    private boolean hidden;
    private boolean searchBarVisible;

    public TabInfo(TabItem item, Class<?> clazz, int index) {
        this.item = item;
        this.fragmentClass = clazz;
        this.index = index;
        // Search bar visibility is copied once here, so later changes to the item aren't
        // reflected.
        searchBarVisible = item.isSearchBarVisible();
        hidden = false;
        loading = false;
        selected = false;
        enabled = true;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return item.getName();
    }

    public ArrayList<PageItem> getPages() {
        // The cast requires the item to return an ArrayList; any other list type throws
        // ClassCastException.
        return (ArrayList<PageItem>) item.getPages();
    }

    public String getPressIconForTheme() {
        return DarkModeHelper.isDarkMode(BaseApp.getInstance()) ? item.getDarkIconPress() : item.getIconPress();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TabInfo) {
            TabItem item = ((TabInfo) obj).item;
            if (item != null) {
                return item.equals(this.item);
            }
        }
        return super.equals(obj);
    }

    public String getIconForTheme() {
        return DarkModeHelper.isDarkMode(BaseApp.getInstance())? item.getDarkIcon() : item.getIcon();
    }

    public int getId() {
        return item.getId();
    }

    /**
     * A null page list counts as zero pages instead of throwing.
     */
    public int getPageCount() {
        return item.getPages() != null ? item.getPages().size() : 0;
    }

    public int getTabType() {
        return item.getTabType();
    }

    public boolean isSearchBarVisible() {
        return searchBarVisible;
    }

    // The tab is shown only inside its time window and when both theme icons exist
    public boolean isAvailable() {
        // Both bounds are inclusive: with start 1000 and end 2000, times 1000 and 2000 qualify but
        // 2001 does not. The icons checked belong to the current theme, so a tab with only light
        // icons is unavailable in dark mode.
        long now = System.currentTimeMillis();
        return now >= item.getStartTime() && now <= item.getEndTime() && !TextUtils.isEmpty(getIconForTheme()) && !TextUtils.isEmpty(getPressIconForTheme());
    }
}
