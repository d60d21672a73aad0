/*
 * Renders one daily-recommendation card cell. createView inflates the layout and caches its four
 * child views, and bindView must run after it to fill them from a ScheduledResourceDto. Binding
 * draws the game's background image over a rounded tinted shape, shows the game name, turns the
 * creation date into a tag label, and wires click and long-click to the supplied callback. A
 * resource of any other type is ignored, and the previous content stays in place.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.CardItemCallback;
import app.image.ImageLoader;
import app.ui.ColorParser;
import app.ui.ShapeUtils;
import app.util.DisplayUtils;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.ScheduledResourceDto;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyRecommendationCardItem extends CardItem {
    /**
     * Pads month and day numbers to two digits, so 3 becomes "03". One instance is shared by every
     * bind of this item.
     */
    DecimalFormat decimalFormat = new DecimalFormat("00");
    private CircleSweepProgressView progressView;
    private ImageView ivGameBg;
    private TextView tvTag;
    private TextView tvGameName;

    private boolean isNightMode(Context context) {
        // Masks uiMode down to its night bits and reports true only for the explicit night-yes
        // value, so an undefined night mode counts as day.
        int nightModeFlag = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return Configuration.UI_MODE_NIGHT_YES == nightModeFlag;
    }

    @Override
    public void bindView(View view, int position, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
        if (!(resourceDto instanceof ScheduledResourceDto)) {
            return;
        }

        ViewHelper.applyItemStyle(view, mItemRoot, false);

        boolean isNightMode = isNightMode(view.getContext());

        ScheduledResourceDto dto = (ScheduledResourceDto) resourceDto;

        Context context = tvTag.getContext();
        GameInfo gameInfo;
        GameDto gameDto = dto.getGame();
        // When the dto has no game, or the game has no info, the background image and name keep
        // whatever an earlier bind put there.
        if (gameDto != null) {
            gameInfo = gameDto.getGameInfo();
            if (gameInfo != null) {
                // A corner radius of 16 dp is converted to pixels. A stroke width and colour of
                // zero give a fill-only shape, whose fill is one translucent colour in night mode
                // and another in day mode.
                int radius = DisplayUtils.dpToPxByResources(context.getResources(), 16.0F);
                int strokeWidth = 0;
                int strokeColor = 0;
                int bgColor = ColorParser.parseColor(isNightMode ? "#99494A4B" : "#0d000000");

                GradientDrawable roundedDrawable = ShapeUtils.createRoundedDrawable(radius, strokeWidth, strokeColor, bgColor);
                // The image address is taken from the dto's status text, and the rounded drawable
                // is handed to the loader along with it.
                ImageLoader.loadImageWithDrawable(ivGameBg, dto.getStatusText(), roundedDrawable);

                String displayName = gameInfo.getDisplayName();
                tvGameName.setText(displayName);
            }
        }

        Date createTime = dto.getCreateTime();
        // A null creation time leaves the tag with whatever text it already shows.
        if (createTime != null) {
            Calendar calendarNow = Calendar.getInstance();
            int currentYear = calendarNow.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added on both sides. The equality test
            // would hold without it, but the formatted month needs it.
            int currentMonth = calendarNow.get(Calendar.MONTH) + 1;
            int currentDay = calendarNow.get(Calendar.DAY_OF_MONTH);

            Calendar calendarDtoData = Calendar.getInstance();
            calendarDtoData.setTime(createTime);
            int dtoDataYear = calendarDtoData.get(Calendar.YEAR);
            int dtoDataMonth = calendarDtoData.get(Calendar.MONTH) + 1;
            int dtoDataDay = calendarDtoData.get(Calendar.DAY_OF_MONTH);

            boolean isToday = currentYear == dtoDataYear && currentMonth == dtoDataMonth && currentDay == dtoDataDay;
            String dtoDataDayStr = decimalFormat.format(dtoDataDay);
            String dtoDataMonthStr = decimalFormat.format(dtoDataMonth);

            // Label choice, traced: the same year, month and day gives the daily-recommendation
            // string. The same year but another day gives month and day, so month 3 and day 7 are
            // passed as "03" and "07". Any other year gives the year as plain digits and the
            // padded month.
            if (isToday) {
                tvTag.setText(R.string.daily_recommendation);
            } else if (currentYear == dtoDataYear) {
                tvTag.setText(tvTag.getResources().getString(R.string.date_month_and_day, dtoDataMonthStr, dtoDataDayStr));
            } else {
                tvTag.setText(tvTag.getResources().getString(R.string.date_year_and_month, String.valueOf(dtoDataYear), dtoDataMonthStr));
            }
        }

        // One ClickExtra is created per bind and reused by every click until the next bind.
        CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
        view.setOnClickListener(v -> {
            if (cardItemClickCallback != null) {
                // gameDto is captured from this bind and may be null when the dto carries no game.
                cardItemClickCallback.onItemClick(v, progressView, gameDto, clickExtra);
            }
        });

        view.setOnLongClickListener(v -> {
            if (cardItemClickCallback != null) {
                cardItemClickCallback.onItemLongClick(v, gameDto);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    @Override
    public View createView(Context context, int viewType) {
        // Inflated with no parent, so no parent-specific layout params are resolved here.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.daily_recommendation_card_item, null);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        ivGameBg = mItemRoot.findViewById(R.id.iv_bg);
        // The tag label uses the view whose id is tv_player_num_online.
        tvTag = mItemRoot.findViewById(R.id.tv_player_num_online);
        tvGameName = mItemRoot.findViewById(R.id.tv_name);
        return mItemRoot;
    }

    public View getRootView() {
        return mItemRoot;
    }
}
