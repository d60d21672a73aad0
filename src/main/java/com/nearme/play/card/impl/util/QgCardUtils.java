/*
 * Turns counts, byte sizes, discounts and durations into display text, and binds shared card
 * pieces: the button right of a card title, corner markers over game icons and an editor-comment
 * highlight. Strings come from resources, either through the BaseApp instance or through a passed
 * Context. Marker binders read only the first entry of a marker list and hide their view when that
 * entry is missing or has no text. Title-right binding takes its click item from the card's first
 * resource and sends clicks to one of two callbacks, depending on the type.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.CardTypeConst;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleChangeManager;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.image.ImageLoader;
import app.ui.ColorParser;
import app.util.DisplayUtils;
import app.video.CountFormatter;
import callback.CardItemCallback;

/**
 * 卡片公共工具类：数量、大小、时间的格式化，标题右侧按钮和角标的绑定。
 */
public class QgCardUtils {

    /**
     * Resource type of games that run in the instant game engine.
     */
    private static final int RESOURCE_TYPE_INSTANT_GAME = 3;

    /**
     * 在玩人数，如 "1.2 万"
     */
    public static String getPlayerCount(long count) {
        return BaseApp.getInstance().getString(R.string._playing_online, CountFormatter.formatCount(count));
    }

    /**
     * 安装次数，保留一位小数
     */
    public static String getInstallGameCount(long count) {
        return BaseApp.getInstance().getString(R.string.qg_install_count, CountFormatter.formatCount(count));
    }

    /**
     * 安装次数，只保留整数部分
     */
    public static String getInstallGameIntegerCount(int count) {
        // Integer division drops the remainder, so 25300 gives "2 万" while 9999 stays "9999"; the
        // unit text is added here instead of by CountFormatter.
        String countText = count >= 10000 ? count / 10000 + " 万" : String.valueOf(count);
        return BaseApp.getInstance().getString(R.string.qg_install_count, countText);
    }

    public static String getFavoriteCount(long count) {
        return BaseApp.getInstance().getString(R.string.favorite_count, CountFormatter.formatCount(count));
    }

    /**
     * 包大小，如 "35.2M"
     */
    public static String formatSize(long size) {
        return formatBytes(size, "%.1f");
    }

    /**
     * 包大小，只保留整数，如 "35M"
     */
    public static String formatIntSize(long size) {
        return formatBytes(size, "%.0f");
    }

    /**
     * 下载管理中的包大小，如 "35.20MB"
     */
    public static String formatGameSize(long size) {
        // Sizes under 1024 skip formatting, and larger ones get two decimals plus a trailing B
        // after the unit letter, e.g. 36909875 becomes "35.20M" + "B".
        return size < 1024 ? size + "B" : formatBytes(size, "%.2f") + "B";
    }

    /**
     * Picks the largest unit the size reaches, from G down to K, divides by that power of 1024 and
     * applies the pattern. For example, 36909875 bytes is at least 1048576 but below 1073741824,
     * so it becomes 35.2 with "%.1f" and yields "35.2M". Sizes under 1024, including zero and
     * negative sizes, return the raw number with "B" and ignore the pattern.
     */
    private static String formatBytes(long size, String numberFormat) {
        float value = size;
        String unit = "B";
        if (value >= 1024 * 1024 * 1024) {
            value = value / (1024 * 1024 * 1024);
            unit = "G";
        } else if (value >= 1024 * 1024) {
            value = value / (1024 * 1024);
            unit = "M";
        } else if (value >= 1024) {
            value = value / 1024;
            unit = "K";
        } else {
            return size + unit;
        }
        // Formatting uses the default locale, so some locales show a comma as the decimal
        // separator, e.g. "35,2M".
        return String.format(Locale.getDefault(), numberFormat, value) + unit;
    }

    /**
     * 券面额：整数不带小数，其余最多两位小数，如 8.0 为 "8"，8.50 为 "8.5"
     */
    public static String formatVouDiscount(float discount) {
        // The cast to long truncates, so the two sides are equal only when there is no fraction;
        // 12.0 therefore returns "12" with no decimal point.
        if (discount == (long) discount) {
            return String.valueOf((long) discount);
        }
        // The English locale fixes the dot as separator so the zero stripping below sees a
        // predictable string; 2.3 becomes "2.30" and then "2.3".
        String text = String.format(Locale.ENGLISH, "%.2f", discount);
        while (text.endsWith("0")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * 视频时长，如 "03:25"，一小时以上为 "1:03:25"
     */
    public static String millisecondToTime(int millisecond) {
        // Integer division drops the sub-second remainder, so 205999 ms counts as 205 s and shows
        // as "03:25".
        return DateUtils.formatElapsedTime(millisecond / 1000);
    }

    /**
     * 任务剩余时长（秒），如 "00:01:30"
     */
    public static String formatDateTime(int seconds) {
        // Hours do not wrap at 24, and %02d is only a minimum width, so 360000 seconds shows as
        // "100:00:00".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 今天的时间返回 "today"，其余返回日期，如 "2023-05-01"
     */
    public static CharSequence descriptiveData(long time) {
        // Compares against the current day in the default time zone.
        if (DateUtils.isToday(time)) {
            return "today";
        }
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static int getScreenRealHeight(Context context) {
        // Takes element 1 of the size array that DisplayUtils returns as the height.
        return DisplayUtils.getRealScreenSize(context)[1];
    }

    /**
     * 主题色；tint 为 true 时返回浅色的主题色，用作按钮底色
     */
    public static int getThemeColor(Context context, boolean tint) {
        int color = context.getResources().getColor(R.color.app_theme_color);
        // Alpha 0x1A is 26 of 255, about 10% opacity, over the unchanged RGB of the theme color.
        return tint ? ColorUtils.setAlphaComponent(color, 0x1A) : color;
    }

    /**
     * 标题右侧文案：服务端下发的描述优先，否则按类型显示"更多"或"换一换"。
     */
    public static String getChangeTitleRight(Context context, int type, String desc) {
        // A non-empty desc wins for every type; when desc is empty or null, only the change type
        // gets the replace text and every other type gets the more text.
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }
        if (type == BasicCommonCardUtil.TITLE_RIGHT_CLICK_TYPE_CHANGE) {
            return context.getString(R.string.card_text_replace_game);
        }
        return context.getString(R.string.card_text_more);
    }

    public static void changeTitleRight(CardDto cardDto, int type, TextView titleRight, CardItemCallback callback) {
        // Binds with no CardCallback, so a change-type button is shown but clicking it does
        // nothing.
        changeTitleRight(cardDto, type, titleRight, callback, null);
    }

    /**
     * 标题右侧按钮：普通、隐藏、更多/扩容（点击交给 callback）、换一换（点击交给 cardCallback）。
     */
    public static void changeTitleRight(CardDto cardDto, int type, TextView titleRight, CardItemCallback callback,
                                        CardCallback cardCallback) {
        // A missing view or card leaves everything untouched.
        if (titleRight == null || cardDto == null) {
            return;
        }
        Context context = titleRight.getContext();
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        // Only the first resource is used, and it is captured now; a null or empty list gives
        // null, which the click handlers then pass on as the item.
        ResourceDto resourceDto = resourceDtoList != null && !resourceDtoList.isEmpty() ? resourceDtoList.get(0) : null;
        switch (type) {
            // The normal type only restyles the view; any text and click listener set earlier stay
            // as they were.
            case BasicCommonCardUtil.TITLE_RIGHT_CLICK_TYPE_NORMAL:
                titleRight.setVisibility(View.VISIBLE);
                titleRight.setTextSize(12);
                titleRight.setTextColor(context.getResources().getColor(R.color.black_30));
                break;
            case BasicCommonCardUtil.TITLE_RIGHT_CLICK_TYPE_NONE:
                titleRight.setVisibility(View.GONE);
                break;
            case BasicCommonCardUtil.TITLE_RIGHT_CLICK_TYPE_MORE:
            case BasicCommonCardUtil.TITLE_RIGHT_CLICK_TYPE_RESOURCE_EXPAND:
                titleRight.setVisibility(View.VISIBLE);
                titleRight.setText(getChangeTitleRight(context, type, cardDto.getResourceExpandDesc()));
                titleRight.setTextSize(14);
                titleRight.setTextColor(context.getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(context, titleRight);
                // A click reports the first resource, with null for the other two arguments; with
                // no callback, the click is ignored.
                titleRight.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onItemClick(v, null, resourceDto, null);
                    }
                });
                break;
            case BasicCommonCardUtil.TITLE_RIGHT_CLICK_TYPE_CHANGE:
                titleRight.setVisibility(View.VISIBLE);
                titleRight.setText(getChangeTitleRight(context, type, cardDto.getResourceExpandDesc()));
                titleRight.setTextSize(14);
                titleRight.setTextColor(context.getResources().getColor(R.color.black_55));
                // setCompoundDrawables draws a drawable within its own bounds, so they are set to
                // a 24dp square first; with its default empty bounds the icon would not show.
                Drawable drawable = context.getResources().getDrawable(R.drawable.refresh);
                int size = DisplayUtils.dpToPxByResources(context.getResources(), 24);
                drawable.setBounds(0, 0, size, size);
                titleRight.setCompoundDrawables(null, null, drawable, null);
                // A change click hands the type, the view, the first resource and the item
                // callback to cardCallback.
                titleRight.setOnClickListener(v -> {
                    if (cardCallback != null) {
                        cardCallback.handleBindOrClick(type, v, resourceDto, callback);
                    }
                });
                break;
            // Unknown types leave the view as it was.
            default:
                break;
        }
    }

    /**
     * 广告卡片的卡片主体：头部画出渐变的上半部分，主体接着画到透明。
     */
    public static void bindAdvertTitleManagerWithoutHeader(CardDto cardDto, View bodyView) {
        if (cardDto == null || bodyView == null) {
            return;
        }
        // The shadow background is applied for both kinds of card; isAdvert tells the manager
        // which variant to draw.
        boolean isAdvert = cardDto.getDisplayTitleType() == CardTypeConst.CardDisplayTitleType.TITLE_ADVERT_TYPE;
        int[] colors = AdvertTitleChangeManager.Companion.createGradientColors(bodyView, 2, 1);
        AdvertTitleChangeManager.Companion.applyShadowBackground(bodyView, isAdvert, false, colors, 0f);
    }

    /**
     * 广告卡片的头部：倒计时与背景，不折叠。
     */
    public static void bindAdvertTitleMangerWithoutBody(AdvertTitleChangeManager manager, CardDto cardDto) {
        // A null manager skips binding altogether.
        if (manager != null) {
            manager.bindCard(cardDto, false);
        }
    }

    /**
     * 开发模式下，给引擎运行的游戏显示快游戏标识
     */
    public static void showQuickGameSymbolIfNeed(View root, GameInfo gameInfo) {
        if (root == null || gameInfo == null) {
            return;
        }
        // The symbol is looked up inside root, so layouts without it are left alone; resource type
        // 3 shows it and any other type hides it.
        View symbol = root.findViewById(R.id.game_grid_item_quickgame_symbol);
        if (symbol != null) {
            symbol.setVisibility(gameInfo.getResourceType() == RESOURCE_TYPE_INSTANT_GAME ? View.VISIBLE : View.GONE);
        }
    }

    public static void setCornerMark(GameDto gameDto, View root, LinearLayout markView, TextView markInfo,
                                     QgImageView markIcon) {
        // Delegates with the DTO's marker list; gameDto must not be null, because it is
        // dereferenced directly.
        setCornerMark(gameDto.getCornerMarkerDtoList(), markView, markInfo, markIcon);
    }

    public static void setCornerMark(BannerDto bannerDto, View root, LinearLayout markView, TextView markInfo,
                                     QgImageView markIcon) {
        setCornerMark(bannerDto.getCornerMarkerDtoList(), markView, markInfo, markIcon);
    }

    /**
     * 角标：第一个角标的名称、文字色、底色和图标。
     */
    private static void setCornerMark(List<TaskRecordDto> markers, LinearLayout markView, TextView markInfo,
                                      QgImageView markIcon) {
        // Without a container nothing is bound; markInfo and markIcon may each be null and are
        // then skipped.
        if (markView == null) {
            return;
        }
        TaskRecordDto marker = markers != null && !markers.isEmpty() ? markers.get(0) : null;
        // No marker, or a marker with an empty code, hides the whole marker container.
        if (marker == null || TextUtils.isEmpty(marker.getCode())) {
            markView.setVisibility(View.GONE);
            return;
        }
        markView.setVisibility(View.VISIBLE);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DisplayUtils.dpToPxByResources(markView.getResources(), 3));
        // label holds the background color, detail the text color and name the icon image; empty
        // values fall back to a transparent background, white text or a hidden icon.
        background.setColor(TextUtils.isEmpty(marker.getLabel()) ? Color.TRANSPARENT : ColorParser.parseColor(marker.getLabel()));
        markView.setBackground(background);
        if (markInfo != null) {
            markInfo.setText(marker.getCode());
            markInfo.setTextColor(TextUtils.isEmpty(marker.getDetail()) ? Color.WHITE : ColorParser.parseColor(marker.getDetail()));
        }
        if (markIcon != null) {
            if (TextUtils.isEmpty(marker.getName())) {
                markIcon.setVisibility(View.GONE);
            } else {
                markIcon.setVisibility(View.VISIBLE);
                // name is given to the image loader as the image source, with a color placeholder
                // while it loads.
                ImageLoader.loadWithColorPlaceholder(markIcon, marker.getName());
            }
        }
    }

    /**
     * 小角标：只显示两个字以内的角标，新游榜、热游榜换成短文案
     */
    public static void setSingleRowFourGameMark(Context context, List<TaskRecordDto> markers, ComponentCardLabelView labelView) {
        TaskRecordDto marker = markers != null && !markers.isEmpty() ? markers.get(0) : null;
        // labelView must not be null; the helper hides it on every path that returns null, so the
        // binding below runs only for a non-null marker with short text.
        String labelText = getShortMarkText(context, marker, labelView);
        if (labelText != null) {
            labelView.setText(labelText);
            labelView.setBgColor(marker.getLabel());
            labelView.setVisibility(View.VISIBLE);
        }
    }

    public static void setSingleRowFourGameMark(Context context, List<TaskRecordDto> markers, COUITagView labelView) {
        TaskRecordDto marker = markers != null && !markers.isEmpty() ? markers.get(0) : null;
        String labelText = getShortMarkText(context, marker, labelView);
        if (labelText != null) {
            labelView.setTagText(labelText);
            // The tag's tint is parsed from label here, whereas the ComponentCardLabelView
            // overload passes the raw string to setBgColor.
            labelView.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(marker.getLabel())));
            labelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The marker's short text, or null when there is nothing to show: a missing marker, an empty code
     * or a text longer than two characters hides the label.
     */
    private static String getShortMarkText(Context context, TaskRecordDto marker, View labelView) {
        if (marker == null) {
            labelView.setVisibility(View.GONE);
            return null;
        }
        String labelText = marker.getCode();
        if (TextUtils.isEmpty(labelText)) {
            labelView.setVisibility(View.GONE);
            return null;
        }
        // Codes are matched by substring against localized rank names, so a long rank title is
        // swapped for its short label before the length check.
        if (labelText.contains(context.getString(R.string.new_game_rank))) {
            labelText = context.getString(R.string.new_game_label);
        } else if (labelText.contains(context.getString(R.string.hot_game_rank))) {
            labelText = context.getString(R.string.hot_game_label);
        }
        // Length counts UTF-16 chars, so a two-character code shows, while a three-character code
        // that matched no rank name hides the label.
        if (labelText.length() > 2) {
            labelView.setVisibility(View.GONE);
            return null;
        }
        return labelText;
    }

    /**
     * 游戏角标：第一个角标的名称和底色
     */
    public static void setGameMark(List<TaskRecordDto> markers, ComponentCardLabelView labelView) {
        TaskRecordDto marker = markers != null && !markers.isEmpty() ? markers.get(0) : null;
        // Unlike setSingleRowFourGameMark, a code of any length is shown and nothing is replaced;
        // labelView must not be null.
        if (marker == null || TextUtils.isEmpty(marker.getCode())) {
            labelView.setVisibility(View.GONE);
            return;
        }
        labelView.setText(marker.getCode());
        labelView.setBgColor(marker.getLabel());
        labelView.setVisibility(View.VISIBLE);
    }

    /**
     * 编辑推荐语高光：主题色文字加浅色圆角底
     */
    public static void highLightEditorCommentView(TextView textView) {
        // The text takes the full theme color and the background takes its 10% tint, both from
        // getThemeColor.
        int themeColor = getThemeColor(textView.getContext(), false);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DisplayUtils.dpToPxByResources(textView.getResources(), 4));
        background.setColor(getThemeColor(textView.getContext(), true));
        int paddingH = DisplayUtils.dpToPxByResources(textView.getResources(), 4);
        textView.setBackground(background);
        // Only the left and right padding change, to 4dp; the top and bottom padding are kept.
        textView.setPadding(paddingH, textView.getPaddingTop(), paddingH, textView.getPaddingBottom());
        textView.setTextColor(themeColor);
    }
}
