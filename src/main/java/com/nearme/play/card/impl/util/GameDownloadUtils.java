/*
 * Static helpers that fill a game card's install button, click extras, subtitle text and subtitle
 * icons from a GameDto. Remote subtitle icons load through Glide into CustomTargets, which are
 * recorded per TextView in SUB_TITLE_TARGETS. setSubTextApkDrawable, setSubTextDownload and
 * setGameSubTitleTag clear that view's recorded targets before changing its compound drawables,
 * which cancels pending loads from an earlier bind. Weak keys and weak target references let views
 * and targets be collected without explicit removal.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.model.data.entity.GameTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DisplayUtils;
import callback.CardItemCallback;

/**
 * 下载类（apk）游戏在卡片中的展示：按钮进度、点击参数、副标题文案与图标。
 */
public class GameDownloadUtils {

    /**
     * Resource type of games installed as an apk.
     */
    private static final int RESOURCE_TYPE_APK = 4;
    /**
     * Action that hands an install button to the card list callback.
     */
    private static final int DOWNLOAD_ACTION_BIND_PROGRESS = 1;
    /**
     * Apk open type that opens the game's detail page.
     */
    private static final int SHOW_APK_OPEN_TYPE_DETAIL = 1;
    /**
     * Sub title icon requests currently bound to each text view.
     */
    private static final Map<TextView, List<WeakReference<CustomTarget<Drawable>>>> SUB_TITLE_TARGETS =
            new WeakHashMap<>();

    /**
     * 把安装按钮交给卡片列表：apk 游戏注册下载进度与点击，其余游戏解除此按钮上的下载回调。
     */
    public static void setNearInstallLoadProgress(CardItemCallback callback, COUIInstallLoadProgress progress,
                                                  GameDto gameDto, boolean isApk) {
        // A missing callback, button or game ends the call without notifying the list.
        if (callback == null || progress == null || gameDto == null) {
            return;
        }
        // ConcurrentHashMap rejects null values, which is why gameInfo is added only when present.
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (gameDto.getGameInfo() != null) {
            map.put("gameInfo", gameDto.getGameInfo());
        }
        map.put("nearInstallLoadProgress", progress);
        map.put("hashCode", gameDto.hashCode());
        map.put("isApk", isApk);
        callback.onDownloadAction(progress.getContext(), DOWNLOAD_ACTION_BIND_PROGRESS, gameDto, map);
    }

    /**
     * apk 游戏的点击参数：按配置打开详情页
     */
    public static CardItemCallback.ClickExtra getGameClickExtra(int showApkOpenType) {
        CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
        // Any other open type returns an extra with no code set.
        if (showApkOpenType == SHOW_APK_OPEN_TYPE_DETAIL) {
            clickExtra.setCode("9000");
        }
        return clickExtra;
    }

    /**
     * 副标题展示类型：第一项用于小游戏，第二项用于 apk 游戏
     */
    public static int getGameShowType(int resourceType, List<Integer> gameShowTypeList) {
        if (gameShowTypeList == null || gameShowTypeList.isEmpty()) {
            return GameShowType.NONE.getIntType();
        }
        // With resourceType 4, the list [2, 5] gives 5, and [2] falls back to 2. A non-apk game
        // always gets the first entry.
        if (resourceType == RESOURCE_TYPE_APK && gameShowTypeList.size() > 1) {
            return gameShowTypeList.get(1);
        }
        return gameShowTypeList.get(0);
    }

    /**
     * 副标题：新配置直接用展示信息，否则按展示类型拼接标签、人数、一句话或下载量；apk 游戏另起一行显示简介。
     */
    public static void setBasicTvDesc(TextView tvDesc, TextView tvGameDesc, FrameLayout iconLayout, int showType,
                                      GameDto gameDto) {
        // gameDto and its game info are dereferenced without checks. The player count treats null
        // as 0 and is the default text.
        GameInfo gameInfo = gameDto.getGameInfo();
        String playerCount = QgCardUtils.getPlayerCount(gameInfo.getPlayerCount() == null ? 0L : gameInfo.getPlayerCount());
        String desc = playerCount;
        List<GameTag> tags = gameInfo.getGameTags();
        // firstTag is null when tags are missing, empty or the first entry is null; the branches
        // below test it.
        String firstTag = tags != null && !tags.isEmpty() && tags.get(0) != null ? tags.get(0).name : null;
        // The new show config takes priority over showType and uses the display text as given.
        if (gameDto.isNewGameShowConfig()) {
            desc = gameDto.getGameShowInfo();
        } else if (showType == GameShowType.TAG.getIntType()) {
            desc = firstTag != null ? firstTag : "";
        } else if (showType == GameShowType.ONE_WORD.getIntType()) {
            desc = gameInfo.getSummary();
        } else if (showType == GameShowType.NONE.getIntType() || showType == GameShowType.TAG_AND_ONLINE_COUNT.getIntType()) {
            if (firstTag != null) {
                desc = firstTag + " | " + playerCount;
            }
        } else if (showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType()) {
            long downloadNum = gameInfo.getDownloadNum() == null ? 0 : gameInfo.getDownloadNum();
            long size = gameInfo.getSize() == null ? 0 : gameInfo.getSize();
            // Null download counts and sizes become 0 before they are formatted and joined with "
            // | ".
            desc = QgCardUtils.getInstallGameCount(downloadNum) + " | " + QgCardUtils.formatSize(size);
        } else if (showType != GameShowType.ONLINE_COUNT.getIntType()) {
            desc = "";
        }
        tvDesc.setText(desc);

        int iconSize;
        // An apk game with a summary shows it on a second line and widens the icon box from 52 dp
        // to 60 dp. Otherwise that line is hidden and the box is 52 dp.
        if (gameInfo.getResourceType() == RESOURCE_TYPE_APK && !TextUtils.isEmpty(gameInfo.getSummary())) {
            tvGameDesc.setText(gameInfo.getSummary());
            tvGameDesc.setVisibility(View.VISIBLE);
            iconSize = 60;
        } else {
            tvGameDesc.setVisibility(View.GONE);
            iconSize = 52;
        }
        ViewGroup.LayoutParams lp = iconLayout.getLayoutParams();
        lp.width = DisplayUtils.dpToPxByResources(iconLayout.getResources(), iconSize);
        // Copying the width into the height keeps the icon frame square.
        lp.height = lp.width;
        iconLayout.setLayoutParams(lp);
    }

    /**
     * 新展示配置的副标题：展示信息为空或类型为"无"时隐藏，下载次数前加下载图标
     */
    public static void setSubTitleShowConfig(TextView subTitle, GameDto gameDto, int textSize) {
        if (subTitle == null) {
            return;
        }
        // A NONE type or empty display text hides the subtitle and leaves its icons untouched.
        if (GameDataUtils.checkGameShowType(gameDto, GameShowType.NONE) || TextUtils.isEmpty(gameDto.getGameShowInfo())) {
            subTitle.setVisibility(View.GONE);
            return;
        }
        subTitle.setVisibility(View.VISIBLE);
        // Only DOWNLOAD_TIME passes the real resource type, so the download icon appears just for
        // apk games showing a download count. Passing 0 clears any icon.
        if (GameDataUtils.checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME)) {
            setSubTextApkDrawable(subTitle, gameDto.getGameInfo().getResourceType(), textSize);
        } else {
            setSubTextApkDrawable(subTitle, 0, textSize);
        }
        subTitle.setText(gameDto.getGameShowInfo());
    }

    /**
     * apk 游戏的副标题前显示下载图标（原始大小），其余清除图标
     */
    public static void setTvDescDrawableLeft(Context context, TextView textView, int resourceType) {
        if (resourceType == RESOURCE_TYPE_APK) {
            // The drawable keeps its own minimum size here, whereas setSubTextDownload scales it
            // to the text size.
            Drawable drawable = context.getResources().getDrawable(R.drawable.card_item_game_download);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(context.getResources(), 4));
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
        }
    }

    /**
     * apk 游戏的副标题前显示与文字同高的下载图标，其余清除图标
     */
    public static void setSubTextApkDrawable(TextView textView, int resourceType, int textSize) {
        // Any non-apk type, including 0, removes the compound drawables, cancels this view's
        // pending icon loads and drops the padding.
        if (resourceType == RESOURCE_TYPE_APK) {
            setSubTextDownload(textView, textSize);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            clearSubTitleIcons(textView);
            textView.setCompoundDrawablePadding(0);
        }
    }

    /**
     * 副标题前显示与文字同高（textSize，单位 dp）的下载图标
     */
    public static void setSubTextDownload(TextView textView, int textSize) {
        // Pending remote icons are cancelled first, so a late load cannot replace the download
        // icon.
        clearSubTitleIcons(textView);
        Drawable drawable = textView.getResources().getDrawable(R.drawable.card_item_game_download);
        // textSize is in dp, so 12 dp on a 3x density screen gives a 36 px square icon.
        int size = DisplayUtils.dpToPxByResources(textView.getResources(), textSize);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(textView.getResources(), 2));
    }

    /**
     * 副标题两侧的图片标签，与文字同高；没有标签时清除图标
     */
    public static void setGameSubTitleTag(GameDisplayInfo displayInfo, TextView textView, int textSize) {
        // Icons and pending loads are cleared before anything else, so a recycled view does not
        // keep the previous game's tags.
        textView.setCompoundDrawables(null, null, null, null);
        clearSubTitleIcons(textView);
        if (displayInfo == null) {
            textView.setCompoundDrawablePadding(0);
            return;
        }
        // Both icons are squares of the text size in pixels. An empty left or right URL leaves
        // that side blank.
        int size = DisplayUtils.dpToPxByResources(textView.getResources(), textSize);
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(textView.getResources(), 2));
        loadSubTitleIcon(textView, displayInfo.getLeftIcon(), size, true);
        loadSubTitleIcon(textView, displayInfo.getRightIcon(), size, false);
    }

    private static void clearSubTitleIcons(TextView textView) {
        // remove both fetches the targets and forgets them, so each target is cleared only once.
        List<WeakReference<CustomTarget<Drawable>>> targets = SUB_TITLE_TARGETS.remove(textView);
        if (targets == null) {
            return;
        }
        for (WeakReference<CustomTarget<Drawable>> ref : targets) {
            CustomTarget<Drawable> target = ref.get();
            if (target != null) {
                // Clearing through Glide cancels the request, so its onResourceReady does not run
                // afterwards.
                Glide.with(textView).clear(target);
            }
        }
    }

    private static void loadSubTitleIcon(TextView textView, String url, int size, boolean left) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The target is given the icon square, so Glide loads at that size.
        CustomTarget<Drawable> target = Glide.with(textView).load(url).into(new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                resource.setBounds(0, 0, size, size);
                // The current drawables are read when the icon arrives. Whichever of left and
                // right arrives second keeps the other, and top and bottom pass through unchanged.
                Drawable[] drawables = textView.getCompoundDrawables();
                textView.setCompoundDrawables(left ? resource : drawables[0], drawables[1],
                        left ? drawables[2] : resource, drawables[3]);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        // Left and right loads for one view go into the same list until the next clear.
        List<WeakReference<CustomTarget<Drawable>>> targets = SUB_TITLE_TARGETS.get(textView);
        if (targets == null) {
            targets = new ArrayList<>();
            SUB_TITLE_TARGETS.put(textView, targets);
        }
        // Only a weak reference is stored, so this map alone does not keep a target alive.
        targets.add(new WeakReference<>(target));
    }
}
