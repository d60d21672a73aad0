package com.nearme.play.module.recentplay;

import com.heytap.instant.game.web.proto.card.GameDto;

/**
 * A row of the footprint (recently played) lists: a date title, a game, or the closing footer; the
 * recently played page also has its header, its widget banner and a trailing placeholder.
 * getType is the list's view type: 0 for the header, 3 for a title, 1 for a game, 2 for the footer,
 * 4 for the banner, 5 for the placeholder.
 */
public class CardItem {
    private final int type;

    protected CardItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static class TitleItem extends CardItem {
        private final String title;

        public TitleItem(String title) {
            super(3);
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A played game; the flag tells whether the user has it among the favourite games.
     */
    public static class GameItem extends CardItem {
        private final GameDto game;
        private boolean favorite;

        public GameItem(GameDto game, boolean favorite) {
            super(1);
            this.game = game;
            this.favorite = favorite;
        }

        public GameDto getGame() {
            return game;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }
    }

    public static class FooterItem extends CardItem {
        public FooterItem() {
            super(2);
        }
    }

    public static class HeaderItem extends CardItem {
        public HeaderItem() {
            super(0);
        }
    }

    public static class BannerItem extends CardItem {
        public BannerItem() {
            super(4);
        }
    }

    public static class PlaceholderItem extends CardItem {
        public PlaceholderItem() {
            super(5);
        }
    }
}
