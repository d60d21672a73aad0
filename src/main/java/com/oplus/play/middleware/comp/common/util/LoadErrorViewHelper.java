/*
 * Manages an error/empty-state panel and an optional loading animation that sit inside a
 * caller-supplied ViewGroup. The constructor finds or inflates both views as children of that
 * root, wires the click handlers, and registers a layout listener so that a top margin requested
 * before measurement is applied later. Callers switch between states with showLoading, showStatus
 * and its shortcuts. showStatus reads an ErrorStatus, sets an animation or a themed icon, the
 * title, subtitle and action text, toggles visibility, and then calls reset on the shared enum
 * constant, so description and subtitle overrides made through its setters last for one showStatus
 * call only.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.oplus.anim.EffectiveAnimationView;
import com.nearme.play.app.BaseApp;

import util.DensityUtils;
import log.Logger2;
import com.nearme.play.R;
import app.res.ids.ViewIds;
import theme.DarkModeHelper;
import app.util.NetworkMonitor;

public class LoadErrorViewHelper {
    /**
     * 设置提示样式
     */
    public enum ErrorStatus {
        /**
         * 取消提示
         */
        NONE(-1, -1, -1, false),
        /**
         * 网络不可用
         */
        NO_INTERNET(0, -1, R.string.no_internet),
        /**
         * 服务器开小差
         */
        REQUEST_ERROR(1, -1, R.string.request_error),
        /**
         * 内容空空如也
         */
        NO_DATA(2, -1, R.string.no_data),
        /**
         * 搜索无结果
         */
        SEARCH_NO_RESULT(3, -1, R.string.request_error),
        /**
         * 暂无游戏记录
         */
        NO_GAME_RECORD(4, -1, R.string.no_game_record),
        /**
         * 暂无收藏
         */
        NO_FAVORITES(5, -1, R.string.no_favorites),
        /**
         * 暂无优惠券
         */
        NO_COUPON(6, R.drawable.no_coupon_icon, R.string.no_coupon, false);

        /**
         * Compared by showStatus and onActionClick to pick the action button and its behaviour.
         */
        private final int id;
        /**
         * Most constants pass -1 here because they default to an animation rather than a static
         * icon.
         */
        private int errorIcon;
        private int errorDesc;
        private int errorSubDesc;
        /**
         * Defaults to true through the three-argument constructor, and decides whether showStatus
         * uses showAnimatedError or a static icon.
         */
        private boolean anim;

        ErrorStatus(int id, @DrawableRes int icon, @StringRes int desc) {
            this(id, icon, desc, true);
        }

        ErrorStatus(int id, @DrawableRes int icon, @StringRes int desc, boolean anim) {
            errorDesc = desc;
            errorIcon = icon;
            this.id = id;
            this.anim = anim;
        }

        public @StringRes
        int getErrorDesc() {
            return errorDesc;
        }

        public int getErrorIcon() {
            return errorIcon;
        }

        public @StringRes int getErrorSubDesc() {
            return errorSubDesc;
        }

        public int getId() {
            return id;
        }

        public boolean isAnim() {
            return anim;
        }

        /**
         * Runs at the end of showStatus. It restores the default description and clears the
         * subtitle. The icon is restored only for NO_COUPON, and the anim flag is never restored,
         * so setAnim and setErrorIcon changes persist on the shared constant.
         */
        public void reset() {
            errorSubDesc = 0;
            if (this == NO_INTERNET) {
                errorDesc = R.string.no_internet;
            } else if (this == REQUEST_ERROR) {
                errorDesc = R.string.request_error;
            } else if (this == NO_DATA) {
                errorDesc = R.string.no_data;
            } else if (this == SEARCH_NO_RESULT) {
                errorDesc = R.string.request_error;
            } else if (this == NO_GAME_RECORD) {
                errorDesc = R.string.no_game_record;
            } else if (this == NO_FAVORITES) {
                errorDesc = R.string.no_favorites;
            } else if (this == NO_COUPON) {
                errorDesc = R.string.no_coupon;
                errorIcon = R.drawable.no_coupon_icon;
            }
        }

        /**
         * Each setter mutates the single shared enum constant and returns it for chaining, for
         * example showStatus(ErrorStatus.NO_DATA.setErrorSubDesc(id)).
         */
        public ErrorStatus setAnim(boolean anim) {
            this.anim = anim;
            return this;
        }

        public ErrorStatus setErrorDesc(@StringRes int errorDesc) {
            this.errorDesc = errorDesc;
            return this;
        }

        public ErrorStatus setErrorIcon(@DrawableRes int errorIcon) {
            this.errorIcon = errorIcon;
            return this;
        }

        public ErrorStatus setErrorSubDesc(@StringRes int errorSubDesc) {
            this.errorSubDesc = errorSubDesc;
            return this;
        }
    }

    private ViewGroup rootView;
    private View.OnClickListener clickListener;
    private COUIEmptyStateView emptyStateView;
    private View errorView;
    private String defaultTitle;
    private String defaultDesc;
    private TextView subtitleView;
    private TextView actionView;

    private View animContainer;
    private EffectiveAnimationView animationView;
    private ErrorStatus status;
    private float pendingTopMargin;

    public LoadErrorViewHelper(ViewGroup root, View.OnClickListener listener) {
        this(root, true, listener);
    }

    public LoadErrorViewHelper(ViewGroup root, boolean needAnim, View.OnClickListener listener) {
        init(root, needAnim, listener);
    }

    /**
     * In dark mode, four known light icons map to their dark variants. Any other id, including -1,
     * is returned unchanged, as is every id in light mode.
     */
    private @DrawableRes
    int adaptIconForTheme(@DrawableRes int icon) {
        if (DarkModeHelper.isDarkMode(emptyStateView.getContext())) {
            if (icon == R.drawable.error_icon) {
                return R.drawable.error_icon_dark;
            } else if (icon == R.drawable.empty_icon) {
                return R.drawable.empty_icon_dark;
            } else if (icon == R.drawable.no_coupon_icon) {
                return R.drawable.no_coupon_icon_dark;
            } else if (icon == R.drawable.notice_icon) {
                return R.drawable.notice_icon_dark;
            }
        }
        return icon;
    }

    private void init(ViewGroup root, boolean needAnim, View.OnClickListener listener) {
        this.rootView = root;
        Resources res = root.getContext().getResources();
        this.defaultTitle = res.getString(R.string.default_error_title);
        this.defaultDesc = res.getString(R.string.request_error);
        // The error view must be found or added before emptyStateView, subtitleView and actionView
        // are looked up inside it below. If a view with that id already exists under the root, it
        // is reused instead of being added a second time.
        this.errorView = findOrInflateView(ViewIds.error_view, R.layout.load_error_view);
        if (needAnim) {
            this.animContainer = findOrInflateView(ViewIds.loading_view, R.layout.loading_view);
            this.animationView = animContainer.findViewById(ViewIds.loading_animation);
        }
        this.emptyStateView = errorView.findViewById(ViewIds.empty_state_view);
        // The listener is kept in a field so that the exact same instance can be unregistered
        // later in onGlobalLayout.
        this.layoutListener = this::onGlobalLayout;
        errorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        this.subtitleView = errorView.findViewById(R.id.subtitle);
        this.actionView = errorView.findViewById(ViewIds.action_text);
        this.clickListener = listener;
        emptyStateView.setOnClickListener(this::onEmptyStateClick);
        emptyStateView.setOnButtonClickListener(this::onActionClick);
    }

    /**
     * The layout is inflated with attachToRoot false so that the root's layout params are
     * generated, then it is appended as the root's last child.
     */
    private View findOrInflateView(int viewId, int viewLayout) {
        View view = rootView.findViewById(viewId);
        if (view == null) {
            view = LayoutInflater.from(rootView.getContext())
                    .inflate(viewLayout, rootView, false);
            rootView.addView(view);
        }
        return view;
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Reapplies a margin stored by applyTopMargin on each layout pass. The listener stays
     * registered until the error view reports a non-zero measured height, and only then removes
     * itself.
     */
    private void onGlobalLayout() {
        if (pendingTopMargin > 0) {
            applyTopMargin(pendingTopMargin);
        }
        if (errorView.getMeasuredHeight() > 0) {
            errorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Nothing happens, not even the click report, when no listener is set. The listener always
     * receives emptyStateView, not the clicked view.
     */
    private void onEmptyStateClick(View view) {
        if (clickListener != null) {
            ClickReporter.report(view);
            clickListener.onClick(emptyStateView);
        }
    }

    private void onActionClick(View view) {
        // A null status (showStatus never called, or last called with null) is handled like
        // NO_INTERNET and opens the airplane-mode settings screen. NEW_TASK lets the start succeed
        // even from a non-activity context. REQUEST_ERROR forwards to the click listener; every
        // other status does nothing.
        if (status == null || status.getId() == ErrorStatus.NO_INTERNET.getId()) {
            Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } else if (status != null && status.getId() == ErrorStatus.REQUEST_ERROR.getId()) {
            if (clickListener != null) {
                clickListener.onClick(emptyStateView);
            }
        }
    }

    private void playDarkAnimation() {
        // The light and dark loading assets are chosen by showLoading, which posts one of these
        // two methods to the view's queue.
        animationView.setAnimation("loading_night.json");
        animationView.v();
    }

    private void playLightAnimation() {
        animationView.setAnimation("loading.json");
        animationView.v();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Maps a status to an animation name and appends the current theme. For example, NO_DATA in
     * dark mode yields "error_tip/no_content_dark.json". NO_INTERNET and REQUEST_ERROR share one
     * asset. NONE, NO_COUPON and any other status get none, and nothing is posted for them.
     */
    public void showAnimatedError(ErrorStatus status) {
        String type = null;
        switch (status) {
            case NO_INTERNET:
            case REQUEST_ERROR:
                type = "no_network";
                break;
            case NO_DATA:
                type = "no_content";
                break;
            case SEARCH_NO_RESULT:
                type = "no_search_result";
                break;
            case NO_GAME_RECORD:
                type = "no_game_history";
                break;
            case NO_FAVORITES:
                type = "no_favorites";
                break;
            default:
                break;
        }
        if (type != null) {
            String theme = DarkModeHelper.isDarkMode(emptyStateView.getContext())
                    ? "dark" : "light";
            emptyStateView.setAnimFileName("error_tip/" + type + "_" + theme + ".json");
            // The follow-up call on the empty-state view is delayed by 300 ms after the file name
            // is set.
            emptyStateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyStateView.l();
                }
            }, 300);
        }
    }

    /**
     * Null hides both the loading container and the error view and returns early, without calling
     * reset. NONE skips all content setup but still hides the loading animation and the action
     * text, hides the error view, and is reset.
     */
    public void showStatus(ErrorStatus errorStatus) {
        status = errorStatus;
        if (errorStatus == null) {
            if (animContainer != null && animationView != null) {
                animContainer.setVisibility(View.GONE);
                animationView.i();
            }
            errorView.setVisibility(View.GONE);
            return;
        }
        int newStatusId = errorStatus.getId();
        if (errorStatus != ErrorStatus.NONE) {
            if (errorStatus.isAnim()) {
                showAnimatedError(errorStatus);
            } else {
                // Non-animated statuses get a static icon, swapped for its dark variant when dark
                // mode is active.
                int iconId = adaptIconForTheme(errorStatus.getErrorIcon());
                emptyStateView.setImageRes(iconId);
            }
            emptyStateView.setTitleText(errorStatus.getErrorDesc());
            // A subtitle shows only when a non-zero resource id was set through setErrorSubDesc
            // since the last reset.
            if (errorStatus.getErrorSubDesc() != 0) {
                subtitleView.setVisibility(View.VISIBLE);
                emptyStateView.setSubtitle(errorStatus.getErrorSubDesc());
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
        // Every non-null status hides the loading animation, so loading and the error panel are
        // not left visible together.
        if (animContainer != null && animationView != null) {
            animContainer.setVisibility(View.GONE);
            animationView.i();
        }
        // Only NO_INTERNET and REQUEST_ERROR get an action button. Its click is handled by
        // onActionClick.
        if (ErrorStatus.NO_INTERNET.getId() == newStatusId) {
            actionView.setVisibility(View.VISIBLE);
            emptyStateView.setActionText(R.string.no_internet_action);
        } else if (ErrorStatus.REQUEST_ERROR.getId() == newStatusId) {
            actionView.setVisibility(View.VISIBLE);
            emptyStateView.setActionText(R.string.request_error_action);
        } else {
            actionView.setVisibility(View.GONE);
        }
        if (errorStatus == ErrorStatus.NONE) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        // Reverts one-shot overrides so that the next use of this constant starts from its default
        // text.
        errorStatus.reset();
    }

    public void showNoInternetIfOffline() {
        // Uses the application instance as context, so it works without an attached view.
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            showNoInternet();
        }
    }

    public ErrorStatus getStatus() {
        return status;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getAnimContainer() {
        return animContainer;
    }

    /**
     * Hides the error panel first. The animation runs only when the helper was built with
     * needAnim, because otherwise both animation fields stay null. Posting defers playback to the
     * view's message queue.
     */
    public void showLoading() {
        errorView.setVisibility(View.GONE);
        if (animContainer != null && animationView != null) {
            animContainer.setVisibility(View.VISIBLE);
            if (DarkModeHelper.isDarkMode(animContainer.getContext())) {
                animContainer.post(this::playDarkAnimation);
            } else {
                animContainer.post(this::playLightAnimation);
            }
        }
    }

    public void showNoData() {
        showStatus(ErrorStatus.NO_DATA);
    }

    public void showNoInternet() {
        showStatus(ErrorStatus.NO_INTERNET);
    }

    public void clearStatus() {
        showStatus(ErrorStatus.NONE);
    }

    public void wrapTitleWidth() {
        // Switches the title to WRAP_CONTENT width, leaving every other layout param unchanged.
        TextView textView = emptyStateView.findViewById(ViewIds.title);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);
    }

    public void showRequestError() {
        showStatus(ErrorStatus.REQUEST_ERROR);
    }

    /**
     * When online, this shows REQUEST_ERROR and then overwrites the title. The title must be set
     * after showStatus, which would otherwise replace it with the default description. A null or
     * empty tip falls back to the default request-error text. When offline, the tip is ignored and
     * NO_INTERNET is shown.
     */
    public void showCustomTip(String customTip) {
        Logger2.log("LoadErrorViewHelper", "setTipIcon customTip "+customTip);
        if (NetworkMonitor.isNetworkAvailable(emptyStateView.getContext())) {
            showStatus(ErrorStatus.REQUEST_ERROR);
            if (!TextUtils.isEmpty(customTip)) {
                emptyStateView.setTitleText(customTip);
            } else {
                emptyStateView.setTitleText(R.string.request_error);

            }
        } else {
            showStatus(ErrorStatus.NO_INTERNET);
        }
    }

    /**
     * Converts dp to pixels via DensityUtils only once the error view has a measured height.
     * Before that, the value is stored in pendingTopMargin, and onGlobalLayout applies it on a
     * later layout pass.
     */
    public void applyTopMargin(float dpTopMargin) {
        if (errorView.getMeasuredHeight() > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emptyStateView
                    .getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(emptyStateView.getContext(), dpTopMargin);
            emptyStateView.setLayoutParams(params);
        } else {
            pendingTopMargin = dpTopMargin;
        }
    }
}
