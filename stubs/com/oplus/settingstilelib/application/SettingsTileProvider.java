package com.oplus.settingstilelib.application;

// Stand-in for the settings-tile library's tile provider: a tile with its category spec, visibility and intent.
public abstract class SettingsTileProvider extends b_2 {

    public abstract Spec createSpec();

    public abstract boolean shouldShow(boolean flag);

    public abstract Void getIntent(boolean flag);

    /**
     * The settings category the tile is listed under.
     */
    public static class Spec {

        private final String category;

        public Spec(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }
    }
}
