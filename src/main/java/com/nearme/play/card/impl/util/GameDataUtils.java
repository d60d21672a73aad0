/*
 * Reads the two show-type string lists on a GameDto to decide which extra fields a game card
 * shows. A type found in either list counts, while the count uses only one list, chosen by
 * resource type 4. The download-icon check falls back to a fixed set of int show types when the
 * entry is not on the new show config.
 */
package com.nearme.play.card.impl.util;

import android.text.TextUtils;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;

import java.util.List;

public class GameDataUtils {
    /**
     * Null inputs give false; the type string is looked for in the RPK list and then in the APK
     * list, and a null list is skipped.
     */
    public static boolean checkGameShowType(GameDto gameDto, GameShowType gameShowType) {
        if (gameDto == null || gameShowType == null) {
            return false;
        }
        List<String> rpkGameShowTypeList = gameDto.getRpkGameShowTypeList();
        if (rpkGameShowTypeList != null && rpkGameShowTypeList.contains(gameShowType.getType())) {
            return true;
        }
        List<String> apkGameShowTypeList = gameDto.getApkGameShowTypeList();
        if (apkGameShowTypeList != null && apkGameShowTypeList.contains(gameShowType.getType())) {
            return true;
        }
        return false;
    }

    public static int getGameShowTypeCount(GameDto gameDto) {
        if (gameDto == null || gameDto.getGameInfo() == null) {
            return 0;
        }
        // Resource type 4 counts only the APK list and every other type only the RPK list; a
        // missing list counts as 0.
        if (4 == gameDto.getGameInfo().getResourceType()) {
            List<String> apkGameShowTypeList = gameDto.getApkGameShowTypeList();
            if (apkGameShowTypeList != null) {
                return apkGameShowTypeList.size();
            }
            return 0;
        } else {
            List<String> rpkGameShowTypeList = gameDto.getRpkGameShowTypeList();
            if (rpkGameShowTypeList != null) {
                return rpkGameShowTypeList.size();
            }
            return 0;
        }
    }

    public static boolean hasDownloadIcon(GameDto gameDto, int showType) {
        // New-config entries use the DOWNLOAD_TIME list check; otherwise only resource type 4 with
        // one of the five listed showType values has the icon. gameDto must be non-null, and so
        // must its GameInfo on the old-config path.
        if (gameDto.isNewGameShowConfig()) {
            return checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME);
        }
        boolean isApkGameType = 4 == gameDto.getGameInfo().getResourceType();
        if (isApkGameType) {
            return showType == GameShowType.NONE.getIntType() || showType == GameShowType.DOWNLOAD_TIME.getIntType()
                    || showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType()
                    || showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_SIZE.getIntType()
                    || showType == GameShowType.TAG_AND_DOWNLOAD_TIME.getIntType();
        }
        return false;
    }

    public static boolean hasSummaryShowType(GameDto gameDto) {
        if (gameDto == null) {
            return false;
        }

        GameInfo gameInfo = gameDto.getGameInfo();
        // A missing or empty summary gives false even when ONE_WORD is listed.
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getSummary())) {
            return false;
        }

        return checkGameShowType(gameDto, GameShowType.ONE_WORD);
    }
}
