/*
 * Holds the ad-free ticket count, a soon-expire count and the data behind the red badge. The badge
 * fires when one of three checks finds something new against prefs: the voucher start time joined
 * with the user's oid, the hourly ad id list, or the soon-expire id list. Any check that fires
 * sets the ad-free exposure flag to false. refreshRedPoint writes the current values back as the
 * next baseline. The two sets are scratch copies of the stored lists, rebuilt on each check.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import android.text.TextUtils;

import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import log.Logger2;

import com.nearme.play.R;

import app.instance.ServiceLocator;

import account.UserService;

public class AdFreeTicketAssets extends AbstractAssets {
    private static final String TAG = "UserAssetsManager";
    public String adFreeTicket = "0";

    /**
     * A non-zero value makes getValue show the soon-expire text instead of the total and makes
     * hasSoonExpireNum return true.
     */
    public int soonExpireNum;
    //免广告券快过期结果集标记
    private final List<String> soonExpireList = new ArrayList<>();
    //存储快过期标记结果集，用于对比
    private final Set<String> soonExpireSet = new HashSet<>();
    //免广告券结果集
    private final List<String> adFreeList = new ArrayList<>();
    //存储免广告券结果集，用于对比
    private final Set<String> adFreeSet = new HashSet<>();

    //时刻券可用的开始时间
    private String adVoucherStartTime;


    public void saveAdVoucherStartTime(String adVoucherStartTime) {
        this.adVoucherStartTime = adVoucherStartTime;
    }


    public void saveSoonExpireNum(int num) {
        soonExpireNum = num;
    }

    /**
     * Returns a boxed Boolean that is false whenever isLogin is false, whatever the count.
     */
    public Boolean hasSoonExpireNum(boolean isLogin) {
        return isLogin && soonExpireNum != 0;
    }

    @Override
    public Object getValue(boolean isLogin) {
        // Order matters. A false isLogin gives defaultValue, then BaseApp's login state gives the
        // same default resource, and only after both do counts appear.
        if (!isLogin) {
            return defaultValue;
        }
        if (BaseApp.getInstance().isLoggedIn()) {
            return BaseApp.getInstance().getString(R.string.assets_default);
        }
        // A soon-expire count takes precedence over the total. For example, with soonExpireNum
        // 15000 the soon-expire format receives 1.5w and adFreeTicket is not shown.
        return soonExpireNum != 0 ?
                BaseApp.getInstance().getString(R.string.soon_expire_format, convertNum(String.valueOf(soonExpireNum))) :
                BaseApp.getInstance().getString(R.string.ad_free_ticket_format, convertNum(adFreeTicket));
    }

    @Override
    public void saveValue(String adFreeTicket) {
        this.adFreeTicket = adFreeTicket;
    }

    @Override
    public void reset() {
        // Clears the start time and all lists and sets, so every badge check returns false until
        // new data arrives. adFreeTicket and soonExpireNum keep their values.
        adVoucherStartTime = null;
        soonExpireList.clear();
        adFreeList.clear();
        adFreeSet.clear();
        soonExpireSet.clear();
    }

    /**
     * 判断是否显示红点：时刻券、时刻券列表或快过期列表与缓存相比有新增时显示，并将曝光标记置为 false
     */
    @Override
    public boolean showRedPoint() {
        // Short-circuits: once one check returns true, the later checks neither run nor write
        // prefs.
        return adFreeShowRedPoint() || hourlyAdShowRedPoint() || hourlyAdSoonExpireShowRedPoint();
    }


    /**
     * 时刻广告券
     */
    public boolean adFreeShowRedPoint() {

        // Without a user from ServiceLocator there is no oid to build the key, so the method falls
        // through to false.
        UserService userService = ServiceLocator.getInstance(UserService.class);
        if (userService != null && userService.getUser() != null) {
            User user = userService.getUser();

            // The stored flag holds the start time with the oid appended, as refreshRedPoint
            // writes it. For example, start 100 and oid 7 give 1007. A match means this voucher
            // was already recorded for this user.
            String newAdFreeTicketNum = QuickGamePrefs.getUserAssetsRedPointAdFreeTicketFlag(BaseApp.getInstance());
            // This is a boxed Boolean. Only Boolean.TRUE suppresses the badge, so both false and
            // null count as not yet shown.
            Boolean adFreeTicketExposure = QuickGamePrefs.getUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance());

            Logger2.d(TAG, "userNewAdTicket:" + adVoucherStartTime + " newAdFreeTicketNum:" + newAdFreeTicketNum + " adFreeTicketExposure: " + adFreeTicketExposure);

            //有时刻券开始时间的前提下
            if (!TextUtils.isEmpty(adVoucherStartTime)) {
                //判断时刻广告券缓存：缓存的有无
                if ((adVoucherStartTime + user.getOid()).equals(newAdFreeTicketNum)) {
                    //判断是否展示过红点，存在新标志，不重复展示
                    if (Boolean.TRUE.equals(adFreeTicketExposure)) {
                        return false;
                    } else {
                        // Writes false so the flag stays non-TRUE while the badge is still due.
                        QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance(), false);
                        return true;
                    }
                } else {
                    // A different or absent key means a new voucher or a different user, so the
                    // badge shows.
                    Logger2.d(TAG, "hourlyAdShowRedPoint 没有缓存的会员免广告券，此时新发的直接更新红点");
                    QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance(), false);
                    return true;
                }
            }
        }
        // Also reached when adVoucherStartTime is null or empty.
        return false;
    }


    /**
     * Replaces adFreeList with the ids as decimal strings. Null or empty input just clears the
     * list, which keeps hourlyAdShowRedPoint false.
     */
    public void convertHourlyAdList(List<Long> hourlyAdList) {
        if (hourlyAdList != null && !hourlyAdList.isEmpty()) {
            adFreeList.clear();
            for (Long hourlyAd : hourlyAdList) {
                adFreeList.add(String.valueOf(hourlyAd));
            }
        } else {
            adFreeList.clear();
        }
    }

    public boolean hourlyAdShowRedPoint() {

        // Baseline of comma-joined ids written by refreshRedPoint.
        String oldAdFreeListStr = QuickGamePrefs.getUserAssetsRedPointHourlyAdFlag(BaseApp.getInstance());

        Logger2.d(TAG, "hourlyAdShowRedPoint oldMeldaTorListStr = " + oldAdFreeListStr);

        // An empty current list never raises the badge, even if the stored list held ids.
        if (!adFreeList.isEmpty()) {
            //更新操作
            if (TextUtils.isEmpty(oldAdFreeListStr)) {
                // With no stored baseline, any current id counts as new.
                Logger2.d(TAG, "hourlyAdShowRedPoint 没有缓存的可币券，此时新发可币券直接更新红点");
                QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance(), false);
                return true;
            }

            // Splits on commas to match listToString. Only additions count: stored 1,2 and current
            // [2, 3] finds 3 missing and returns true, while current [1] returns false.
            List<String> oldList = Arrays.asList(oldAdFreeListStr.split(","));
            Logger2.d(TAG, "hourlyAdShowRedPoint oldMeldaTorList = " + oldList);

            adFreeSet.clear();
            adFreeSet.addAll(oldList);

            for (String s : adFreeList) {
                if (!adFreeSet.contains(s)) {
                    Logger2.d(TAG, "hourlyAdShowRedPoint meldaTorSet not contain s = " + s);
                    //既然有不同，那么就存在新增券，开放出流程
                    QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance(), false);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Same replace-or-clear rule as convertHourlyAdList, applied to the soon-expire ids.
     */
    public void convertHourlyAdSoonExpireList(List<Long> soonExpireHourlyAdList) {
        if (soonExpireHourlyAdList != null && !soonExpireHourlyAdList.isEmpty()) {
            soonExpireList.clear();
            for (Long soonHourlyAd : soonExpireHourlyAdList) {
                soonExpireList.add(String.valueOf(soonHourlyAd));
            }
        } else {
            soonExpireList.clear();
        }
    }

    /**
     * Same comparison as hourlyAdShowRedPoint, but against the soon-expire baseline. It writes the
     * same ad-free exposure flag.
     */
    public boolean hourlyAdSoonExpireShowRedPoint() {
        String oldSoonExpireListStr = QuickGamePrefs.getUserAssetsHourlyAdSoonExpireListFlag(BaseApp.getInstance());

        Logger2.d(TAG, "hourlyAdSoonExpireShowRedPoint oldSoonExpireListStr = " + oldSoonExpireListStr);

        if (!soonExpireList.isEmpty()) {
            //更新操作
            if (TextUtils.isEmpty(oldSoonExpireListStr)) {
                Logger2.d(TAG, "hourlyAdSoonExpireShowRedPoint 没有缓存的快过期可币券，此时新发可币券直接更新红点");
                QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance(), false);
                return true;
            }

            List<String> oldList = Arrays.asList(oldSoonExpireListStr.split(","));
            Logger2.d(TAG, "hourlyAdSoonExpireShowRedPoint oldSoonExpireList = " + oldList);

            soonExpireSet.clear();
            soonExpireSet.addAll(oldList);

            for (String s : soonExpireList) {
                Logger2.d(TAG, "hourlyAdSoonExpireShowRedPoint soonExpireList s = " + s);
                if (!soonExpireSet.contains(s)) {
                    Logger2.d(TAG, "hourlyAdSoonExpireShowRedPoint soonExpireSet not contain s = " + s);
                    //既然有不同，那么就存在新增券，开放出流程
                    QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance(), false);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 缓存当前的券记录，作为下次红点判断的依据
     */
    @Override
    public void refreshRedPoint() {

        UserService userService = ServiceLocator.getInstance(UserService.class);

        // With a user, the start time is stored with the oid appended, which matches the key
        // adFreeShowRedPoint compares. Without a user, only the start time is stored.
        if (userService != null && userService.getUser() != null) {
            //时刻券刷新
            QuickGamePrefs.setUserAssetsRedPointAdFreeTicketFlag(BaseApp.getInstance(), adVoucherStartTime + userService.getUser().getOid());
        } else {
            QuickGamePrefs.setUserAssetsRedPointAdFreeTicketFlag(BaseApp.getInstance(), adVoucherStartTime);
        }
        //时刻券列表刷新
        QuickGamePrefs.setUserAssetsRedPointHourlyAdFlag(BaseApp.getInstance(), listToString(adFreeList));
        //快过期时刻券
        QuickGamePrefs.setUserAssetsHourlyAdSoonExpireListFlag(BaseApp.getInstance(), listToString(soonExpireList));

    }


}
