/*
 * Holds what the game toolbar dialog shows and acts on: game identity, the host GameBridge and
 * ToolbarCallback, the primary and secondary menu lists, and a favourite state kept as MARK_STATE.
 * MARK_STATE joins two flags, marked and off shelf, into four constants and converts them to and
 * from booleans and a lowercase string form. Several getters are aliases that return the same
 * field, so callers can use either name.
 */
package com.nearme.play.sdk.game.toolbar;

import java.util.ArrayList;

import app.common.GameBridge;
import app.common.ToolbarCallback;

/**
 * Content for the toolbar dialog: the game, the host's bridge and callback, and the menu items.
 * toolbar, favoriteInfo, token and serviceUrl are not set by the constructor and stay null until
 * their setters run.
 */
public class DialogDataWrapper {
    private GameToolbar toolbar;
    private ToolbarCallback toolbarCallback;
    private MARK_STATE favoriteInfo;
    private String gameName;
    private String packageName;
    private String token;
    private String serviceUrl;
    private String appId;
    private String contentId;
    private String iconUrl;
    private GameBridge gameBridge;
    private ArrayList<DialogListItem> primaryItems;
    private ArrayList<DialogListItem> secondaryItems;

    public DialogDataWrapper(String gameName,
                             String packageName,
                             String appId,
                             String contentId,
                             String iconUrl,
                             GameBridge gameBridge,
                             ArrayList<DialogListItem> primaryListItems,
                             ArrayList<DialogListItem> secondaryListItems,
                             ToolbarCallback toolbarCallback) {
        this.gameName = gameName;
        this.packageName = packageName;
        this.appId = appId;
        this.contentId = contentId;
        this.iconUrl = iconUrl;
        this.gameBridge = gameBridge;
        this.toolbarCallback = toolbarCallback;
        this.primaryItems = primaryListItems;
        this.secondaryItems = secondaryListItems;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameName() {
        return gameName;
    }

    public GameBridge getGameBridge() {
        return gameBridge;
    }

    /**
     * Same value as getGameBridge; getCallback below does the same for getToolbarCallback.
     */
    public GameBridge getBridge() {
        return getGameBridge();
    }

    /**
     * The toolbar loads the dialog's images through the host's bridge.
     */
    public GameToolbar getImageLoader() {
        // Returns the GameToolbar given to setToolbar, null until that setter runs.
        return toolbar;
    }

    public ToolbarCallback getToolbarCallback() {
        return toolbarCallback;
    }

    public ToolbarCallback getCallback() {
        return getToolbarCallback();
    }

    public MARK_STATE getFavoriteInfo() {
        return favoriteInfo;
    }

    /**
     * The signed-in user's token the host hands the toolbar; empty while nobody is signed in.
     */
    public String getToken() {
        return token;
    }

    /**
     * The online service's address; the service menu item is shown only when it is set.
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public ArrayList<DialogListItem> getPrimaryItems() {
        return primaryItems;
    }

    public ArrayList<DialogListItem> getSecondaryItems() {
        return secondaryItems;
    }

    public void setToolbar(GameToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Three setters write favoriteInfo: this one takes a constant directly, setMarked forces off
     * shelf to false, and the two-flag form maps both flags; each later call replaces the earlier
     * value.
     */
    public void setMarkState(MARK_STATE markState) {
        this.favoriteInfo = markState;
    }

    public void setMarked(boolean marked) {
        this.favoriteInfo = MARK_STATE.booleanToEnum(marked, false);
    }

    public void setMarkState(boolean isMark, boolean isOffShelf) {
        this.favoriteInfo = MARK_STATE.booleanToEnum(isMark, isOffShelf);
    }

    /**
     * Stores the argument into token, the field getToken returns.
     */
    public void setStatus(String token) {
        this.token = token;
    }

    /**
     * Stores the argument into serviceUrl, read back by getServiceUrl.
     */
    public void setServiceName(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Each constant fixes one combination of the two flags, and all four combinations are covered.
     */
    public enum MARK_STATE {
        MARK(true, false),
        UNMARK(false, false),

        // 标记并下架
        OFF_MARK(true, true),
        // 未标记并下架
        OFF_UNMARK(false, true);

        private boolean isMark;
        private boolean isOffShelf;

        MARK_STATE(boolean isMark, boolean isOffShelf) {
            this.isMark = isMark;
            this.isOffShelf = isOffShelf;
        }

        /**
         * Scans the constants for the one whose two flags equal both arguments; since all four
         * pairs have a constant, a match is always found with the current constants. Example:
         * (true, true) returns OFF_MARK.
         */
        public static MARK_STATE booleanToEnum(boolean isMark, boolean isOffShelfs) {

            for (int i = 0; i < MARK_STATE.values().length; i++) {
                if (MARK_STATE.values()[i].isMark == isMark &&
                        MARK_STATE.values()[i].isOffShelf == isOffShelfs) {
                    return MARK_STATE.values()[i];
                }
            }
            return MARK_STATE.UNMARK;
        }

        /**
         * Matches against toString, not the enum name: "off_mark" gives OFF_MARK, while
         * "OFF_MARK", an empty string or null match nothing and give UNMARK.
         */
        public static MARK_STATE stringToEnum(String value) {
            for (int i = 0; i < MARK_STATE.values().length; i++) {
                if (MARK_STATE.values()[i].toString().equals(value)) {
                    return MARK_STATE.values()[i];
                }
            }
            return MARK_STATE.UNMARK;
        }

        public boolean isMark() {
            return isMark;
        }

        public boolean isOffShelf() {
            return isOffShelf;
        }

        @Override
        public String toString() {
            // Builds the string form that stringToEnum parses: OFF_UNMARK becomes off_unmark, MARK
            // becomes mark.
            return (isOffShelf ? "off_" : "") + (isMark ? "mark" : "unmark");
        }
    }
}
