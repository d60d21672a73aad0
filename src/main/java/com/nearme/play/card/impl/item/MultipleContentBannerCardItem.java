/*
 * Renders one item of a multi-content banner card whose layout and content depend on the integer
 * from getType2() on the bound GameDetailDto. createView must run first, because it inflates the
 * item layout and caches the child views in fields that bindView and the other methods reuse on
 * every bind. bindView shows or hides those views for each type and fills them with background
 * images, a Lottie animation, game rows, icon tags or a countdown. It also wires click and
 * long-click callbacks to the caller's CardItemCallback. Two pieces of state carry over between
 * binds: the countdown timer in mStartTime and the isLoadSuccess flag that startLottie checks.
 * getExposureData turns the games of one resource in the card into exposure entries numbered from
 * 1.
 */
package com.nearme.play.card.impl.item;

import render.ImageUrlChecker;
import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ColorParser;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BitmapFillet;
import com.nearme.play.card.impl.util.CardLottieJsonManager;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.RoundLayout;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.image.GifLoadListener;
import app.image.ImageLoader;

import imageload.ImageLoadListener;

import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DisplayUtils;

/**
 * The same views are rebound many times, so a view that a branch of bindView does not set keeps
 * whatever state the previous bind left on it.
 */
public class MultipleContentBannerCardItem extends CardItem {

    private static final String TAG = "MultipleContentBannerCardItem";

    /**
     * Assigned in createView and used later to inflate rows, read strings and convert dp, so it is
     * null until createView has run.
     */
    private Context mContext;
    private QgRoundedImageView mContainerBg;
    private LottieAnimationView mBannerItemLottie;
    private QgTextView mBannerItemTitle;
    private ComponentCardLabelView mBannerItemLabel;
    private QgTextView mBannerItemBottomLabel;
    private ViewGroup mBannerItemBottomLabelContainer;
    private ImageView mBannerItemBottomLabelContainerBg;
    private QgTextView mBannerItemBottomDownTime;
    private LinearLayout mBannerItemGameContainer;
    /**
     * Countdown started by a type 4 bind. It is kept so that the next type 4 bind can cancel it
     * before starting another.
     */
    private CountDownTimer mStartTime;
    private RoundLayout mBannerItemIconContainer;
    /**
     * Becomes true once Lottie JSON has been applied, either directly or through the late-arrival
     * listener. Nothing in this class sets it back to false.
     */
    private boolean isLoadSuccess = false;

    /**
     * Measures the text with UNSPECIFIED specs to get the width it would take without constraints.
     * It then sizes the background image to that width and a fixed 24 dp height, so the pill
     * behind the label matches the current text. Call it after setText, or it measures the old
     * text.
     */
    private void setLabelBgLayoutParams(TextView textView) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        int measuredWidth = textView.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(measuredWidth, DisplayUtils.dpToPxByResources(mContext.getResources(), 24.0F));
        mBannerItemBottomLabelContainerBg.setLayoutParams(layoutParams);
    }

    /**
     * Shows the bottom label with a fixed task-complete string and resizes its background to fit.
     * It relies on createView having filled the fields.
     */
    public void TaskCompleteDes() {
        mBannerItemBottomLabelContainer.setVisibility(View.VISIBLE);
        mBannerItemBottomLabel.setVisibility(View.VISIBLE);
        mBannerItemBottomLabel.setText(R.string.card_text_multiple_task_complete_des);
        setLabelBgLayoutParams(mBannerItemBottomLabel);
    }

    @Override
    public View createView(Context context, int position) {
        mContext = context;
        // With a null parent the inflated root comes back unattached, the attach flag has no
        // effect, and the root's layout attributes are not applied.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.multiple_content_banner_card_item, null, true);
        // 容器背景
        mContainerBg = mItemRoot.findViewById(R.id.container_bg);
        //lottie
        mBannerItemLottie = mItemRoot.findViewById(R.id.banner_item_lottie);
        // 卡片标题
        mBannerItemTitle = mItemRoot.findViewById(R.id.banner_item_title);
        //下方标题
        mBannerItemLabel = mItemRoot.findViewById(R.id.banner_item_label);
        // 卡片下方标签
        mBannerItemBottomLabel = mItemRoot.findViewById(R.id.banner_item_bottom_label);
        mBannerItemBottomLabelContainer = mItemRoot.findViewById(R.id.banner_item_bottom_label_container);
        mBannerItemBottomLabelContainerBg = mItemRoot.findViewById(R.id.banner_item_bottom_label_container_bg);
        // 卡片下方倒计时
        mBannerItemBottomDownTime = mItemRoot.findViewById(R.id.banner_item_bottom_down_time);
        //类型2的游戏列表
        mBannerItemGameContainer = mItemRoot.findViewById(R.id.banner_item_game_container);
        //类型3的游戏图标icon
        mBannerItemIconContainer = mItemRoot.findViewById(R.id.banner_icon_container);
        // Gives the whole item touch feedback, using the root as both the touched view and the
        // view that shows the feedback.
        ViewHelper.setTouchFeedback(mItemRoot, mItemRoot, true);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int position, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        // A null resource leaves every view and listener as the previous bind left them.
        if (null == resourceDto) {
            return;
        }
        // Any ResourceDto that is not a GameDetailDto fails here with ClassCastException.
        final GameDetailDto gameDetailDto = (GameDetailDto) resourceDto;
        // Light grey placeholder, used only while the game icons in type 2 rows load.
        int defaultColor = ColorParser.parseColor("#EEEEEE");
        final ColorDrawable drawable = new ColorDrawable(defaultColor);
        // Selects the branch below. A value outside 1 to 5 gets only the title, the subtitle and
        // the listeners.
        int type = gameDetailDto.getType2();
        // Title and label are hidden first, so an empty value in the new data does not leave the
        // previous item's text showing.
        mBannerItemTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gameDetailDto.getTitle())) {
            mBannerItemTitle.setVisibility(View.VISIBLE);
            mBannerItemTitle.setText(gameDetailDto.getTitle());
        }
        mBannerItemLabel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gameDetailDto.getSubtitle())) {
            mBannerItemLabel.setVisibility(View.VISIBLE);
            mBannerItemLabel.setText(gameDetailDto.getSubtitle());
        }
        if (type == 1) {
            mBannerItemIconContainer.setVisibility(View.GONE);
            mBannerItemGameContainer.setVisibility(View.GONE);
            mBannerItemBottomDownTime.setVisibility(View.GONE);
            mBannerItemLottie.setVisibility(View.GONE);
            mBannerItemBottomLabel.setVisibility(View.GONE);
            mBannerItemBottomLabelContainer.setVisibility(View.GONE);
            // The description fills the bottom label. The pill behind it is resized to the text;
            // with no description the label stays hidden.
            if (!TextUtils.isEmpty(gameDetailDto.getDesc())) {
                mBannerItemBottomLabelContainer.setVisibility(View.VISIBLE);
                mBannerItemBottomLabel.setVisibility(View.VISIBLE);
                mBannerItemBottomLabel.setText(gameDetailDto.getDesc());
                setLabelBgLayoutParams(mBannerItemBottomLabel);
            }
            // Looks up cached Lottie JSON for this card code and the item's odsKey. An empty
            // result means the JSON is not available yet.
            String cardJson = CardLottieJsonManager.getInstance().getCardJson(String.valueOf(1037), gameDetailDto.getOdsKey());
            // Only version 1 shows the animation view. For any other version it stays hidden from
            // the step above.
            if (gameDetailDto.getVersion() == 1) {
                mBannerItemLottie.setVisibility(View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(cardJson)) {
                        isLoadSuccess = true;
                        mBannerItemLottie.setAnimationFromJson(cardJson, gameDetailDto.getOdsKey());
                        // A repeat count of 2 plays the animation three times in all: the first
                        // run plus two repeats.
                        mBannerItemLottie.setRepeatCount(2);
                        mBannerItemLottie.playAnimation();
                    } else {
                        // When the JSON is not cached yet, a listener waits for it. The listener
                        // plays only JSON whose odsKey matches this item's key, so JSON arriving
                        // for other items is ignored.
                        CardLottieJsonManager.getInstance().addOnCardJsonListeners(String.valueOf(1037),
                                new CardLottieJsonManager.OnCardJsonListener() {
                                    @Override
                                    public void onAdd(String odsKey, String jsonData) {
                                        if (!TextUtils.isEmpty(odsKey) && !TextUtils.isEmpty(gameDetailDto.getOdsKey())
                                                && odsKey.equals(gameDetailDto.getOdsKey()) && !TextUtils.isEmpty(jsonData)) {
                                            isLoadSuccess = true;
                                            mBannerItemLottie.setAnimationFromJson(jsonData, gameDetailDto.getOdsKey());
                                            mBannerItemLottie.setRepeatCount(2);
                                            mBannerItemLottie.playAnimation();
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    // Any exception while setting or playing the animation is printed, and the
                    // bind continues with the background image.
                    e.printStackTrace();
                }
            }
            // The picture URL sets the container background. GIF URLs are loaded as an animated
            // drawable, and other URLs as a plain bitmap.
            if (!TextUtils.isEmpty(gameDetailDto.getPicUrl())) {
                // gif加载操作
                if (ImageUrlChecker.isGif(gameDetailDto.getPicUrl())) {
                    ImageLoader.loadWithListener(mContext, gameDetailDto.getPicUrl(), new GifLoadListener() {
                        @Override
                        public boolean onLoadingComplete(String s, GifDrawable gifDrawable) {
                            mContainerBg.setImageDrawable(gifDrawable);
                            // A loop count of -1 is Glide's value for looping forever, so the GIF
                            // background keeps playing.
                            gifDrawable.setLoopCount(-1);
                            gifDrawable.start();
                            return false;
                        }

                        @Override
                        public boolean onLoadingFailed(String s, Exception e) {
                            return false;
                        }
                    });
                } else {
                    // A static image is set as a bitmap once it has loaded. If loading fails, the
                    // background keeps its earlier content.
                    ImageLoader.loadImageWithCallback(mContainerBg, gameDetailDto.getPicUrl(), new ImageLoadListener() {
                        @Override
                        public void onLoadingStarted(String s) {

                        }

                        @Override
                        public boolean onLoadingComplete(String s, Bitmap bitmap) {
                            mContainerBg.setImageBitmap(bitmap);
                            return true;
                        }

                        @Override
                        public boolean onLoadingFailed(String s, Exception e) {
                            return false;
                        }
                    });
                }
            }
        } else if (type == 2) {
            // Type 2 shows a row for each game and hides every other bottom view.
            final List<GameDto> gameDtoList = gameDetailDto.getGames();
            mBannerItemBottomLabelContainer.setVisibility(View.GONE);
            mBannerItemBottomLabel.setVisibility(View.GONE);
            mBannerItemIconContainer.setVisibility(View.GONE);
            mBannerItemGameContainer.setVisibility(View.VISIBLE);
            mBannerItemBottomDownTime.setVisibility(View.GONE);
            mBannerItemLottie.setVisibility(View.GONE);
            // The background is recoloured only when extra is set. Otherwise it keeps the image or
            // colour from the previous bind.
            if (!TextUtils.isEmpty(gameDetailDto.getExtra())) {
                // Starts at 0, which ColorDrawable draws as fully transparent.
                int color = 0;
                try {
                    if (!TextUtils.isEmpty(gameDetailDto.getExtra())) {
                        color = ColorParser.parseColor(gameDetailDto.getExtra());
                    }
                } catch (NumberFormatException numberFormatException) {
                    // NumberFormatException is a subclass of IllegalArgumentException, so it lands
                    // here first and the colour stays 0 (transparent). Any other
                    // IllegalArgumentException falls through to black.
                    numberFormatException.printStackTrace();
                } catch (IllegalArgumentException e) {
                    color = ColorParser.parseColor("#000000");
                }
                final ColorDrawable colorDrawable = new ColorDrawable(color);
                if (mContainerBg != null) {
                    mContainerBg.setImageDrawable(colorDrawable);
                }
            }
            // The game list is built only with two or more games; children from any earlier bind
            // are cleared first, so with fewer the container is left empty.
            mBannerItemGameContainer.removeAllViews();
            if (gameDtoList != null && gameDtoList.size() >= 2) {
                for (int i = 0; i < gameDtoList.size(); i++) {
                    // A new row is inflated for each game on every bind. It is attached to the
                    // container at the end of the loop.
                    View childView = LayoutInflater.from(mContext).inflate(R.layout.multiple_content_banner_game_item, null, false);
                    final QgRoundedImageView item_icon = (QgRoundedImageView) childView.findViewById(R.id.item_icon);
                    final QgTextView item_name = (QgTextView) childView.findViewById(R.id.item_name);
                    final QgTextView item_play = (QgTextView) childView.findViewById(R.id.item_play);
                    if (!TextUtils.isEmpty(gameDetailDto.getExtra())) {
                        // A malformed extra value is caught here as in the background above, and
                        // the text keeps its default colour.
                        try {
                            item_play.setTextColor(ColorParser.parseColor(gameDetailDto.getExtra()));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each game must carry a non-null GameInfo, since its icon URL and name are
                    // read from it directly.
                    ImageLoader.loadImageWithDrawable(item_icon, gameDtoList.get(i).getGameInfo().getIconUrl(), drawable);
                    item_name.setText(gameDtoList.get(i).getGameInfo().getDisplayName());
                    // The loop index is copied into a final local so that the click listener can
                    // report this row's own game.
                    final int finalI = i;
                    item_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != cardItemClickCallback) {
                                // The play button reports the single GameDto of its row, whereas a
                                // click on the whole item reports the full detail.
                                cardItemClickCallback.onItemClick(v, null, gameDtoList.get(finalI), null);
                            }
                        }
                    });
                    mBannerItemGameContainer.addView(childView);
                }
            }
        } else if (type == 3) {
            mBannerItemBottomLabelContainer.setVisibility(View.GONE);
            mBannerItemBottomLabel.setVisibility(View.GONE);
            mBannerItemGameContainer.setVisibility(View.GONE);
            mBannerItemBottomDownTime.setVisibility(View.GONE);
            mBannerItemLottie.setVisibility(View.GONE);
            // Unlike type 2, type 3 always recolours the background: an empty extra gives colour
            // 0, which is transparent.
            int color = 0;
            try {
                if (!TextUtils.isEmpty(gameDetailDto.getExtra())) {
                    color = ColorParser.parseColor(gameDetailDto.getExtra());
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (IllegalArgumentException e) {
                color = ColorParser.parseColor("#000000");
            }
            final ColorDrawable colorDrawable = new ColorDrawable(color);
            if (mContainerBg != null) {
                mContainerBg.setImageDrawable(colorDrawable);
            }

            // Each tag is an image URL. It is loaded into an icon view that already exists in the
            // layout; no views are created here.
            final List<String> tags = gameDetailDto.getTags();
            mBannerItemIconContainer.setVisibility(View.VISIBLE);
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    // Only indices 0 to 6 are used, so at most seven icons load. With nine tags,
                    // for example, tags 7 and 8 are skipped.
                    if (i <= 6) {
                        final QgRoundedImageView icon = (QgRoundedImageView) mBannerItemIconContainer.getChildAt(i);
                        // getChildAt returns null past the container's child count, so extra tags
                        // beyond the layout's icons are skipped here.
                        if (icon != null) {
                            ImageLoader.loadImageWithCallback(icon, tags.get(i), new ImageLoadListener() {
                                @Override
                                public void onLoadingStarted(String s) {

                                }

                                @Override
                                public boolean onLoadingComplete(String s, Bitmap bitmap) {
                                    // Rounds the loaded bitmap's corners with a 16 dp radius
                                    // before setting it. The final argument is passed to
                                    // BitmapFillet as is.
                                    Bitmap fillet = BitmapFillet.fillet(mContext, bitmap, DisplayUtils.dpToPxByResources(mContext.getResources(), 16.0F), 15);
                                    icon.setImageBitmap(fillet);
                                    return true;
                                }

                                @Override
                                public boolean onLoadingFailed(String s, Exception e) {
                                    return false;
                                }
                            });
                        }
                    }
                }
                // Clears the icons from index tags.size() onward. With 3 tags and 7 children, for
                // example, children 3 to 6 lose the images from an earlier bind.
                for (int i = tags.size(); i < mBannerItemIconContainer.getChildCount(); i++) {
                    View child = mBannerItemIconContainer.getChildAt(i);
                    if (child instanceof ImageView) {
                        ((ImageView) child).setImageDrawable(null);
                    }
                }
            } else {
                // With no tags at all the whole icon strip is hidden.
                mBannerItemIconContainer.setVisibility(View.GONE);
            }
        } else if (type == 4) {
            mBannerItemIconContainer.setVisibility(View.GONE);
            mBannerItemGameContainer.setVisibility(View.GONE);
            mBannerItemBottomLabelContainer.setVisibility(View.GONE);
            mBannerItemBottomLabel.setVisibility(View.GONE);
            // Type 4 shows the countdown text. The label container is hidden and then shown again
            // two lines below, so it ends visible, while the plain bottom label stays hidden.
            mBannerItemBottomDownTime.setVisibility(View.VISIBLE);
            mBannerItemLottie.setVisibility(View.GONE);
            mBannerItemBottomLabelContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(gameDetailDto.getPicUrl())) {
                // gif加载操作
                if (ImageUrlChecker.isGif(gameDetailDto.getPicUrl())) {
                    ImageLoader.loadWithListener(mContext, gameDetailDto.getPicUrl(), new GifLoadListener() {
                        @Override
                        public boolean onLoadingComplete(String s, GifDrawable gifDrawable) {
                            mContainerBg.setImageDrawable(gifDrawable);
                            gifDrawable.setLoopCount(-1);
                            gifDrawable.start();
                            return false;
                        }

                        @Override
                        public boolean onLoadingFailed(String s, Exception e) {
                            return false;
                        }
                    });
                } else {
                    ImageLoader.loadImageWithCallback(mContainerBg, gameDetailDto.getPicUrl(), new ImageLoadListener() {
                        @Override
                        public void onLoadingStarted(String s) {

                        }

                        @Override
                        public boolean onLoadingComplete(String s, Bitmap bitmap) {
                            mContainerBg.setImageBitmap(bitmap);
                            return true;
                        }

                        @Override
                        public boolean onLoadingFailed(String s, Exception e) {
                            return false;
                        }
                    });
                }
            }
            // Cancels a timer left by an earlier bind, so that two timers do not write to the same
            // TextView.
            if (mStartTime != null) {
                mStartTime.cancel();
            }
            // Start and end times are treated as epoch milliseconds.
            Date endtime = new Date(gameDetailDto.getEndTime());
            Date starttime = new Date(gameDetailDto.getStartTime());
            // Before the start, the text counts down to it. For a start 2 hours away, downTime is
            // 7,200,000 and dividing by 86,400,000 gives 0, so a live timer runs. For a start 3.5
            // days away, 302,400,000 divided by 86,400,000 gives 3, so the static text shows 3
            // with the day suffix and no timer runs.
            if (System.currentTimeMillis() < starttime.getTime()) {
                final long downTime = starttime.getTime() - System.currentTimeMillis();
                if (downTime / 86400000 < 1) {
                    // The int cast cannot overflow here, because under one day the largest value
                    // is 86,399,999, well below Integer.MAX_VALUE.
                    String durationForStart = QgCardUtils.millisecondToTime((int) (downTime));
                    mBannerItemBottomDownTime.setText(durationForStart + mContext.getString(R.string.card_text_multiple_content_start_down_time));
                    // Ticks every second and rewrites the text. onFinish shows the start-reached
                    // text; the switch to the in-progress countdown happens only on a later bind.
                    mStartTime = new CountDownTimer(downTime, 1000) {
                        @Override
                        @SuppressLint({"StringFormatMatches", "SetTextI18n"})
                        public void onTick(long millisUntilFinished) {
                            String duration = QgCardUtils.millisecondToTime((int) (millisUntilFinished));
                            mBannerItemBottomDownTime.setText(duration + mContext.getString(R.string.card_text_multiple_content_start_down_time));
                        }

                        @Override
                        public void onFinish() {
                            mBannerItemBottomDownTime.setText(mContext.getString(R.string.card_text_multiple_content_start_down_time_end));
                        }
                    }.start();
                } else {
                    mBannerItemBottomDownTime.setText(downTime / 86400000 + mContext.getString(R.string.card_text_multiple_content_start_dat_down_time));
                }
                // Resized after the text is set, so the pill matches the new width.
                setLabelBgLayoutParams(mBannerItemBottomDownTime);
            } else if (System.currentTimeMillis() > starttime.getTime() && System.currentTimeMillis() < endtime.getTime()) {
                // 活动进行中：当前时间在开始时间与结束时间之间
                final long downTime = endtime.getTime() - System.currentTimeMillis();
                // Same day-or-live choice as above, but counted toward the end time.
                if (downTime / 86400000 < 1) {
                    String durationForStart = QgCardUtils.millisecondToTime((int) (downTime));
                    mBannerItemBottomDownTime.setText(durationForStart + mContext.getString(R.string.card_text_multiple_content_end_down_time));
                    // The end countdown is stored in the same field, so the cancel step above also
                    // stops it on rebind.
                    mStartTime = new CountDownTimer(downTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String duration = QgCardUtils.millisecondToTime((int) (millisUntilFinished));
                            mBannerItemBottomDownTime.setText(duration + mContext.getString(R.string.card_text_multiple_content_end_down_time));
                        }

                        @Override
                        public void onFinish() {
                            mBannerItemBottomDownTime.setText(mContext.getString(R.string.card_text_multiple_content_end_down_time_end));
                        }
                    }.start();
                } else {
                    // Integer division drops the partial day: 1.9 days remaining shows as 1.
                    mBannerItemBottomDownTime.setText(downTime / 86400000 + mContext.getString(R.string.card_text_multiple_content_end_day_down_time));
                }
                setLabelBgLayoutParams(mBannerItemBottomDownTime);
            } else if (System.currentTimeMillis() > endtime.getTime()) {
                // 都走到其中一个if逻辑了，都不符合就是活动已经过期了
                mBannerItemBottomDownTime.setText(mContext.getString(R.string.card_text_multiple_content_finish));
                // When the current time equals the start or end exactly, none of these three
                // branches runs and the text stays as it was.
                setLabelBgLayoutParams(mBannerItemBottomDownTime);
            }

        } else if (type == 5) {
            // Type 5 hides every bottom view and takes its content from the nested detail object
            // instead.
            mBannerItemIconContainer.setVisibility(View.GONE);
            mBannerItemGameContainer.setVisibility(View.GONE);
            mBannerItemBottomLabelContainer.setVisibility(View.GONE);
            mBannerItemBottomLabel.setVisibility(View.GONE);
            mBannerItemBottomDownTime.setVisibility(View.GONE);
            mBannerItemLottie.setVisibility(View.GONE);
            mBannerItemBottomLabelContainer.setVisibility(View.GONE);
            // A non-empty title in the detail replaces the top-level title set earlier. The
            // detail's subtitle is used as the URL of the background image.
            if (gameDetailDto.getDetail() != null) {
                if (!TextUtils.isEmpty(gameDetailDto.getDetail().getTitle())) {
                    mBannerItemTitle.setVisibility(View.VISIBLE);
                    mBannerItemTitle.setText(gameDetailDto.getDetail().getTitle());
                }
                if (!TextUtils.isEmpty(gameDetailDto.getDetail().getSubtitle())) {
                    String imageUrl = gameDetailDto.getDetail().getSubtitle();
                    // gif加载操作
                    if (ImageUrlChecker.isGif(imageUrl)) {
                        ImageLoader.loadWithListener(mContext, imageUrl, new GifLoadListener() {
                            @Override
                            public boolean onLoadingComplete(String s, GifDrawable gifDrawable) {
                                mContainerBg.setImageDrawable(gifDrawable);
                                gifDrawable.setLoopCount(-1);
                                gifDrawable.start();
                                return false;
                            }

                            @Override
                            public boolean onLoadingFailed(String s, Exception e) {
                                return false;
                            }
                        });
                    } else {
                        ImageLoader.loadImageWithCallback(mContainerBg, imageUrl, new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String s) {

                            }

                            @Override
                            public boolean onLoadingComplete(String s, Bitmap bitmap) {
                                mContainerBg.setImageBitmap(bitmap);
                                return true;
                            }

                            @Override
                            public boolean onLoadingFailed(String s, Exception e) {
                                return false;
                            }
                        });
                    }
                }
            }
        }
        // A click on the item reports the whole GameDetailDto. A null callback makes clicks do
        // nothing.
        mItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cardItemClickCallback) {
                    cardItemClickCallback.onItemClick(v, null, gameDetailDto, null);
                }
            }
        });
        mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != cardItemClickCallback) {
                    cardItemClickCallback.onItemLongClick(v, gameDetailDto);
                }
                // Returning false leaves the long click unconsumed, so any other long-click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int areaCode, int posInCard, int posInItem) {
        // One entry per game of the selected resource; the list is empty when that resource has no
        // games.
        List<ExposureInfo> exposureInfoList = new ArrayList<ExposureInfo>();
        //cardDto 绑定的数据,一个卡片的数据
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();

        // areaCode is used as an index into the card's resources. It must be in range, and the
        // entry must be a GameDetailDto.
        GameDetailDto resourceDto = (GameDetailDto) resourceDtoList.get(areaCode);
        List<GameDto> games = resourceDto.getGames();
        // The games list must be non-null, since size() is called on it directly. Positions start
        // at 1, so three games give entries 1, 2 and 3.
        for (int i = 0; i < games.size(); i++) {
            ExposureInfo exposureInfo = new ExposureInfo(i + 1, games.get(i));
            exposureInfoList.add(exposureInfo);
        }
        return exposureInfoList;
    }

    /**
     * Replays the animation only after JSON has been applied. Before that, the call does nothing.
     */
    public void startLottie() {
        if (isLoadSuccess) {
            mBannerItemLottie.playAnimation();
        }
    }

}
