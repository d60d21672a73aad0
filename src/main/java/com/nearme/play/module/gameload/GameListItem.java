/*
 * Row model for the download manager lists: a base type carrying an itemType code, plus three
 * subclasses that set it in their constructors. The codes are 0 for a game row, 1 for a "more" row
 * and 2 for a section title. The fragments build lists of these in fillDataList and hand them to
 * GameDownloadManagerAdapter.
 */
package com.nearme.play.module.gameload;

import com.nearme.play.model.data.entity.GameDownloadInfo;

public class GameListItem {
    /**
     * Set only by the subclass constructors. A plain GameListItem keeps 0, the same code as
     * GameItem.
     */
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public static class TitleItem extends GameListItem {
        private String title;

        public TitleItem(String title) {
            this.title = title;
            itemType = 2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "TitleItem{" +
                    "title='" + title + '\'' +
                    '}';
        }
    }

    public static class GameItem extends GameListItem {
        private GameDownloadInfo gameInfo;
        /**
         * Both flags start false and change only through the setters below; the fragments never
         * call them.
         */
        private boolean isVisibility = false;
        private boolean isExpanded = false;

        public GameItem(GameDownloadInfo gameInfo) {
            this.itemType = 0;
            this.gameInfo = gameInfo;
        }

        public GameDownloadInfo getGameInfo() {
            return gameInfo;
        }

        public void setGameInfo(GameDownloadInfo gamesDownloadInfo) {
            this.gameInfo = gamesDownloadInfo;
        }

        public boolean isVisible() {
            return isVisibility;
        }

        public void setVisible(boolean visible) {
            isVisibility = visible;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        @Override
        public String toString() {
            return "GameItem{" +
                    "gamesDownloadInfo=" + gameInfo +
                    ", isVisibility=" + isVisibility +
                    ", isExpanded=" + isExpanded +
                    '}';
        }
    }

    /**
     * Holds text that is already formatted, such as the remaining-count string built once more
     * than two entries exist.
     */
    public static class MoreItem extends GameListItem {
        private String text;

        public MoreItem(String text) {
            this.text = text;
            itemType = 1;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
