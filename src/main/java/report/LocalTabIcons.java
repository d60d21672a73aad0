package report;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local icons of the tabs TabManager lists, in tab order: the tab host falls back to them
 * when a tab of the server's list has no icon URL. A tab with no local icon (the start-up tab,
 * and the server's tabs that no configured tab matches) has a plain placeholder.
 */
public class LocalTabIcons {

    public int[] getIcons() {
        TabManager tabManager = TabManager.Companion.getInstance();
        List<Integer> localIcons = new ArrayList<>();
        TabItem tabItem;
        while ((tabItem = tabManager.getTabItemByIndex(localIcons.size())) != null) {
            localIcons.add(tabItem.getLocalIcon() != 0 ? tabItem.getLocalIcon() : R.drawable.main_tab_icon_placeholder);
        }
        int[] icons = new int[localIcons.size()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = localIcons.get(i);
        }
        return icons;
    }
}
