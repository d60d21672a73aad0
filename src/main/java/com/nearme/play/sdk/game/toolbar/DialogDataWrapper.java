package com.nearme.play.sdk.game.toolbar;

import java.util.ArrayList;

import app.common.GameBridge;
import app.common.ToolbarCallback;

/**
 * Content for the toolbar dialog. actionHandler, markState, statusText and detailText are not set
 * by the constructor and stay null until their setters run.
 */
public class DialogDataWrapper {
    private GameToolbar actionHandler;
    private ToolbarCallback listener;
    private MARK_STATE markState;
    private String title;
    private String subtitle;
    private String statusText;
    private String detailText;
    private String message;
    private String cancelText;
    private String confirmText;
    private GameBridge icon;
    private ArrayList<DialogListItem> primaryItems;
    private ArrayList<DialogListItem> secondaryItems;

    public DialogDataWrapper(String title,
                             String subtitle,
                             String message,
                             String cancelText,
                             String confirmText,
                             GameBridge icon,
                             ArrayList<DialogListItem> primaryListItems,
                             ArrayList<DialogListItem> secondaryListItems,
                             ToolbarCallback listener) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.icon = icon;
        this.listener = listener;
        this.primaryItems = primaryListItems;
        this.secondaryItems = secondaryListItems;
    }

    public String getMessage() {
        return message;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public GameBridge getIcon() {
        return icon;
    }

    public GameToolbar getActionHandler() {
        return actionHandler;
    }

    public ToolbarCallback getListener() {
        return listener;
    }

    public MARK_STATE getMarkState() {
        return markState;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public ArrayList<DialogListItem> getPrimaryItems() {
        return primaryItems;
    }

    public ArrayList<DialogListItem> getSecondaryItems() {
        return secondaryItems;
    }

    public void setActionHandler(GameToolbar actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setMarkState(MARK_STATE markState) {
        this.markState = markState;
    }

    /**
     * This always clears the off-shelf flag, giving MARK or UNMARK only.
     */
    public void setMarked(boolean bool) {
        this.markState = MARK_STATE.booleanToEnum(bool, false);
    }

    public void setMarkAndOffShelf(boolean isMark, boolean isOffShelf) {
        this.markState = MARK_STATE.booleanToEnum(isMark, isOffShelf);
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * The four constants cover every (isMark, isOffShelf) pair exactly once.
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
         * Because all four boolean pairs exist, the UNMARK fallback below is reached for none of
         * them.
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
         * This matches against toString(), not name(). It accepts "mark", "unmark", "off_mark" and
         * "off_unmark". Null, an empty string or any other text gives UNMARK.
         */
        public static MARK_STATE stringToEnum(String str) {
            for (int i = 0; i < MARK_STATE.values().length; i++) {
                if (MARK_STATE.values()[i].toString().equals(str)) {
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

        /**
         * This yields "off_" plus "mark" or "unmark", for example OFF_MARK gives "off_mark".
         * stringToEnum depends on this exact format.
         */
        @Override
        public String toString() {
            return (isOffShelf ? "off_" : "") + (isMark ? "mark" : "unmark");
        }
    }
}
