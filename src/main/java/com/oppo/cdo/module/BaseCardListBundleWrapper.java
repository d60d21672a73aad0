/*
 * Typed accessors over one Bundle of card-list page arguments. Each getter reads a fixed string
 * key, and the matching setter writes that same key, so a value set through the wrapper is read
 * back by its pair. Setters write straight into the wrapped Bundle and return this for chaining,
 * except setTabJson. Several keys are the same literals as fields in Constants.
 */
package com.oppo.cdo.module;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

public class BaseCardListBundleWrapper {
    public static final String KEY_CARD_LIST_PAGE_PAGE_KEY = "pageKey";
    /**
     * The Bundle is kept as given, not copied, so writes are visible to every holder of it. A null
     * Bundle makes every instance accessor throw NullPointerException.
     */
    private final Bundle bundle;

    public BaseCardListBundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getArguMapSubBundle() {
        // Returns the nested Bundle built by setPagePathAndArguMap, or null if no map was ever
        // given.
        return this.bundle.getBundle("key.cardList.of.request.arguments");
    }

    /**
     * A pure presence test, unlike getPageType: a stored 0 still counts as present.
     */
    public boolean containPageType() {
        return this.bundle.containsKey("key_page_type");
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    /**
     * Reads the same key as the static overload below, which works on any Bundle without a
     * wrapper; likewise for the two getAbleAddFootMargin forms.
     */
    public boolean getCardListNeedSelfBg(boolean initValue) {
        return this.bundle.getBoolean("key.need.set_cardlist.bg", initValue);
    }

    public int getContentRootMarginTop() {
        // Here and in the other int getters without a default argument, an absent key reads as 0.
        return this.bundle.getInt("key_content_margin_top");
    }

    public boolean getDisplay(boolean initValue) {
        return this.bundle.getBoolean("key_install_switch", initValue);
    }

    public int getEmptyHeaderViewHeight() {
        return this.bundle.getInt("key_empty_header_view_height");
    }

    public static boolean getCardListNeedSelfBg(Bundle bundle, boolean initValue) {
        return bundle.getBoolean("key.need.set_cardlist.bg", initValue);
    }

    public static boolean getAbleAddFootMargin(Bundle bundle, boolean initValue) {
        return bundle.getBoolean("key.cardlist.foot.margin", initValue);
    }

    public boolean getAbleAddFootMargin(boolean initValue) {
        return this.bundle.getBoolean("key.cardlist.foot.margin", initValue);
    }

    /**
     * Returns "true" after setKeepBitmapAlive(true) and null otherwise, because false removes the
     * key.
     */
    public String getKeepBitmapAlive() {
        return this.bundle.getString("keep_alive");
    }

    public boolean getKeyWelfareTag() {
        return this.bundle.getBoolean("key_welfare_tag", false);
    }

    public int getListViewPaddingTop(int initValue) {
        return this.bundle.getInt("key_listview_padding_top", initValue);
    }

    public boolean getLoadDataOnPageSelect(boolean initValue) {
        return this.bundle.getBoolean("BaseCardListFragment.load.onPageSelect.boolean", initValue);
    }

    public int getLoadViewMarginTop() {
        return this.bundle.getInt("key_loadview_margin_top");
    }

    public int getLoadingProgressColor() {
        // Returns -1 when the key was never set.
        return this.bundle.getInt("key_loading_progress_color", -1);
    }

    /**
     * Both overloads read "key_tab", the key setModuleKey writes; this one returns null when it is
     * absent.
     */
    public String getModuleKey() {
        return this.bundle.getString("key_tab");
    }

    public String getModuleKey(String initValue) {
        return this.bundle.getString("key_tab", initValue);
    }

    /**
     * Reads the key held in KEY_CARD_LIST_PAGE_PAGE_KEY.
     */
    public String getPageKey() {
        return this.bundle.getString("pageKey");
    }

    public String getPagePath() {
        return this.bundle.getString("key.cardList.of.pagepath");
    }

    public int getPagePosition(int initValue) {
        return this.bundle.getInt("key.cardList.of.pageposition", initValue);
    }

    public int getPageType(int initValue) {
        return this.bundle.getInt("key_page_type", initValue);
    }

    public Serializable getSerializable(String key) {
        return this.bundle.getSerializable(key);
    }

    /**
     * Beauty-style defaults differ: scroll list and top bar default to true, while style, scroll
     * tab and tab-bar invisibility default to false.
     */
    public boolean getShowBeautyScrollListStyle() {
        return this.bundle.getBoolean("view_config_viewpager_beauty_could_scroll", true);
    }

    public boolean getShowBeautyStyle() {
        return this.bundle.getBoolean("view_config_viewpager_tabbar_beauty_style", false);
    }

    /**
     * No setter in this wrapper writes this key, so it must be put into the Bundle directly, for
     * example through getBundle().
     */
    public boolean getShowBeautyStyleScrollTab() {
        return this.bundle.getBoolean("view_config_viewpager_beauty_could_tab_scrolling", false);
    }

    public boolean getShowBeautyStyleTopbar() {
        return this.bundle.getBoolean("view_config_viewpager_tabbar_beauty_topbar", true);
    }

    public String getString(String key) {
        return this.bundle.getString(key);
    }

    public boolean getTabBarInvisible() {
        return this.bundle.getBoolean("view_config_viewpager_tab_bar_invisible", false);
    }

    public String getTabJson() {
        // Returns an empty string, not null, when no tab JSON is stored.
        return this.bundle.getString("base_group_fragment_key_tab_json", "");
    }

    public Serializable getTabModuleData() {
        return this.bundle.getSerializable("key_layers_data_of_tab");
    }

    public int getTabModuleInitPageIndex() {
        // Without a default this returns 0 when unset; the overload below lets the caller choose.
        return this.bundle.getInt("key_tab_current_page");
    }

    public int getTabModuleInitPageIndex(int initValue) {
        return this.bundle.getInt("key_tab_current_page", initValue);
    }

    public String getTabModuleTabTag() {
        return this.bundle.getString("key_tab_tag");
    }

    /**
     * Generic writers: any key can be written, including the fixed keys above, whose values are
     * then overwritten.
     */
    public BaseCardListBundleWrapper putSerializable(String key, Serializable value) {
        this.bundle.putSerializable(key, value);
        return this;
    }

    public BaseCardListBundleWrapper putString(String key, String value) {
        this.bundle.putString(key, value);
        return this;
    }

    public BaseCardListBundleWrapper setAbleAddFootMargin(boolean value) {
        this.bundle.putBoolean("key.cardlist.foot.margin", value);
        return this;
    }

    public BaseCardListBundleWrapper setCardListNeedSelfBg(boolean needSelfBg) {
        this.bundle.putBoolean("key.need.set_cardlist.bg", needSelfBg);
        return this;
    }

    public BaseCardListBundleWrapper setContentRootMarginTop(int marginTop) {
        this.bundle.putInt("key_content_margin_top", marginTop);
        return this;
    }

    public BaseCardListBundleWrapper setDisplay(boolean value) {
        this.bundle.putBoolean("key_install_switch", value);
        return this;
    }

    public BaseCardListBundleWrapper setEmptyHeaderViewHeight(int height) {
        this.bundle.putInt("key_empty_header_view_height", height);
        return this;
    }

    /**
     * Stores the string "true" rather than a boolean. False removes the key instead of storing
     * false.
     */
    public BaseCardListBundleWrapper setKeepBitmapAlive(boolean keep) {
        if (keep) {
            this.bundle.putString("keep_alive", "true");
        } else {
            this.bundle.remove("keep_alive");
        }
        return this;
    }

    public BaseCardListBundleWrapper setListViewPaddingTop(int initValue) {
        this.bundle.putInt("key_listview_padding_top", initValue);
        return this;
    }

    public BaseCardListBundleWrapper setLoadDataOnPageSelect(boolean value) {
        this.bundle.putBoolean("BaseCardListFragment.load.onPageSelect.boolean", value);
        return this;
    }

    public BaseCardListBundleWrapper setLoadViewMarginTop(int marginTop) {
        this.bundle.putInt("key_loadview_margin_top", marginTop);
        return this;
    }

    public BaseCardListBundleWrapper setLoadingProgressColor(int color) {
        this.bundle.putInt("key_loading_progress_color", color);
        return this;
    }

    public BaseCardListBundleWrapper setModuleKey(String moduleKey) {
        this.bundle.putString("key_tab", moduleKey);
        return this;
    }

    public BaseCardListBundleWrapper setPageKey(String pageKey) {
        this.bundle.putString("pageKey", pageKey);
        return this;
    }

    /**
     * The path is always stored. The map is copied into a fresh nested Bundle only when it is
     * non-null, so a null map leaves any earlier nested Bundle in place. Example: {a=1, b=2}
     * becomes a sub-Bundle with string keys a and b, read back by getArguMapSubBundle.
     */
    public BaseCardListBundleWrapper setPagePathAndArguMap(String pagePath, Map<String, String> arguMap) {
        this.bundle.putString("key.cardList.of.pagepath", pagePath);
        if (arguMap != null) {
            Bundle bundle = new Bundle();
            for (String key : arguMap.keySet()) {
                bundle.putString(key, arguMap.get(key));
            }
            this.bundle.putBundle("key.cardList.of.request.arguments", bundle);
        }
        return this;
    }

    /**
     * Writes the key getPagePosition reads.
     */
    public BaseCardListBundleWrapper setPagePositon(int position) {
        this.bundle.putInt("key.cardList.of.pageposition", position);
        return this;
    }

    public BaseCardListBundleWrapper setPageType(int pageType) {
        this.bundle.putInt("key_page_type", pageType);
        return this;
    }

    public BaseCardListBundleWrapper setShowBeautyScrollListStyle(boolean showBeautyScrollListStyle) {
        this.bundle.putBoolean("view_config_viewpager_beauty_could_scroll", showBeautyScrollListStyle);
        return this;
    }

    public BaseCardListBundleWrapper setShowBeautyStyle(boolean showBeautyStyle) {
        this.bundle.putBoolean("view_config_viewpager_tabbar_beauty_style", showBeautyStyle);
        return this;
    }

    public BaseCardListBundleWrapper setShowBeautyStyleTopbar(boolean showBeautyStyleTopbarStyle) {
        this.bundle.putBoolean("view_config_viewpager_tabbar_beauty_topbar", showBeautyStyleTopbarStyle);
        return this;
    }

    public BaseCardListBundleWrapper setTabBarInvisible(boolean tabBarInvisibleStyle) {
        this.bundle.putBoolean("view_config_viewpager_tab_bar_invisible", tabBarInvisibleStyle);
        return this;
    }

    /**
     * Returns void unlike the other setters, so it ends a chain.
     */
    public void setTabJson(String json) {
        this.bundle.putString("base_group_fragment_key_tab_json", json);
    }

    public BaseCardListBundleWrapper setTabModuleData(Serializable data) {
        this.bundle.putSerializable("key_layers_data_of_tab", data);
        return this;
    }

    public BaseCardListBundleWrapper setTabModuleInitPageIndex(int initIndex) {
        this.bundle.putInt("key_tab_current_page", initIndex);
        return this;
    }

    public BaseCardListBundleWrapper setTabModuleTabTag(String tag) {
        this.bundle.putString("key_tab_tag", tag);
        return this;
    }

    /**
     * Read back by getKeyWelfareTag, which defaults to false.
     */
    public BaseCardListBundleWrapper setWelfareTag(boolean needSetWelfareTag) {
        this.bundle.putBoolean("key_welfare_tag", needSetWelfareTag);
        return this;
    }
}
