/*
 * Wraps a Bundle of card-list page arguments so that callers can chain typed setters and read a
 * few values back. Every setter writes one fixed key into the wrapped Bundle and returns this, and
 * each getter reads the same key its matching setter writes.
 */
package card;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * The Bundle passed in is kept and changed directly, so every setter call changes the caller's
 * Bundle as well.
 */
public class CardListArguments {

    private final Bundle bundle;

    public CardListArguments(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns null, not an empty string, when no experiment id was stored.
     */
    public String getExperimentId() {
        return bundle.getString("experiment_id", null);
    }

    /**
     * Returns "" when no module id was stored, unlike getExperimentId.
     */
    public String getModuleId() {
        return bundle.getString("module_id", "");
    }

    /**
     * Reads the same key that setTabContainerTopMargin writes. It returns 0 when the key is
     * absent.
     */
    public int getTabContainerTopMargin() {
        return bundle.getInt("tab_contianer_top_margin");
    }

    public Serializable getLayersData() {
        return bundle.getSerializable("key_layers_data_of_tab");
    }

    /**
     * defVal is returned only when the key is absent, so a stored 0 still wins over defVal.
     */
    public int getTabCurrentPage(int defVal) {
        return bundle.getInt("key_tab_current_page", defVal);
    }

    /**
     * Returns 0 when no tab type was stored.
     */
    public int getTabType() {
        return bundle.getInt("tab_type");
    }

    public CardListArguments setCardListFootMargin(boolean needFooter) {
        bundle.putBoolean("key.cardlist.foot.margin", needFooter);
        return this;
    }

    public CardListArguments setAppBarTopMargin(int top) {
        bundle.putInt("app_bar_top_margin", top);
        return this;
    }

    public CardListArguments setNeedSetCardListBackground(boolean needSetBg) {
        bundle.putBoolean("key.need.set_cardlist.bg", needSetBg);
        return this;
    }

    /**
     * A null refreshTime is stored as 0, so readers cannot tell "unset" from "zero".
     */
    public CardListArguments setRefreshTime(Long refreshTime) {
        bundle.putLong("refreshTime", refreshTime == null ? 0 : refreshTime);
        return this;
    }


    public CardListArguments setExperimentId(String experimentId) {
        bundle.putString("experiment_id", experimentId);
        return this;
    }


    public CardListArguments setFromRank(boolean fromRank) {
        bundle.putBoolean("fromRank", fromRank);
        return this;
    }

    /**
     * Always stores the value 1 under "from_type". Nothing here can write any other from_type
     * value.
     */
    public CardListArguments setFromTypeDefault() {
        int defaultType = 1;
        bundle.putInt("from_type", defaultType);
        return this;
    }

    public CardListArguments setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String query = uri.getQueryParameter("url");
            bundle.putString("url", query);
        }
        return this;
    }

    public CardListArguments setLoadOnPageSelect(boolean flag) {
        bundle.putBoolean("BaseCardListFragment.load.onPageSelect.boolean", flag);
        return this;
    }

    public CardListArguments setModuleId(String moduleId) {
        bundle.putString("module_id", moduleId);
        return this;
    }

    public CardListArguments setPageId(String pageId) {
        bundle.putString("page_id", pageId);
        return this;
    }

    public CardListArguments setPageKey(String pageKey) {
        bundle.putString("pageKey", pageKey);
        return this;
    }

    public CardListArguments setCardListPagePosition(int pagePosition) {
        bundle.putInt("key.cardList.of.pageposition", pagePosition);
        return this;
    }

    /**
     * Unlike setRefreshTime, this setter has no null check before the Long is unboxed.
     */
    public CardListArguments setRankId(Long rankId) {
        bundle.putLong("key_rank_id", rankId);
        return this;
    }

    public CardListArguments setTabContainerTopMargin(int tabContainerTopMargin) {
        bundle.putInt("tab_contianer_top_margin", tabContainerTopMargin);
        return this;
    }

    public CardListArguments setLayersData(Serializable layersData) {
        bundle.putSerializable("key_layers_data_of_tab", layersData);
        return this;
    }

    public CardListArguments setTabCurrentPage(int tabCurrentPage) {
        bundle.putInt("key_tab_current_page", tabCurrentPage);
        return this;
    }

    public CardListArguments setTabTag(String tabTag) {
        bundle.putString("key_tab_tag", tabTag);
        return this;
    }

    public CardListArguments setTabType(int tabType) {
        bundle.putInt("tab_type", tabType);
        return this;
    }

}
