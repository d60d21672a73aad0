/*
 * Holds the meldaTor ticket count, a soon-expire count and the id lists behind its red badge. The
 * convert methods fill the lists from server results. showRedPoint compares those lists with
 * comma-joined baselines in prefs and sets the meldaTor exposure flag to false when a new id
 * appears. refreshRedPoint writes the current lists back as the next baseline. getValue shows
 * either the soon-expire count or the total.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import android.text.TextUtils;

import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.nearme.play.R;

import log.Logger2;

public class MeldaTorTicketAssets extends AbstractAssets {
    private static final String TAG = MeldaTorTicketAssets.class.getSimpleName();
    public String meldaTorTicket = "0";
    /**
     * A non-zero value makes getValue show the soon-expire text and hasSoonExpireNum return true.
     * reset sets it back to 0.
     */
    public int soonExpireNum;

    //可币券快过期结果集标记
    private final List<String> soonExpireList = new ArrayList<>();
    //存储快过期标记结果集，用于对比
    public HashSet<String> soonExpireSet = new HashSet<>();
    //可币券结果集
    private final List<String> meldaTorList = new ArrayList<>();
    //存储可币券结果集
    public HashSet<String> meldaTorSet = new HashSet<>();

    public int getSoonExpireNum() {
        return soonExpireNum;
    }

    public void saveSoonExpireNum(int num) {
        soonExpireNum = num;
    }

    /**
     * False whenever isLogin is false.
     */
    public Boolean hasSoonExpireNum(boolean isLogin) {
        return isLogin && soonExpireNum != 0;
    }

    @Override
    public Object getValue(boolean isLogin) {
        // Order matters. A false isLogin gives defaultValue, then BaseApp's login state gives a
        // fixed placeholder literal, and only after both are counts shown.
        if (!isLogin) {
            return defaultValue;
        }
        if (BaseApp.getInstance().isLoggedIn()) {
            return "暂无数据";
        }
        // Any non-zero soon-expire count replaces the total. With soonExpireNum 0 and
        // meldaTorTicket 25000, the text is 2.5w followed by a unit suffix.
        return soonExpireNum != 0 ?
                BaseApp.getInstance().getString(R.string.soon_expire_format, convertNum(String.valueOf(soonExpireNum))) : convertNum(meldaTorTicket) + "张";
    }

    @Override
    public void saveValue(String meldaTorTicket) {
        this.meldaTorTicket = meldaTorTicket;
    }

    @Override
    public void reset() {
        // Clears both counts and every list and set. getValue then shows 0 with its suffix, and no
        // badge check fires until new ids are converted.
        meldaTorTicket = "0";
        soonExpireNum = 0;
        soonExpireList.clear();
        meldaTorList.clear();
        meldaTorSet.clear();
        soonExpireSet.clear();
    }

    /**
     * 判断是否显示红点：可币券列表或快过期列表与缓存相比有新增时显示，并将曝光标记置为 false
     */
    @Override
    public boolean showRedPoint() {
        // meldaTorShowRedPoint goes first; when it returns true, soonExpireShowRedPoint does not
        // run.
        return meldaTorShowRedPoint() || soonExpireShowRedPoint();
    }

    /**
     * Compares meldaTorList with the baseline stored by refreshRedPoint, and only additions count.
     * For example, stored 3,4 and current [4, 5] returns true on 5, while current [3] returns
     * false.
     */
    public boolean meldaTorShowRedPoint() {

        String oldMeldaTorListStr = QuickGamePrefs.getUserAssetsRedPointMeldaTorFlag(BaseApp.getInstance());

        Logger2.d("UserAssetsManager", "meldaTorShowRedPoint oldMeldaTorListStr = " + oldMeldaTorListStr);

        // An empty current list never raises the badge, even if the stored list held ids.
        if (meldaTorList.size() > 0) {
            //更新操作
            if (TextUtils.isEmpty(oldMeldaTorListStr)) {
                // With no stored baseline, any current id counts as new.
                Logger2.d("UserAssetsManager", "meldaTorShowRedPoint 没有缓存的可币券，此时新发可币券直接更新红点");
                QuickGamePrefs.setUserAssetsRedPointMeldaTorTicketExposure(BaseApp.getInstance(), false);
                return true;
            }

            // Rebuilt from prefs on every call, so meldaTorSet only holds the last stored ids and
            // not the current ones.
            List<String> oldList = Arrays.asList(oldMeldaTorListStr.split(","));
            Logger2.d("UserAssetsManager", "meldaTorShowRedPoint oldMeldaTorList = " + oldList);

            meldaTorSet.clear();
            meldaTorSet.addAll(oldList);

            for (String s : meldaTorList) {
                if (!meldaTorSet.contains(s)) {
                    Logger2.d("UserAssetsManager", "meldaTorShowRedPoint meldaTorSet not contain s = " + s);
                    //既然有不同，那么就存在新增券，开放出流程
                    QuickGamePrefs.setUserAssetsRedPointMeldaTorTicketExposure(BaseApp.getInstance(), false);
                    // Returns on the first new id, so later ids in the list are not checked.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rule as meldaTorShowRedPoint, but against the soon-expire baseline. It writes the same
     * meldaTor exposure flag.
     */
    public boolean soonExpireShowRedPoint() {

        String oldSoonExpireListStr = QuickGamePrefs.getUserAssetsSoonExpireListFlag(BaseApp.getInstance());

        Logger2.d("UserAssetsManager", "soonExpireShowRedPoint oldSoonExpireListStr = " + oldSoonExpireListStr);

        if (soonExpireList.size() > 0) {
            //更新操作
            if (TextUtils.isEmpty(oldSoonExpireListStr)) {
                Logger2.d("UserAssetsManager", "soonExpireShowRedPoint 没有缓存的快过期可币券，此时新发可币券直接更新红点");
                QuickGamePrefs.setUserAssetsRedPointMeldaTorTicketExposure(BaseApp.getInstance(), false);
                return true;
            }

            // Splits on commas to match the format listToString writes. Ids must be digit strings
            // for the set lookup to match.
            List<String> oldList = Arrays.asList(oldSoonExpireListStr.split(","));
            Logger2.d("UserAssetsManager", "soonExpireShowRedPoint oldSoonExpireList = " + oldList);

            soonExpireSet.clear();
            soonExpireSet.addAll(oldList);

            for (String s : soonExpireList) {
                Logger2.d("UserAssetsManager", "soonExpireShowRedPoint soonExpireList s = " + s);
                if (!soonExpireSet.contains(s)) {
                    Logger2.d("UserAssetsManager", "soonExpireShowRedPoint soonExpireSet not contain s = " + s);
                    //既然有不同，那么就存在新增券，开放出流程
                    QuickGamePrefs.setUserAssetsRedPointMeldaTorTicketExposure(BaseApp.getInstance(), false);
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
        //可币券刷新
        QuickGamePrefs.setUserAssetsRedPointMeldaTorFlag(BaseApp.getInstance(), listToString(meldaTorList));
        //快过期刷新
        QuickGamePrefs.setUserAssetsSoonExpireListFlag(BaseApp.getInstance(), listToString(soonExpireList));
    }

    /**
     * Replaces meldaTorList with the ids as decimal strings. Null or empty input clears the list,
     * which keeps meldaTorShowRedPoint false.
     */
    public void convertMeldaTorList(List<Integer> meldaTorResultList) {
        if (meldaTorResultList != null && !meldaTorResultList.isEmpty()) {
            meldaTorList.clear();
            for (Integer meldaTor : meldaTorResultList) {
                meldaTorList.add(String.valueOf(meldaTor));
            }
        } else {
            meldaTorList.clear();
        }
    }

    /**
     * Same replace-or-clear rule as convertMeldaTorList, applied to the soon-expire ids.
     */
    public void convertSoonExpireList(List<Integer> soonExpireResultList) {
        if (soonExpireResultList != null && !soonExpireResultList.isEmpty()) {
            soonExpireList.clear();
            for (Integer soonExpire : soonExpireResultList) {
                soonExpireList.add(String.valueOf(soonExpire));
            }
        } else {
            soonExpireList.clear();
        }
    }

}
