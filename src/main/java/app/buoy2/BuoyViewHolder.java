/*
 * Drives a floating view from a BuoyConfigRsp. bind picks the light or dark image and keeps
 * everything hidden until Glide has loaded it. It then shows the root, the close button if
 * enabled, and the action button if the current FloatTagManager condition allows it. Clicks are
 * routed by view id: the action button opens the configured jump URL with the manager's trace id,
 * and the close button notifies the listener, hides the view and records the close time in prefs.
 * Exposure is logged on load and again on each onResume, using the last stored ids.
 */
package app.buoy2;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.uiwidget.QgButton;

import app.instance.ServiceLocator;
import log.Logger2;
import app.res.ids.StringIds;
import app.stat2.StatCache;
import theme.DarkModeHelper;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;

import account.UserService;
import account.UserSession;

import buoy.BaseFloatTag;
import buoy.BuoyStatLogger;
import buoy.FloatTagCondition;
import buoy.FloatTagManager;
import buoy.TagConfig;

public class BuoyViewHolder extends BaseFloatTag {
    private static final String TAG = BuoyViewHolder.class.getSimpleName();

    /**
     * Starts with the value from StatCache and is replaced by the config's value when an exposure
     * is logged in onResourceReady.
     */
    String expItemId = StatCache.getInstance().getExperimentId(null);
    /**
     * Stays 0 until the first exposure; onResume logs whatever is stored at that time.
     */
    long buoyContentId = 0;

    QgButton actionButton = null;
    View closeButton = null;
    private QgRoundedImageView imageView = null;
    private BuoyConfigRsp config = null;
    private View rootView;

    /**
     * With a null rootView this returns before storing or wiring anything. Otherwise all three
     * child views must be non-null, since each gets this holder as its click listener.
     */
    public BuoyViewHolder(View rootView,QgButton actionButton,View closeButton,QgRoundedImageView imageView) {
        if (rootView == null) return;

        this.rootView = rootView;

        this.actionButton = actionButton;
        actionButton.setOnClickListener(this);
        this.closeButton = closeButton;
        closeButton.setOnClickListener(this);
        this.imageView = imageView;
        imageView.setOnClickListener(this);

        // On Android 12 and later with gesture navigation, the root gets a 5 dp bottom margin. The
        // cast needs rootView's layout params to be CoordinatorLayout.LayoutParams, as they are
        // for a child of a CoordinatorLayout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if(SystemBarUtil.isGestureNavigation(this.rootView.getContext())){

                android.view.ViewGroup.MarginLayoutParams marginLayoutParams = (CoordinatorLayout.LayoutParams) this.rootView.getLayoutParams();
                marginLayoutParams.setMargins(0,0,0, DisplayUtils.dpToPxByResources(this.rootView.getResources(), 5f));
                this.rootView.setLayoutParams(marginLayoutParams);
            }
        }

        // Starts hidden; only a successful image load in bind makes it visible.
        this.rootView.setVisibility(View.GONE);
    }

    @Override
    public void show(int i) {

    }

    @Override
    public void bind(Object object) {

        // Any non-null object of another type makes this cast throw ClassCastException; null just
        // hides the root.
        BuoyConfigRsp buoyConfig = (BuoyConfigRsp) object;

        if(buoyConfig == null){
            rootView.setVisibility(View.GONE);
            return;
        }

        this.config = buoyConfig;

        closeButton.setVisibility(buoyConfig.getEnableClose() == 1? View.VISIBLE: View.GONE);
        actionButton.setText(buoyConfig.getDesc());

        final String imgUrl;
        if(DarkModeHelper.isDarkMode(imageView.getContext())){
            imgUrl = buoyConfig.getDarkPicUrl();
        }else{
            imgUrl = buoyConfig.getPicUrl();
        }

        // Both buttons stay hidden until the image is ready, whatever the line above set.
        // onResourceReady then applies the enableClose rule again, where 1 shows the close button.
        closeButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        Glide.with(rootView.getContext()).load(imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger2.debug(TAG, "load img onLoadFailed " + "隐藏浮标");
                rootView.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                rootView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(buoyConfig.getEnableClose() == 1? View.VISIBLE: View.GONE);

                TagConfig currentTagConfig = FloatTagManager.INSTANCE.getCurrentBuilder();
                if (currentTagConfig != null) {
                    FloatTagCondition condition = currentTagConfig.getCondition();
                    // The action button and the exposure log depend on the current tag's condition
                    // being a SuspensionTagCondition that allows 3. With any other condition type, the
                    // button keeps the GONE state set earlier.
                    if (condition instanceof SuspensionTagCondition) {
                        if (condition.canShow(3)) {
                            actionButton.setVisibility(View.VISIBLE);

                            // Copying the ids here lets onResume repeat the exposure with the same
                            // values.
                            expItemId = config.getExpItemId();
                            buoyContentId = config.getBuoyContentId();
                            BuoyStatLogger.INSTANCE.logSuspensionExposure(buoyContentId, expItemId);
                        }else {
                            actionButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no current tag config the action button stays hidden and no exposure is
                    // logged.
                    actionButton.setVisibility(View.GONE);
                }
                Logger2.debug(TAG, "load img success");
                // Returning false lets Glide still set the drawable into imageView.
                return false;
            }
        }).dontAnimate().into(imageView);

    }

    @Override
    public void onResume() {
        // Runs on every resume, even if the view is hidden or was never bound, with whatever ids
        // are stored.
        BuoyStatLogger.INSTANCE.logSuspensionExposure(buoyContentId, expItemId);
    }

    @Override
    public void onClick(View view) {

        if(view == null ) return;

        // The image view shares this listener; a click on a view whose id matches neither button
        // does nothing.
        int currId = view.getId();
        if(currId == actionButton.getId()){
            // A missing config, an empty jump URL or no network (which shows a toast) ends the
            // click before any click log.
            if(rootView == null || config == null){
                return;
            }


            if(TextUtils.isEmpty(config.getJumpUrl())){
                return;
            }

            if(!NetworkMonitor.isNetworkAvailable(rootView.getContext())){
                ToastHelper.show(StringIds.network_unavailable);
                return;
            }

            // Game links need a ready user session. Without one, this calls login and stops
            // without logging or jumping.
            if(config.getJumpUrl().startsWith("oap://qg/game") && !UserSession.isReady()){
                ServiceLocator.getInstance(UserService.class).login();
                return;
            }

            BuoyStatLogger.INSTANCE.logSuspensionClick(config.getBuoyContentId(), "yes", config.getExpItemId());
            // The jump carries FloatTagManager's current trace id.
            JumpRouter.jumpWithTrace(rootView.getContext(), config.getJumpUrl(), FloatTagManager.INSTANCE.getTraceId());

        }else if(currId == closeButton.getId()){
            BuoyStatLogger.INSTANCE.logSuspensionClick(config.getBuoyContentId(), "no", config.getExpItemId());
            if(getListener() != null){
                // The listener is told before the root is hidden and the close time is saved.
                getListener().onAction(3);
            }
            rootView.setVisibility(View.GONE);

            // Stores the close time as epoch milliseconds and writes it asynchronously.
            QuickGamePrefs.getPrefStore(rootView.getContext()).putAsync("close_btn_time3", System.currentTimeMillis());
        }
    }
}
