/*
 * Bindable holder for three assets: light coin, meldaTor tickets and ad-free tickets. Callers push
 * server data through the save and convert methods, which pass it to the matching asset object.
 * Views then read back text, text colors and badge flags. The isLogin field gates every getter and
 * badge check, so it must be set before they are read. Red-badge checks compare current ids with
 * prefs baselines written by refreshMeldaTorRedPoint and refreshAdFreeRedPoint.
 */
package com.oplus.play.feature.welfare.internel.userassets;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BaseObservable;

import com.heytap.nearx.uikit.utils.ColorUtils;

import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.AdFreeTicketAssets;
import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.MeldaTorTicketAssets;
import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.LightCoinAssets;
import com.nearme.play.app.BaseApp;

import java.io.Serializable;
import java.util.List;

import log.Logger2;

import com.nearme.play.R;

public class UserAssets extends BaseObservable implements Serializable {
    /**
     * 为了区分角标显示，是否登录
     */
    public boolean isLogin;

    /**
     * Each field is declared as the base type but built as its concrete class, so every cast in
     * the methods below matches its initializer.
     */
    private final AbstractAssets lightCoinAssets = new LightCoinAssets();
    private final AbstractAssets meldaTorTicketAssets = new MeldaTorTicketAssets();
    private final AbstractAssets adFreeTicketAssets = new AdFreeTicketAssets();

    /**
     * The cast holds because each shown getValue returns a String.
     */
    public String getLightCoinNum() {
        return (String) lightCoinAssets.getValue(isLogin);
    }

    public String getMeldaTorTicketTips() {
        return (String) meldaTorTicketAssets.getValue(isLogin);
    }

    public String getAdFreeTicketTips() {
        return (String) adFreeTicketAssets.getValue(isLogin);
    }

    /**
     * Type 1 goes to the light coin and type 2 to the meldaTor ticket. Any other value is ignored,
     * so ad-free totals arrive only through saveAdFreeTicket.
     */
    public void saveUserAssets(int type, String value) {
        switch (type) {
            case 1:
                lightCoinAssets.saveValue(value);
                break;
            case 2:
                meldaTorTicketAssets.saveValue(value);
                break;
            default:
                break;
        }
    }

    public void reset() {
        lightCoinAssets.reset();
        meldaTorTicketAssets.reset();
        adFreeTicketAssets.reset();
    }

    /**
     * Returns red only when isLogin is true, BaseApp reports not logged in and the meldaTor
     * soon-expire count is non-zero. Otherwise it returns the theme's textColorPrimary, with 0
     * passed as the default.
     */
    public int getMeldaTorTvColor() {
        if(isLogin && !BaseApp.getInstance().isLoggedIn()){
            return hasMeldaTorTicketSoonExpireNum() ? ResourcesCompat.getColor(BaseApp.getInstance().getResources(), R.color.coui_color_red, null) : ColorUtils.getAttrColor(BaseApp.getInstance(), android.R.attr.textColorPrimary, 0);
        }
        return ColorUtils.getAttrColor(BaseApp.getInstance(), android.R.attr.textColorPrimary, 0);
    }

    /**
     * Same rule as getMeldaTorTvColor, but driven by the ad-free soon-expire count.
     */
    public int getAdFreeTvColor() {
        if(isLogin && !BaseApp.getInstance().isLoggedIn()){
            return hasAdFreeTicketSoonExpireNum() ? ResourcesCompat.getColor(BaseApp.getInstance().getResources(), R.color.coui_color_red, null) : ColorUtils.getAttrColor(BaseApp.getInstance(), android.R.attr.textColorPrimary, 0);
        }
        return ColorUtils.getAttrColor(BaseApp.getInstance(), android.R.attr.textColorPrimary, 0);
    }

    public void saveLightCoin(String lightCoin) {
        lightCoinAssets.saveValue(lightCoin);
    }

    public void saveMeldaTorTicket(String meldaTorTicket) {
        meldaTorTicketAssets.saveValue(meldaTorTicket);
    }

    public void saveAdFreeTicket(String adFreeTicket) {
        adFreeTicketAssets.saveValue(adFreeTicket);
    }

    /**
     * Sets the soon-expire count, which getValue and the text colors check before the plain total.
     */
    public void saveMeldaTorTicketExpireNum(int num) {
        ((MeldaTorTicketAssets) meldaTorTicketAssets).saveSoonExpireNum(num);
    }

    public void saveAdFreeTicketExpireNum(int num) {
        ((AdFreeTicketAssets) adFreeTicketAssets).saveSoonExpireNum(num);
    }

    /**
     * The start time, joined with the user's oid, is the key for the ad-free badge check.
     */
    public void saveAdVoucherStartTime(String time){
        ((AdFreeTicketAssets)adFreeTicketAssets).saveAdVoucherStartTime(time);
    }

    /**
     * The convert methods replace the id lists that the next badge check compares with prefs. Call
     * them before isShowMeldaTorRedPoint, the show methods or showRedPoint.
     */
    public void convertMeldaTorList(List<Integer> meldaTorList) {
        ((MeldaTorTicketAssets) meldaTorTicketAssets).convertMeldaTorList(meldaTorList);
    }

    /**
     * Ad-free ids arrive as Long values and are stored as their decimal strings.
     */
    public void convertHourlyAdList(List<Long> adList) {
        ((AdFreeTicketAssets) adFreeTicketAssets).convertHourlyAdList(adList);
    }

    public void convertSoonExpireList(List<Integer> soonExpireList) {
        ((MeldaTorTicketAssets) meldaTorTicketAssets).convertSoonExpireList(soonExpireList);
    }

    /**
     * 时刻广告券快过期列表
     */
    public void convertHourlyAdSoonExpireList(List<Long> soonExpireList) {
        ((AdFreeTicketAssets) adFreeTicketAssets).convertHourlyAdSoonExpireList(soonExpireList);
    }

    /**
     * Applies no login gate, unlike showMeldaTorTicketRedPoint, and the check may write the
     * exposure flag to prefs.
     */
    public boolean isShowMeldaTorRedPoint() {
        return meldaTorTicketAssets.showRedPoint();
    }

    public boolean isShowAdRedPoint() {
        return adFreeTicketAssets.showRedPoint();
    }

    /**
     * Same result as hasMeldaTorTicketSoonExpireNum.
     */
    public Boolean hasSoonExpireNum() {
        return ((MeldaTorTicketAssets) meldaTorTicketAssets).hasSoonExpireNum(isLogin);
    }

    public Boolean hasMeldaTorTicketSoonExpireNum() {
        return ((MeldaTorTicketAssets) meldaTorTicketAssets).hasSoonExpireNum(isLogin);
    }

    public Boolean hasAdFreeTicketSoonExpireNum() {
        return ((AdFreeTicketAssets) adFreeTicketAssets).hasSoonExpireNum(isLogin);
    }

    /**
     * showRedPoint is called before the login test, so its prefs writes happen even when the
     * result is false.
     */
    public boolean showMeldaTorTicketRedPoint() {
        boolean newMeldaTor = meldaTorTicketAssets.showRedPoint();
        return isLogin && !BaseApp.getInstance().isLoggedIn() && newMeldaTor;
    }

    public boolean showAdFreeTicketRedPoint() {
        boolean newAdFreeTicket = adFreeTicketAssets.showRedPoint();
        return isLogin && !BaseApp.getInstance().isLoggedIn() && newAdFreeTicket;
    }

    /**
     * 刷新可币券红点
     */
    public void refreshMeldaTorRedPoint() {
        // Stores the current lists as the baseline. After this call the same ids no longer raise
        // the badge.
        meldaTorTicketAssets.refreshRedPoint();
    }

    /**
     * 刷新免广告券红点
     */
    public void refreshAdFreeRedPoint() {
        adFreeTicketAssets.refreshRedPoint();
    }

    /**
     * 综合展示红点
     */
    public boolean showRedPoint() {
        // Both checks run up front instead of short-circuiting, so each asset can write its own
        // exposure flag. Only isLogin gates the result here, not BaseApp's login state.
        boolean newMeldaTor = meldaTorTicketAssets.showRedPoint();
        boolean newAdFreeTicket = adFreeTicketAssets.showRedPoint();
        Logger2.d("app_user","showRedPoint newMeldaTor = "+newMeldaTor+" isLogin = "+isLogin);
        return isLogin && (newMeldaTor||newAdFreeTicket);
    }
}
