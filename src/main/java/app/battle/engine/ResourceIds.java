package app.battle.engine;

import com.nearme.play.R;

/**
 * View ids of the game loading screens: the battle loading view (both players' icons, names and
 * progress, the tips), the single-game loading view and the splash ad's bottom bar.
 */
public final class ResourceIds {
    public static final int loadingViewId = R.id.loading_view;

    public static final int leftIcon = R.id.left_icon;
    public static final int leftLabel = R.id.left_label;
    public static final int leftProgressBar = R.id.left_progress_bar;
    public static final int rightIcon = R.id.right_icon;
    public static final int rightLabel = R.id.right_label;
    public static final int rightProgressBar = R.id.right_progress_bar;
    public static final int tipsView = R.id.tips_view;

    public static final int iconFirst = R.id.icon_first;
    public static final int iconSecond = R.id.icon_second;
    public static final int iconThird = R.id.icon_third;
    public static final int progressBar = R.id.progress_bar;

    public static final int splashProgressBar = R.id.splash_progress_bar;
    public static final int progressText = R.id.progress_text;

    private ResourceIds() {
    }
}
