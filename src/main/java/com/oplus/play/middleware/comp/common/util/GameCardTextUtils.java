/*
 * Produces the short secondary text a game card shows for each game, and settles which show type
 * decides that text. dispatchShowTypes reads a show type and a default show type from whichever
 * card DTO subtype it receives and passes them to a callback. The resolve methods supply an int
 * when the model has none, and buildShowText turns that int and a GameDto into text. Its private
 * helpers substitute play-time, online-count or install text for cards whose code is 1005, and
 * formatPlayTime renders seconds as play time. buildDisplayInfo is a separate path driven by the
 * card's apk and rpk show-type lists.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BasicsCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.card.GameTasksCardDto;
import com.heytap.instant.game.web.proto.card.GameTimeCardDto;
import com.heytap.instant.game.web.proto.card.GeneralCardDto;
import com.heytap.instant.game.web.proto.card.GeneralContentDto;
import com.heytap.instant.game.web.proto.card.MultiGameContentDto;
import com.heytap.instant.game.web.proto.card.NewGameRecordCardDto;
import com.heytap.instant.game.web.proto.card.RankDto;
import com.heytap.instant.game.web.proto.card.RankGameCardDto;
import com.heytap.instant.game.web.proto.card.UserGamingDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.app.BaseApp;

import banner.PageState;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

/**
 * Holds no state; every member is static, so calls need no particular order.
 */
public final class GameCardTextUtils {

    /**
     * The model's show type wins. Only when it is null does the page state's page count apply, and
     * NONE's int is used when both are missing.
     */
    public static int resolveShowType(Integer showTypeFromModel, PageState pageState) {
        if (showTypeFromModel != null) {
            return showTypeFromModel;
        }
        if (pageState != null) {
            return pageState.getPageCount();
        }
        return GameShowType.NONE.getIntType();
    }

    /**
     * The model's value wins. Otherwise both page state and resource type are needed: resource
     * type 4 reads the page index and any other value reads the item count. Example: a null model,
     * resource type 4 and page index 2 give 2.
     */
    public static int resolveShowTypeWithFallback(Integer showTypeFromModel, Integer resourceType, PageState pageState) {
        if (showTypeFromModel != null) {
            return showTypeFromModel;
        }
        if (pageState == null || resourceType == null) {
            return GameShowType.NONE.getIntType();
        }
        int resourceTypeInt = resourceType;
        if (resourceTypeInt == 4) {
            return pageState.getPageIndex();
        }
        return pageState.getItemCount();
    }

    /**
     * Returns "" when the game or show type is missing. The four map-backed types read server text
     * keyed by the show type and return from inside their branch. When that text is empty they
     * retry once with fallbackShowType, passing null as the next fallback so recursion stops after
     * one level, or they use defaultShowText. Every other branch ends at the empty check at the
     * bottom, so an unknown show type yields the online-count text.
     */
    public static String buildShowText(Integer showType,
                                       Integer fallbackShowType,
                                       GameDto gameDto,
                                       BaseCardDto baseCardDto) {
        if (gameDto == null || showType == null) {
            return "";
        }
        String showText = "";
        if (showType == GameShowType.GOOD_EVALUATE_RATE.getIntType()
                || showType == GameShowType.FAVORITE_COUNT.getIntType()
                || showType == GameShowType.EDITOR_COMMENT.getIntType()
                || showType == GameShowType.SUBJECT_MATTER_TAG.getIntType()) {
            Map<Integer, String> gameShowMap = gameDto.getGameShowMap();
            if (gameShowMap != null) {
                showText = gameShowMap.get(showType);
            }
            if (!TextUtils.isEmpty(showText)) {
                if (showType == GameShowType.GOOD_EVALUATE_RATE.getIntType()) {
                    return BaseApp.getInstance().getString(R.string.good_evaluate_rate, showText + "%");
                } else if (showType == GameShowType.FAVORITE_COUNT.getIntType()) {
                    // The raw map text is parsed to a long and reformatted as a count rather than
                    // shown as is.
                    showText = QgCardUtils.getFavoriteCount(NumberUtils.toLong(NumberUtils.parseLong(showText)));
                }
                return showText;
            }
            if (fallbackShowType == null || fallbackShowType == GameShowType.NONE.getIntType()) {
                return defaultShowText(showType, gameDto);
            }
            return buildShowText(fallbackShowType, null, gameDto, baseCardDto);
        } else if (showType == GameShowType.TAG.getIntType()) {
            List<GameTagDto> tags = gameDto.getGameTags();
            if (tags != null && !tags.isEmpty()) {
                showText = tags.get(0).getName();
            }
        } else if (showType == GameShowType.ONLINE_COUNT.getIntType()) {
            showText = QgCardUtils.getPlayerCount(NumberUtils.toLong(gameDto.getOnlineCount()));
        } else if (showType == GameShowType.SOARING_NUM.getIntType()) {
            int _soaringNum = NumberUtils.toInt(gameDto.getSoarValue());
            showText = BaseApp.getInstance().getString(R.string.soaring_num, _soaringNum) + "%";
        } else if (showType == GameShowType.ONE_WORD.getIntType()) {
            showText = gameDto.getSummary();
        } else if (showType == GameShowType.NONE.getIntType() || showType == GameShowType.TAG_AND_ONLINE_COUNT.getIntType()) {
            int resourceType = gameDto.getResourceType() == null ? 0 : gameDto.getResourceType();
            // Only NONE with resource type 4 shows downloads and size; TAG_AND_ONLINE_COUNT always
            // takes the tag-and-players branch, whatever the resource type. A null resource type
            // counts as 0 here.
            if (showType == GameShowType.NONE.getIntType() && resourceType == 4) {
                String downloadCount = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
                String size = QgCardUtils.formatSize(NumberUtils.toLong(gameDto.getSize()));
                showText = downloadCount + " | " + size;
                // For cards with code 1005 this whole text is replaced by the install count plus
                // the install suffix; otherwise it stays.
                showText = installCountOrDefault(gameDto, baseCardDto, showText);
            } else {
                String playerCount = QgCardUtils.getPlayerCount(NumberUtils.toLong(gameDto.getOnlineCount()));
                List<GameTagDto> tags = gameDto.getGameTags();
                showText = (tags != null && !tags.isEmpty()) ? (tags.get(0).getName() + " | " + playerCount) : playerCount;
                showText = playTimeOrDefault(gameDto, baseCardDto, showText);
            }
        } else if (showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType()) {
            String downloadCount = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
            String size = QgCardUtils.formatSize(NumberUtils.toLong(gameDto.getSize()));
            String sizeSummary = downloadCount + " | " + size;
            // downloadInfoOrDefault returns this summary unchanged only when there is no card or
            // the resource type is 4; otherwise it builds its own text.
            showText = downloadInfoOrDefault(gameDto, baseCardDto, sizeSummary);
        } else if (showType == GameShowType.DOWNLOAD_TIME.getIntType()) {
            String downloadCount = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
            showText = downloadInfoOrDefault(gameDto, baseCardDto, downloadCount);
        } else if (showType == GameShowType.PACKAGE_SIZE.getIntType()) {
            String size = QgCardUtils.formatSize(NumberUtils.toLong(gameDto.getSize()));
            showText = downloadInfoOrDefault(gameDto, baseCardDto, size);
        } else if (showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_SIZE.getIntType()) {
            String downloadCount = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
            String size = QgCardUtils.formatSize(NumberUtils.toLong(gameDto.getSize()));
            String sizeSummary = downloadCount + " | " + size;
            showText = downloadInfoOrDefault(gameDto, baseCardDto, sizeSummary);
        } else if (showType == GameShowType.TAG_AND_DOWNLOAD_TIME.getIntType()) {
            String downloadCount = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
            // The tag prefix is used only when the first tag exists and has a non-empty name;
            // otherwise the download count alone is passed as the fallback.
            if (gameDto.getGameTags() != null
                    && !gameDto.getGameTags().isEmpty()
                    && gameDto.getGameTags().get(0) != null
                    && !TextUtils.isEmpty(gameDto.getGameTags().get(0).getName())) {
                String sizeSummary = gameDto.getGameTags().get(0).getName() + " | " + downloadCount;
                showText = downloadInfoOrDefault(gameDto, baseCardDto, sizeSummary);
            } else {
                showText = downloadInfoOrDefault(gameDto, baseCardDto, downloadCount);
            }
        } else if (showType == GameShowType.TAG_AND_ONLINE_COUNT_ONE_WORD.getIntType()) {
            // Starts from the player count and prefixes the first tag's name only if it is
            // non-empty, giving "tag | players".
            showText = QgCardUtils.getPlayerCount(NumberUtils.toLong(gameDto.getOnlineCount()));
            if (gameDto.getGameTags() != null
                    && gameDto.getGameTags().size() > 0
                    && gameDto.getGameTags().get(0) != null
                    && !TextUtils.isEmpty(gameDto.getGameTags().get(0).getName())) {
                showText = gameDto.getGameTags().get(0).getName() + " | " + showText;
            }
        }
        // Also catches a null summary from ONE_WORD or a null first-tag name from TAG, since
        // TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(showText)) {
            showText = defaultShowText(showType, gameDto);
        }
        return showText;
    }

    /**
     * Supplies text when the server gives none. The rate, editor-comment and favorite strings use
     * fixed format values. Every other show type, NONE included, falls back to the online count,
     * which is 0 for a null game.
     */
    private static String defaultShowText(int showType, GameDto gameDto) {
        if (showType == GameShowType.GOOD_EVALUATE_RATE.getIntType()) {
            return BaseApp.getInstance().getString(R.string.good_evaluate_rate, "90%");
        } else if (showType == GameShowType.EDITOR_COMMENT.getIntType()) {
            return BaseApp.getInstance().getString(R.string.editor_comment);
        } else if (showType == GameShowType.FAVORITE_COUNT.getIntType()) {
            return BaseApp.getInstance().getString(R.string.favorite_count, "800");
        } else {
            long playerCount = gameDto == null ? 0L : NumberUtils.toLong(gameDto.getOnlineCount());
            return QgCardUtils.getPlayerCount(playerCount);
        }
    }

    /**
     * Only card code 1005 changes the text, to the install count built from the raw download
     * number (null read as 0) followed by the install suffix string. A null card or any other code
     * returns the fallback.
     */
    private static String installCountOrDefault(GameDto gameDto, BaseCardDto baseCardDto, String fallback) {
        if (baseCardDto == null) {
            return fallback;
        }
        if (baseCardDto.getCode() == 1005) {
            int gameDownloadCount = gameDto.getDownloadNum() == null ? 0 : gameDto.getDownloadNum();
            return QgCardUtils.getInstallGameCount(gameDownloadCount)
                    + BaseApp.getInstance().getString(R.string.install_suffix);
        }
        return fallback;
    }

    /**
     * The fallback survives only for a null card or resource type 4. For other resource types with
     * code 1005, recommended games show the online count and the rest show the user's play time. A
     * missing or non-positive duration gives the empty play-time string instead. Any other code
     * discards the fallback for "installs | size".
     */
    private static String downloadInfoOrDefault(GameDto gameDto, BaseCardDto baseCardDto, String fallback) {
        if (baseCardDto == null) {
            return fallback;
        }
        String result = fallback;
        int resourceType = gameDto.getResourceType() == null ? 0 : gameDto.getResourceType();
        if (resourceType != 4) {
            if (baseCardDto.getCode() == 1005) {
                UserGamingDto userGamingDto = gameDto.getUserGaming();
                boolean recommend = gameDto.isRecommend() != null ? gameDto.isRecommend() : false;
                if (recommend) {
                    long onlineCount = gameDto.getOnlineCount() == null ? 0 : gameDto.getOnlineCount();
                    result = QgCardUtils.getPlayerCount(onlineCount);
                } else {
                    // Zero, negative and missing durations all take the empty-text string, so
                    // formatPlayTime only receives positive seconds from here.
                    if (userGamingDto == null || userGamingDto.getGamingDuration() == null
                            || userGamingDto.getGamingDuration() <= 0) {
                        result = BaseApp.getInstance().getString(R.string.game_play_time_empty);
                    } else {
                        result = GameCardTextUtils.formatPlayTime(userGamingDto.getGamingDuration());
                    }
                }
            } else {
                String gameInstallNumMsg = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
                String gameSize = QgCardUtils.formatSize(NumberUtils.toLong(gameDto.getSize()));
                result = gameInstallNumMsg + " | " + gameSize;
            }
        }
        return result;
    }

    /**
     * Uses the same 1005 logic as downloadInfoOrDefault but without the resource-type check, and
     * any other code keeps the fallback unchanged. A null recommend flag counts as false, so such
     * games show play time.
     */
    private static String playTimeOrDefault(GameDto gameDto, BaseCardDto baseCardDto, String fallback) {
        if (baseCardDto == null) {
            return fallback;
        }
        String result = fallback;
        if (baseCardDto.getCode() == 1005) {
            UserGamingDto userGamingDto = gameDto.getUserGaming();
            boolean recommend = gameDto.isRecommend() != null ? gameDto.isRecommend() : false;
            if (recommend) {
                long onlineCount = gameDto.getOnlineCount() == null ? 0 : gameDto.getOnlineCount();
                result = QgCardUtils.getPlayerCount(onlineCount);
            } else {
                if (userGamingDto == null || userGamingDto.getGamingDuration() == null
                        || userGamingDto.getGamingDuration() <= 0) {
                    result = BaseApp.getInstance().getString(R.string.game_play_time_empty);
                } else {
                    result = GameCardTextUtils.formatPlayTime(userGamingDto.getGamingDuration());
                }
            }
        }
        return result;
    }

    /**
     * Turns seconds into play-time text, rounding partial minutes up. From 1000 hours on the text
     * is fixed, and from one hour it goes to appendPlayHours. From 60 seconds it shows whole
     * minutes, 15 to 59 seconds read as one minute, and anything below 15 as under a minute.
     * Example: 125 s is 2 min 5 s, shown as 3 minutes.
     */
    public static String formatPlayTime(int playTimeSecond) {
        StringBuffer mStringBuffer = new StringBuffer();
        if (playTimeSecond >= 3600 * 1000) {
            mStringBuffer.append("已玩1000小时");
        } else if (playTimeSecond >= 60 * 60) {
            int hour = playTimeSecond / (60 * 60);
            int minute = playTimeSecond % (60 * 60) / 60;
            int second = playTimeSecond % (60 * 60) % 60;
            // Leftover seconds push the minutes up by one, so the value passed on runs 0 to 60.
            // Example: 3725 s gives hour 1, minute 2, second 5, so 3.
            int decimal = second > 0 ? minute + 1 : minute;
            GameCardTextUtils.appendPlayHours(hour, decimal, mStringBuffer);
        } else if (playTimeSecond >= 60) {
            int minutes = (playTimeSecond / 60) + (playTimeSecond % 60 > 0 ? 1 : 0);
            // 3541 to 3599 seconds round up to 60 minutes and are shown as one hour.
            if (minutes == 60) {
                mStringBuffer.append("已玩 1 小时");
            } else {
                mStringBuffer.append("已玩 " + minutes + " 分钟");
            }
        } else if (playTimeSecond >= 15) {
            mStringBuffer.append("已玩 1 分钟");
        } else {
            mStringBuffer.append("小于 1 分钟");
        }
        return mStringBuffer.toString();
    }

    /**
     * Converts minutes (0 to 60) into tenths of an hour, rounding up any part of a six-minute
     * step, and appends hours with one decimal. Example: 3 minutes gives 1, so hour 1 prints as
     * 1.1 hours, and 54 gives 9. Both 59 and 60 give 10, which rolls over to the next whole hour,
     * and 0 keeps the whole hour.
     */
    private static void appendPlayHours(int hour, int decimal, StringBuffer mStringBuffer) {
        if (decimal % 6 != 0) {
            decimal = decimal / 6 + 1;
        } else if (decimal == 0) {
            decimal = 0;
        } else if (decimal == 60) {
            decimal = 10;
        } else {
            decimal = decimal / 6;
        }

        if (decimal == 0) {
            mStringBuffer.append("已玩" + hour + "小时");
        } else if (decimal == 10) {
            mStringBuffer.append("已玩" + (hour + 1) + "小时");
        } else {
            mStringBuffer.append("已玩" + hour + "." + decimal + "小时");
        }
    }

    /**
     * True when either the rpk or the apk show-type list on the card has at least one entry; a
     * null card gives false. Entries equal to NONE still count here, unlike in buildDisplayInfo.
     */
    public static boolean hasShowTypeList(BaseCardDto baseCardDto) {
        if (baseCardDto == null) {
            return false;
        }
        List<String> apkGameShowTypeList = baseCardDto.getApkGameShowTypeList();
        List<String> rpkGameShowTypeList = baseCardDto.getRpkGameShowTypeList();
        return (rpkGameShowTypeList != null && !rpkGameShowTypeList.isEmpty())
                || (apkGameShowTypeList != null && !apkGameShowTypeList.isEmpty());
    }

    /**
     * Both arguments must be non-null, since both are dereferenced at once. Resource type 4
     * selects the apk list and anything else, null included, the rpk list. The result is "" unless
     * that list holds an entry other than NONE's type string. In that case the server's display
     * info is used. When that is empty, the summary is used if ONE_WORD is listed, otherwise
     * "installs | size" for type 4 or "tag | players" for other types.
     */
    public static String buildDisplayInfo(BaseCardDto baseCardDto, GameDto gameDto) {
        int resourceType = gameDto.getResourceType() == null ? 0 : gameDto.getResourceType();
        boolean isApkType = resourceType == 4;
        List<String> baseCardShowList = isApkType ? baseCardDto.getApkGameShowTypeList() : baseCardDto.getRpkGameShowTypeList();
        boolean containType = false;
        if (baseCardShowList != null && !baseCardShowList.isEmpty()) {
            for (String showType : baseCardShowList) {
                if (!GameShowType.NONE.getType().equals(showType)) {
                    containType = true;
                    break;
                }
            }
        }
        String info = "";
        if (containType) {
            info = gameDto.getDisplayInfo();
        }
        if (TextUtils.isEmpty(info) && containType) {
            if (baseCardShowList.contains(GameShowType.ONE_WORD.getType())) {
                info = gameDto.getSummary();
            } else {
                if (isApkType) {
                    String gameInstallNumMsg = QgCardUtils.getInstallGameCount(NumberUtils.toInt(gameDto.getDownloadNum()));
                    String gameSize = QgCardUtils.formatSize(NumberUtils.toLong(gameDto.getSize()));
                    info = gameInstallNumMsg + " | " + gameSize;
                } else {
                    String playerCount = QgCardUtils.getPlayerCount(NumberUtils.toLong(gameDto.getOnlineCount()));
                    List<GameTagDto> tags = gameDto.getGameTags();
                    info = (tags != null && !tags.isEmpty()) ? (tags.get(0).getName() + " | " + playerCount) : playerCount;
                }
            }
        }
        return info;
    }

    /**
     * Example: resource type 4 with show types [3, 7] returns 7. With a single entry or another
     * resource type, the model's show type is returned, or 0 if it is null.
     */
    public static Integer resolveShowTypeFromList(Integer showTypeFromModel,
                                                  Integer resourceType,
                                                  List<Integer> showTypes) {
        // the second entry holds the show type for apk games
        if (resourceType != null && resourceType == 4 && showTypes != null && showTypes.size() > 1) {
            return showTypes.get(1);
        }
        return showTypeFromModel == null ? 0 : showTypeFromModel;
    }

    /**
     * Reads the show type and default show type from the card, taking the first matching
     * instanceof branch, and invokes the callback once with them. Only GameCardDto and
     * BasicsCardDto supply a default. Rank cards count only when a first rank exists, and general
     * cards only when their first content is a MultiGameContentDto. Task cards count as supported
     * with both values null. Unsupported cards or a null callback mean no call.
     */
    public static void dispatchShowTypes(BaseCardDto baseCardDto,
                                         Function2<Integer, Integer, Void> showTypeCallBack) {
        boolean supported = false;
        Integer showTypeFromModel = null;
        Integer defaultShowTypeFromModel = null;
        if (baseCardDto instanceof GameCardDto) {
            GameCardDto cardDto = (GameCardDto) baseCardDto;
            showTypeFromModel = cardDto.getGameShowType();
            defaultShowTypeFromModel = cardDto.getDefaultGameShowType();
            supported = true;
        } else if (baseCardDto instanceof BasicsCardDto) {
            BasicsCardDto cardDto = (BasicsCardDto) baseCardDto;
            showTypeFromModel = cardDto.getGameShowType();
            defaultShowTypeFromModel = cardDto.getDefaultGameShowType();
            supported = true;
        } else if (baseCardDto instanceof NewGameRecordCardDto) {
            NewGameRecordCardDto record = (NewGameRecordCardDto) baseCardDto;
            showTypeFromModel = record.getGameShowType();
            supported = true;
        } else if (baseCardDto instanceof RankGameCardDto) {
            RankGameCardDto cardDto = (RankGameCardDto) baseCardDto;
            List<RankDto> rankDtos = cardDto.getRankDtos();
            if (rankDtos != null && !rankDtos.isEmpty()) {
                showTypeFromModel = rankDtos.get(0).getGameShowType();
                supported = true;
            }
        } else if (baseCardDto instanceof GeneralCardDto) {
            GeneralCardDto cardDto = (GeneralCardDto) baseCardDto;
            List<GeneralContentDto> generalContentDtos = cardDto.getGeneralContentDtos();
            if (generalContentDtos != null && !generalContentDtos.isEmpty()) {
                GeneralContentDto generalContentDto = generalContentDtos.get(0);
                if (generalContentDto instanceof MultiGameContentDto) {
                    MultiGameContentDto multiGameContentDto = (MultiGameContentDto) generalContentDto;
                    showTypeFromModel = multiGameContentDto.getGameShowType();
                    supported = true;
                }
            }
        } else if (baseCardDto instanceof GameTimeCardDto) {
            GameTimeCardDto cardDto = (GameTimeCardDto) baseCardDto;
            showTypeFromModel = cardDto.getGameShowType();
            supported = true;
        } else if (baseCardDto instanceof GameTasksCardDto) {
            GameTasksCardDto cardDto = (GameTasksCardDto) baseCardDto;
            supported = true;
        }
        if (showTypeCallBack != null && supported) {
            showTypeCallBack.invoke(showTypeFromModel, defaultShowTypeFromModel);
        }
    }
}
