package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

import log.Logger2;

/**
 * 服务端用户字段、列表页与本地字段之间的转换
 */
public final class CommonCompat {

    private CommonCompat() {
    }

    /**
     * The zodiac shown on a profile is the constellation name the server sends; none gives null.
     */
    public static String toZodiac(String constellation) {
        return TextUtils.isEmpty(constellation) ? null : constellation;
    }

    /**
     * The account's age class ("CHILD", "TEEN", ...) as the account SDK reports it.
     */
    public static String getClassifyByAge(BasicUserInfo userInfo) {
        return userInfo.classifyByAge;
    }

    /**
     * A list page whose end flag the server left out counts as the last page, as PageDto's own
     * default says; the card converter reads the flag as a plain boolean.
     */
    public static PageDto normalizePageDto(PageDto pageDto) {
        if (pageDto != null && pageDto.getEnd() == null) {
            pageDto.setEnd(Boolean.TRUE);
        }
        return pageDto;
    }

    /**
     * The H5 page's apply for a contest went through. The hall keeps no contest state of its
     * own, so it only logs which contest it was.
     */
    public static void onContestApplied(String contestId) {
        Logger2.info("CommonCompat", "contest applied: " + contestId);
    }
}
