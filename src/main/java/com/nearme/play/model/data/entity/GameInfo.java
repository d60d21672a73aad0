/*
 * Describes one game both as a Room row in table tbl_game_infos, keyed by package name, and as a
 * Serializable model handed to the UI. Fields marked @Ignore are not stored in the table, and
 * gameTags is stored through GameTagConverter. Static data binding adapters use ImageLoader to
 * turn URLs and tag data into images, badges and backgrounds on views. Several getters put 0 or a
 * fallback URL in place of missing values, and equality and hashing both use only pkgName,
 * matching the primary key.
 */
package com.nearme.play.model.data.entity;

import render.ImageUrlChecker;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;

import java.io.Serializable;
import java.util.List;

import app.image.GifLoadListener;
import app.image.ImageLoader;

import app.converter.GameTagConverter;

@Entity(tableName = "tbl_game_infos")
public final class GameInfo implements Comparable<GameInfo>, Serializable {

    @ColumnInfo(name = "appid")
    private Long appid;
    @ColumnInfo(name = "description")
    private String description;
    @Ignore
    private String displayInfo;
    @NonNull
    @ColumnInfo(name = "display_name")
    private String displayName;
    @ColumnInfo(name = "display_order")
    private Long displayOrder;
    @Ignore
    private Integer downloadNum;
    @Ignore
    private String dynamicIcon;
    @Ignore
    private String expItemId;
    @ColumnInfo(name = "game_introduction_url")
    private String gameIntroductionUrl;
    /**
     * Room cannot store a List directly, so GameTagConverter turns it into a column value and
     * back.
     */
    @TypeConverters({GameTagConverter.class})
    @ColumnInfo(name = "game_tags")
    private List<GameTag> gameTags;
    @NonNull
    @ColumnInfo(name = "game_url")
    private String gameUrl;
    @ColumnInfo(name = "gkp_md5")
    private String gkpMD5;
    @ColumnInfo(name = "header_md5")
    private String headerMd5;
    @ColumnInfo(name = "iconUrl")
    private String iconUrl;
    @ColumnInfo(name = "icon_url_vertical")
    private String iconUrlVertical;
    @Ignore
    private boolean isPlayableOffline;
    @ColumnInfo(name = "max_camp_count")
    private Integer maxCampCount;
    @ColumnInfo(name = "max_camp_user_count")
    private Integer maxCampUserCount;
    @ColumnInfo(name = "mini_platform_version")
    private Integer miniPlatformVersion;
    @ColumnInfo(name = "ods_id")
    private String odsId;
    @Ignore
    private GameDisplayInfo picDisplayInfo;
    /**
     * Primary key, so two GameInfo objects with the same pkgName stand for the same row; equals
     * and hashCode use the same value.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "pkgName")
    private String pkgName;
    /**
     * Public while also having getPlayType and setPlayType, like settlementType and battleMode.
     */
    @NonNull
    @ColumnInfo(name = "play_type")
    public int playType;
    @ColumnInfo(name = "player_count")
    private Long playerCount;
    @ColumnInfo(name = "rank_id")
    private String rankId;
    @ColumnInfo(name = "rank_unit")
    private String rankUnit;
    @ColumnInfo(name = "rect_bg_pic_url")
    private String rectBgPicUrl;
    @NonNull
    @ColumnInfo(name = "resource_type")
    private int resourceType;
    @ColumnInfo(name = "role_icon_pic_url")
    private String roleIconPicUrl;
    @ColumnInfo(name = "settlement_type")
    public Integer settlementType;
    @ColumnInfo(name = "sign")
    private String sign;
    @Ignore
    private Long size;
    @ColumnInfo(name = "square_bg_pic_url")
    private String squareBgPicUrl;
    @ColumnInfo(name = "src_key")
    private String srcKey;
    @ColumnInfo(name = "summary")
    private String summary;
    @ColumnInfo(name = "tag")
    private Integer tag;
    @Ignore
    private IntegerRange userGaming;
    @ColumnInfo(name = "versionCode")
    private int versionCode;
    @ColumnInfo(name = "vid")
    private Long vid;
    @ColumnInfo(name = "background_style")
    private int backgroundStyle;
    @ColumnInfo(name = "battle_mode")
    public Integer battleMode;

    /**
     * Lets Room and other callers build an empty object and fill it through setters.
     */
    public GameInfo() {

    }

    /**
     * Data binding calls this for the iconPicUrl attribute. A non-empty URL is loaded with a
     * ColorDrawable of a fixed color as placeholder; a null or empty URL sets the
     * rank_round_corner_mask drawable directly without loading anything.
     */
    @BindingAdapter({"iconPicUrl"})
    public static void setIconPicUrl(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImageWithDrawable(imageView, url, new ColorDrawable(218103808));
        } else {
            imageView.setImageResource(R.drawable.rank_round_corner_mask);
        }
    }

    /**
     * Shows at most one badge: the new badge when tag equals 1, otherwise the battle badge when a
     * matching GameTag is present, otherwise hides the view. For example, tag 1 together with a
     * matching GameTag shows only the new badge. A null gameInfo returns at once and leaves the
     * view as it was.
     */
    @BindingAdapter({"gameDisplayType"})
    public static void setGameDisplayType(ImageView imageView, GameInfo gameInfo) {

        if (gameInfo == null)
            return;

        boolean display = false;
        List<GameTag> gameTagList = gameInfo.getGameTags();
        // Null or empty tag lists, and null entries inside them, leave display false.
        if (gameTagList != null && gameTagList.size() > 0) {
            // games carrying this tag id get the battle badge
            for (GameTag gt : gameTagList) {
                if (gt != null && gt.id == 60974L) {
                    display = true;
                    break;
                }
            }
        }

        Integer tag = gameInfo.getTag();
        // Checks for null before comparing, so a missing tag does not unbox and throw; any value
        // other than 1 counts as not new.
        boolean canDrawNew = tag != null && tag == 1;

        if (canDrawNew) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.drawable_tag_new_rect);
        } else if (display) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.drawable_tag_battle_rect);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * For a non-empty URL the default circular game icon is the loading placeholder, and for an
     * empty URL it is set directly, so both paths start from the same default image.
     */
    @BindingAdapter({"roleIconPicUrl"})
    public static void setRoleIconPicUrl(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImageWithPlaceholder(imageView, url, R.drawable.drawable_default_game_icon_circle);
        } else {
            imageView.setImageResource(R.drawable.drawable_default_game_icon_circle);
        }
    }

    /**
     * An empty URL sets the default shape at once. Otherwise the URL and the view's current width
     * and height go to ImageLoader.loadCachedCategoryColor, and the background is replaced only
     * when its callback delivers a color, so until then the view keeps whatever background it had.
     */
    @BindingAdapter({"iconBg"})
    public static void setIconBg(final View view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setBackgroundResource(R.drawable.shape_game_bg_default);
        } else {
            ImageLoader.loadCachedCategoryColor(view.getContext(), url, view.getWidth(), view.getHeight(), color -> {
                // gradient from the color at reduced alpha down to fully transparent
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x99ffffff & color, color & 0xffffff});
                // Worked example: color 0xFF336699 gives a top color of 0x99336699, since the mask
                // keeps the RGB bits and at most the 0x99 alpha bits, and a bottom color of
                // 0x00336699; the 36 radius is in pixels.
                gradientDrawable.setCornerRadius(36.0f);
                view.setBackgroundDrawable(gradientDrawable);
            });
        }
    }

    /**
     * Not a binding adapter, so callers invoke it directly. A null placeholder is replaced with
     * the same fixed-color ColorDrawable that setIconPicUrl uses, then the GIF URL and the static
     * URL both go to ImageLoader.loadImage with a listener.
     */
    public static void setGifIconPicUrl(ImageView gifIcon, String gifUrl, String url, Drawable drawable) {
        if (drawable == null) {
            drawable = new ColorDrawable(218103808);
        }
        ImageLoader.loadImage(gifIcon, gifUrl, url, drawable, new GifLoadListener() {
            @Override
            public boolean onLoadingComplete(String uri, GifDrawable gifDrawable) {
                // When loading finishes on a QgRoundedImageView, its own corner radius is passed
                // back into setmRadius; any other view is left alone. Both callbacks return false
                // in every path.
                ImageView imageView = gifIcon;
                if (!(imageView instanceof QgRoundedImageView)) {
                    return false;
                }
                ((QgRoundedImageView) imageView).setmRadius(((QgRoundedImageView) gifIcon).getCornerRadius());
                return false;
            }

            @Override
            public boolean onLoadingFailed(String uri, Exception e) {
                return false;
            }
        });
    }


    /**
     * Orders by displayOrder ascending: 3 against 5 gives (int)(3 - 5) = -2, so the first sorts
     * earlier. Both displayOrder values must be non-null, or unboxing throws NullPointerException.
     * Ordering ignores pkgName, so two different games with the same order compare as 0 while
     * equals says they differ.
     */
    @Override
    public int compareTo(@NonNull GameInfo gameInfo) {
        return (int) (displayOrder - gameInfo.getDisplayOrder());
    }

    /**
     * Returns 0 in place of a null appid, so callers always get a non-null Long; getDownloadNum,
     * getPlayerCount and getSize do the same for their fields.
     */
    public Long getAppid() {
        return appid == null ? 0 : appid;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public Integer getBattleMode() {
        return battleMode;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    @NonNull
    public String getDisplayName() {
        return displayName;
    }

    public Long getDisplayOrder() {
        return displayOrder;
    }

    public Integer getDownloadNum() {
        return downloadNum == null ? 0 : downloadNum;
    }

    public String getDynamicIcon() {
        // Falls back to iconUrl when dynamicIcon is empty or ImageUrlChecker.isValid
        // rejects it. Otherwise dynamicIcon is returned as stored.
        return TextUtils.isEmpty(dynamicIcon) || !ImageUrlChecker.isValid(dynamicIcon) ? iconUrl : dynamicIcon;

    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getGameIntroductionUrl() {
        return gameIntroductionUrl;
    }

    public List<GameTag> getGameTags() {
        return gameTags;
    }

    @NonNull
    public String getGameUrl() {
        return gameUrl;
    }

    public String getGkpMD5() {
        return gkpMD5;
    }

    public String getHeaderMd5() {
        return headerMd5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Falls back to iconUrl when iconUrlVertical is null or empty; iconUrl itself may still be
     * null.
     */
    public String getIconUrlVertical() {
        return TextUtils.isEmpty(iconUrlVertical) ? iconUrl : iconUrlVertical;
    }

    public Integer getMaxCampCount() {
        return maxCampCount;
    }

    public Integer getMaxCampUserCount() {
        return maxCampUserCount;
    }

    public Integer getMiniPlatformVersion() {
        return miniPlatformVersion;
    }

    public String getOdsId() {
        return odsId;
    }

    public GameDisplayInfo getPicDisplayInfo() {
        return picDisplayInfo;
    }

    @NonNull
    public String getPkgName() {
        return pkgName;
    }

    @NonNull
    public int getPlayType() {
        return playType;
    }

    public Long getPlayerCount() {
        return playerCount == null ? 0 : playerCount;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public String getRectBgPicUrl() {
        return rectBgPicUrl;
    }

    @NonNull
    public int getResourceType() {
        return resourceType;
    }

    public String getRoleIconPicUrl() {
        return roleIconPicUrl;
    }

    public Integer getSettlementType() {
        return settlementType;
    }

    public String getSign() {
        return sign;
    }

    public Long getSize() {
        return size == null ? 0 : size;
    }

    public String getSquareBgPicUrl() {
        return squareBgPicUrl;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getTag() {
        return tag;
    }

    public IntegerRange getUserGaming() {
        return userGaming;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Long getVid() {
        return vid;
    }

    public boolean isPlayableOffline() {
        return isPlayableOffline;
    }

    public void setGkpMD5(String gkpMD5) {
        this.gkpMD5 = gkpMD5;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setDisplayName(@NonNull String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayOrder(Long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setDownloadNum(Integer downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setHeaderMd5(String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        this.rectBgPicUrl = rectBgPicUrl;
    }

    public void setMaxCampCount(Integer maxCampCount) {
        this.maxCampCount = maxCampCount;
    }

    public void setMaxCampUserCount(Integer maxCampUserCount) {
        this.maxCampUserCount = maxCampUserCount;
    }

    public void setMiniPlatformVersion(Integer miniPlatformVersion) {
        this.miniPlatformVersion = miniPlatformVersion;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPicDisplayInfo(GameDisplayInfo gameDisplayInfo) {
        picDisplayInfo = gameDisplayInfo;
    }

    public void setPkgName(@NonNull String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlayerCount(Long playerCount) {
        this.playerCount = playerCount;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setSettlementType(Integer settlementType) {
        this.settlementType = settlementType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSize(Long size) {
        this.size = size;
    }


    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setUserGaming(IntegerRange integerRange) {
        userGaming = integerRange;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        this.iconUrlVertical = iconUrlVertical;
    }

    public void setGameIntroductionUrl(String gameIntroductionUrl) {
        this.gameIntroductionUrl = gameIntroductionUrl;
    }

    public void setPlayableOffline(boolean isPlayableOffline) {
        this.isPlayableOffline = isPlayableOffline;
    }

    public void setGameTags(List<GameTag> gameTags) {
        this.gameTags = gameTags;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setPlayType(@NonNull int playType) {
        this.playType = playType;
    }

    public void setResourceType(@NonNull int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * game_url is a NOT NULL column for the same reason as display_name, so set it before
     * inserting.
     */
    public void setGameUrl(@NonNull String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        this.roleIconPicUrl = roleIconPicUrl;
    }

    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public void setBattleMode(Integer battleMode) {
        this.battleMode = battleMode;
    }

    /**
     * Equality depends only on the package name, matching the primary key, and the exact-class
     * check rejects every other type. getPkgName must not return null, or the call throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GameInfo.class != obj.getClass()) {
            return false;
        }
        return getPkgName().equals(((GameInfo) obj).getPkgName());
    }

    /**
     * Uses the same pkgName as equals, so equal objects hash alike and GameInfo can key a HashMap
     * or HashSet by package.
     */
    @Override
    public int hashCode() {
        return getPkgName().hashCode();
    }
}
