/*
 * Renders a game zone card with a rounded background image, the game name, an online player count,
 * an online animation and a PK button. createView inflates the layout, sets the PK text and icon
 * to white, and sets up the online.json animation view with a listener that posts a delayed call
 * on a main-thread Handler after each animation end. bindView draws a theme-dependent rounded
 * background and loads the game's background image. The loader's color callback then recolors the
 * PK text and icon. The card and the PK button both report clicks with the same DTO, progress view
 * and ClickExtra.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.uiwidget.CircleSweepProgressView;

import uiutils.ImageLoader2;

import app.ui.ShapeUtils;

import carddto.ResponseInfo;

import gameinfo.GameInfo;

import callback.CardItemCallback;

public class GameZoneCardItem extends CardItem  {

    private ImageView ivGameBg;
    private ImageView ivPK;
    private TextView tvPlayerOnline;
    private TextView tvGameName;
    private TextView mTvGamePk;
    private LottieAnimationView animView;
    private View rlPkBtn;
    private CircleSweepProgressView progressView;


    /**
     * Bound to the main looper, so the delayed call posted after an animation end runs on the UI
     * thread.
     */
    private Handler handler;

    private boolean isNightMode(Context context) {
        return Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Override
    public void bindView(View itemView, int pos, final ResourceDto resourceDto, final CardItemCallback callback) {


        // Runs on every bind and targets the passed itemView rather than a cached child.
        ViewHelper.setupTouchFeedback(itemView,mItemRoot,false);

        // Read on each bind so the background fill below matches the current theme.
        final boolean nightModeFlag = isNightMode(itemView.getContext());

        if(resourceDto instanceof ResponseInfo) {
            final Context context = tvPlayerOnline.getContext();
            final ResponseInfo gameDto = (ResponseInfo) resourceDto;
            final GameInfo gameInfo = gameDto.getGameInfo();

            // Without GameInfo the views keep the previous bind's content, but the click listeners
            // below are still attached.
            if (gameInfo != null) {

                // A 16 dp rounded fill: grey at 0x99 (60%) alpha at night, black at 0x0D (about
                // 5%) alpha by day. The same drawable serves as the image placeholder below.
                GradientDrawable shapeDrawable = ShapeUtils.createRoundedDrawable(Utils.dpToPx(context,16.0F), 0, 0, Color.parseColor(nightModeFlag ? "#99494A4B" : "#0d000000"));
                this.ivGameBg.setBackgroundDrawable(shapeDrawable);

                tvGameName.setText(gameInfo.getName());


                // The color the loader reports for the image replaces the white set in createView,
                // for both the PK text and a freshly tinted PK icon.
                ImageLoader2.loadImageWithColorCallback(ivGameBg, gameInfo.getBgUrl(), color -> {
                    mTvGamePk.setTextColor(color);
                    mTvGamePk.invalidate();
                    Drawable num = createTintDrawable(context,R.drawable.ic_pk, color);
                    ivPK.setBackgroundDrawable(num);
                }, shapeDrawable);

                Long onlineCount = gameInfo.getOnlineCount();
                if (onlineCount == null) {
                    onlineCount = 0L;
                }


                // The count is concatenated to a string before formatting, so 1200 is passed as
                // "1200" with no digit grouping.
                tvPlayerOnline.setText(context.getString(R.string._playing_online,""+onlineCount));
            }


            final CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();

            // The card and the PK button send identical arguments; only the view v tells the
            // callback which one was tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null)
                        callback.onItemClick(v,progressView,gameDto,clickExtra);
                }
            });
            rlPkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null)
                        callback.onItemClick(v,progressView,gameDto,clickExtra);

                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(callback!=null)
                        callback.onItemLongClick(v,gameDto);
                    return false;
                }
            });
        }
    }

    /**
     * Wrapping and mutating gives this drawable its own state, so the tint does not spread to
     * other uses of the same resource. Returns null if the resource cannot be loaded.
     */
    public Drawable createTintDrawable(Context context,int res, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) return null;
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }


    @Override
    public View createView(Context context, int type) {

        mItemRoot = LayoutInflater.from(context).inflate(R.layout.game_zone_card_item, null);


        progressView = mItemRoot.findViewById(R.id.iv_progress);

        ivGameBg = mItemRoot.findViewById(R.id.iv_bg);
        tvPlayerOnline = mItemRoot.findViewById(R.id.tv_player_num_online);
        mTvGamePk = mItemRoot.findViewById(R.id.tv_game_pk);
        tvGameName = mItemRoot.findViewById(R.id.tv_name);
        ivPK = mItemRoot.findViewById(R.id.iv_pk);

        rlPkBtn = mItemRoot.findViewById(R.id.rl_btn_pk);


        ViewHelper.setupTouchFeedback(rlPkBtn,rlPkBtn,true);


        // White is the starting color until an image's color callback recolors these views in
        // bindView.
        mTvGamePk.setTextColor(Color.WHITE);
        Drawable num = createTintDrawable(context,R.drawable.ic_pk, Color.WHITE);
        ivPK.setBackgroundDrawable(num);

        handler = new Handler(Looper.getMainLooper());

        animView = (LottieAnimationView) mItemRoot.findViewById(R.id.iv_online_anim);

        animView.setAnimation("online.json");

        animView.d(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Replay the animation after a short pause
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is checked before use because this runs 1500 ms after the
                        // animation ends.
                        if(animView!=null) {
                            animView.o();
                        }
                    }
                }, 1500L);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animView.o();


        return mItemRoot;
    }


    public View getRootView() {
        return mItemRoot;
    }
}
