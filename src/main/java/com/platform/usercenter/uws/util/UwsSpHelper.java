/*
 * Keeps two values in the store named "uc_uws_sp_file" through the base helper's getString and
 * setString, always using the application context from UwsAppStarter. The two values are a JSON
 * list of domain scores and a SHA-256 salt. The score list is written as a raw string and parsed
 * back with Gson, so whatever is stored must be a JSON array whose elements fit
 * UwsDomainScoreEntity.
 */
package com.platform.usercenter.uws.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.UwsAppStarter;
import com.platform.usercenter.uws.core.sp.UwsSpBaseHelper;
import com.platform.usercenter.uws.data.entity.UwsDomainScoreEntity;

import java.util.ArrayList;
import java.util.List;

public class UwsSpHelper extends UwsSpBaseHelper {

    private static String KEY_SHA256_SALT = "KEY_SHA256_SALT";

    private static String DEFAULT_KEY_SHA256 = "DEFAULT_SHA256_SALT_PLACEHOLDER";

    private volatile static UwsSpHelper INSTANCE;

    private static String KEY_DOMAIN_SCORE_LIST = "KEY_DOMAIN_SCORE_LIST";

    public UwsSpHelper() {
        super("uc_uws_sp_file");
    }

    /**
     * Creates one shared instance on first use. The volatile field and the second null check
     * inside the lock stop two threads from each building an instance.
     */
    public static UwsSpHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (UwsSpHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UwsSpHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns an empty list rather than null when nothing is stored, when the stored text is
     * empty, or when parsing throws or yields null (Gson gives null for the text "null").
     */
    public List<UwsDomainScoreEntity> getDomainScoreList() {
        String sProfileData = getString(UwsAppStarter.getContext(), KEY_DOMAIN_SCORE_LIST);
        if (StringUtil.isEmpty(sProfileData)) {
            return new ArrayList<>(0);
        }
        List<UwsDomainScoreEntity> scoreEntityList = null;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UwsDomainScoreEntity objects rather than maps.
            scoreEntityList = new Gson().fromJson(sProfileData, new TypeToken<List<UwsDomainScoreEntity>>() {
            }.getType());
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        if (scoreEntityList != null) {
            return scoreEntityList;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Stores the text unchecked; malformed JSON only shows up later, as an empty list from
     * getDomainScoreList.
     */
    public void setDomainScoreListString(String domainScoreList) {
        setString(UwsAppStarter.getContext(), KEY_DOMAIN_SCORE_LIST, domainScoreList);
    }

    /**
     * Returns DEFAULT_KEY_SHA256 until a salt has been stored.
     */
    public String getSha256Salt() {
        return getString(UwsAppStarter.getContext(), KEY_SHA256_SALT, DEFAULT_KEY_SHA256);
    }

    public void setSha256Salt(String sha256) {
        setString(UwsAppStarter.getContext(), KEY_SHA256_SALT, sha256);
    }

}
