/*
 * Static helpers that bind card data onto card views: they set alpha, visibility, tag text and
 * colors, and resize an icon or container depending on whether a subtitle string is present. Most
 * helpers return at once when the target view is null, so callers can pass views a layout lacks.
 * Several come in pairs, one for ComponentCardLabelView and one for COUITagView, which behave
 * alike except where noted. The class keeps no state.
 */
package com.nearme.play.card.impl.util;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ColorParser;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.HashMap;
import java.util.Map;

import app.util.DisplayUtils;

/**
 * 卡片处理工具类
 *
 */
public class BasicCommonCardUtil {

    /** 资源扩容 */
    public static final int TITLE_RIGHT_CLICK_TYPE_RESOURCE_EXPAND = 4;
    /** 视图变更 */
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE = 3;
    /** 更多 */
    public static final int TITLE_RIGHT_CLICK_TYPE_MORE = 2;
    /** 无 */
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;
    /** 默认 */
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    /**
     * Sub-type codes accepted by isRegionOrFriendCard; any other value, including null, is
     * rejected there.
     */
    private static final int THREE_GAME_CARD_SUB_TYPE_REGION = 1;
    private static final int THREE_GAME_CARD_SUB_TYPE_FRIEND = 2;

    /**
     * 设置大卡视图透明度
     */
    public static void bindContainerAlpha(QgTextView nameTv, QgTextView descTv, ComponentCardLabelView labelTv, ComponentCardLabelView labelTvFull, COUIInstallLoadProgress progress, int alpha) {
        // The int alpha widens to float for View.setAlpha, which runs from 0 (transparent) to 1
        // (opaque), so in practice 0 hides and 1 shows; each view is skipped when null.
        if (nameTv != null) {
            nameTv.setAlpha(alpha);
        }
        if (labelTv != null) {
            labelTv.setAlpha(alpha);
        }
        if (labelTvFull != null) {
            labelTvFull.setAlpha(alpha);
        }
        if (descTv != null) {
            descTv.setAlpha(alpha);
        }
        if (progress != null) {
            progress.setAlpha(alpha);
        }
    }

    public static void bindContainerAlpha(QgTextView nameTv, QgTextView descTv, COUITagView labelTv, COUITagView labelTvFull, COUIInstallLoadProgress progress, int alpha) {
        if (nameTv != null) {
            nameTv.setAlpha(alpha);
        }
        if (labelTv != null) {
            labelTv.setAlpha(alpha);
        }
        if (labelTvFull != null) {
            labelTvFull.setAlpha(alpha);
        }
        if (descTv != null) {
            descTv.setAlpha(alpha);
        }
        if (progress != null) {
            progress.setAlpha(alpha);
        }
    }

    /**
     * The null check must come first because comparing an Integer with an int unboxes it, and
     * unboxing null throws; e.g. null gives false, 1 or 2 gives true, 3 gives false.
     */
    public static boolean isRegionOrFriendCard(Integer threeGameCardSubType) {
        return threeGameCardSubType != null
                && (threeGameCardSubType == THREE_GAME_CARD_SUB_TYPE_FRIEND || threeGameCardSubType == THREE_GAME_CARD_SUB_TYPE_REGION);
    }

    /**
     * 设置游戏按钮状态
     **/
    public static void setBtnVisibility(COUIInstallLoadProgress progressBtn, int visibility) {
        if (progressBtn == null) {
            return;
        }
        progressBtn.setVisibility(visibility);
    }

    /**
     * 设置角标样式
     */
    public static void setCornerMarkProperties(COUITagView text, int bgColor, String name, int textColor) {
        if (text == null) {
            return;
        }
        text.setTagText(name);
        text.setTagTextColor(textColor);
        // The int color is wrapped in a single-state ColorStateList, so the tag shows the same
        // background in every state.
        text.setColorStateList(ColorStateList.valueOf(bgColor));
    }

    /**
     * 设置大卡左上角文字
     */
    public static void setCornerText(ComponentCardLabelView cornerTitleBubbleTv, String text) {
        if (cornerTitleBubbleTv == null) {
            return;
        }
        // Unlike the COUITagView overload further down, this one always makes the label visible,
        // even for empty or null text.
        cornerTitleBubbleTv.setVisibility(View.VISIBLE);
        cornerTitleBubbleTv.setText(text);
    }

    /**
     * 设置大卡背景色
     */
    public static void setLabelBg(ComponentCardLabelView labelTv, String labelColor) {
        if (labelTv == null) {
            return;
        }
        // An empty or null color hides the label instead of resetting its background; nothing here
        // shows it again, so a reused view stays gone until setLabelVisibility is called.
        if (!TextUtils.isEmpty(labelColor)) {
            labelTv.setBgColor(labelColor);
        } else {
            labelTv.setVisibility(View.GONE);
        }
    }

    public static void setLabelVisibility(ComponentCardLabelView labelTv, int visibility) {
        if (labelTv == null) {
            return;
        }
        labelTv.setVisibility(visibility);
    }

    public static void setLabelVisibility(COUITagView labelTv, int visibility) {
        if (labelTv == null) {
            return;
        }
        labelTv.setVisibility(visibility);
    }

    /** 设置副标题文案 **/
    public static void setSubGameTitleText(TextView subGameTitleText, String desc, View gameIcon) {
        if (subGameTitleText == null) {
            return;
        }
        // The icon's current layout params are changed in place and set back at the end so a new
        // layout is requested: 60dp square with a description, 52dp square without.
        ViewGroup.LayoutParams layoutParams = gameIcon.getLayoutParams();
        if (!TextUtils.isEmpty(desc)) {
            subGameTitleText.setVisibility(View.VISIBLE);
            subGameTitleText.setText(desc);
            layoutParams.width = DisplayUtils.dpToPxByResources(gameIcon.getContext().getResources(), 60.0f);
            layoutParams.height = DisplayUtils.dpToPxByResources(gameIcon.getContext().getResources(), 60.0f);
        } else {
            subGameTitleText.setVisibility(View.GONE);
            layoutParams.width = DisplayUtils.dpToPxByResources(gameIcon.getContext().getResources(), 52.0f);
            layoutParams.height = DisplayUtils.dpToPxByResources(gameIcon.getContext().getResources(), 52.0f);
        }
        gameIcon.setLayoutParams(layoutParams);
    }

    /**
     * 设置大卡副标题文案
     **/
    public static void setSubTitleText(String subTitle, TextView tvSubTitle, View container) {
        if (tvSubTitle == null) {
            return;
        }
        // The container height follows the subtitle: 68dp when it is shown, 48dp when it is
        // hidden.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
            layoutParams.height = DisplayUtils.dpToPxByResources(container.getResources(), 68.0f);
        } else {
            tvSubTitle.setVisibility(View.GONE);
            layoutParams.height = DisplayUtils.dpToPxByResources(container.getResources(), 48.0f);
        }
        container.setLayoutParams(layoutParams);
    }

    /**
     * 设置大卡标题文案
     **/
    public static void setTitleText(String desc, TextView text) {
        // Empty or null text leaves the view's previous text in place rather than clearing it,
        // which matters for reused views.
        if (TextUtils.isEmpty(desc) || text == null) {
            return;
        }
        text.setText(desc);
    }

    public static String transformationNum(int num) {
        // The table is rebuilt on every call; only 1 to 9 are mapped, so 0, 10 or a negative
        // number returns null, while 3 returns 三.
        Map<Integer, String> characterHashMap = new HashMap<>();
        characterHashMap.put(1, "一");
        characterHashMap.put(2, "二");
        characterHashMap.put(3, "三");
        characterHashMap.put(4, "四");
        characterHashMap.put(5, "五");
        characterHashMap.put(6, "六");
        characterHashMap.put(7, "七");
        characterHashMap.put(8, "八");
        characterHashMap.put(9, "九");
        return characterHashMap.get(num);
    }

    public static void setCornerText(COUITagView cornerTitleBubbleTv, String text) {
        if (cornerTitleBubbleTv == null) {
            return;
        }
        // Empty or null text hides the tag and non-empty text shows it, so this overload, unlike
        // the one above, can both show and hide.
        if (!TextUtils.isEmpty(text)) {
            cornerTitleBubbleTv.setVisibility(View.VISIBLE);
            cornerTitleBubbleTv.setTagText(text);
        } else {
            cornerTitleBubbleTv.setVisibility(View.GONE);
        }
    }

    public static void setLabelBg(COUITagView labelTv, String labelColor) {
        if (labelTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(labelColor)) {
            // ColorParser turns the string into a color int, which is wrapped in a single-state
            // ColorStateList; an empty string hides the label instead.
            labelTv.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(labelColor)));
        } else {
            labelTv.setVisibility(View.GONE);
        }
    }
}
