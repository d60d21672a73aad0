/*
 * Keeps the display state of a user's assets in five Asset holders and turns it into text, counts
 * and red-point flags, all gated on the public isLogin flag. Text getters and setters delegate to
 * a holder's getText or setText, and reads pass isLogin along. The asset count and hasAssets come
 * from the DataCenter singleton's coupon and growth lists, not from the holders. Red points are
 * read and cleared only on the growth and coupon holders, while resetAll resets all five.
 */
package com.nearme.play.module.main.userassets;

import androidx.databinding.BaseObservable;

import di.DataCenter;

import java.io.Serializable;
import java.util.List;

import oi.Asset;

import pi.CouponAsset;
import pi.CoinAsset;
import pi.GrowthAsset;
import pi.RedPointAsset;
import pi.MeldaTorAsset;

import log.Logger2;

public class UserAssets extends BaseObservable implements Serializable {

    /**
     * Every login-dependent getter reads this plain public field; this class never calls a
     * BaseObservable notify method when it changes.
     */
    public boolean isLogin = false;
    private final Asset meldaTorAsset = new MeldaTorAsset();
    private final Asset coinAsset = new CoinAsset();
    private final Asset growthAsset = new GrowthAsset();
    private final Asset redPointAsset = new RedPointAsset();
    private final Asset couponAsset = new CouponAsset();

    public void addCouponIds(List<Long> list) {
        CouponAsset asset = (CouponAsset) this.couponAsset;
        asset.addIds(list);
    }

    public void removeCouponIds(List<Long> list) {
        CouponAsset asset = (CouponAsset) this.couponAsset;
        asset.removeIds(list);
    }

    public void addGrowthIds(List<Integer> list) {
        GrowthAsset asset = (GrowthAsset) this.growthAsset;
        asset.addIds(list);
    }

    public void removeGrowthIds(List<Integer> list) {
        GrowthAsset asset = (GrowthAsset) this.growthAsset;
        asset.removeIds(list);
    }

    public String getMeldaTorText() {
        // Reads the growth holder, which setMeldaTorText and setTextByType code 2 also write.
        return (String) this.growthAsset.getText(this.isLogin);
    }

    public String getAssetCountText() {
        String str;
        if (this.isLogin) {
            // Adds the two DataCenter list sizes, so 3 coupons and 4 growth entries give "7". Any
            // total of 10000 or more shows as "9999+", and a logged-out user sees "--".
            int count = DataCenter.getInstance().getCouponList().size() + DataCenter.getInstance().getGrowthList().size();
            if (count > 9999) {
                str = "9999+";
            } else {
                str = "" + count;
            }
        } else {
            str = "--";
        }
        return str;
    }

    public String getCoinText() {
        // Reads meldaTorAsset, the holder that setCoinText and setTextByType code 0 write.
        return (String) this.meldaTorAsset.getText(this.isLogin);
    }

    public String getGrowthText() {
        // Reads coinAsset, which setRedPointText and setTextByType code 1 write. setGrowthText
        // writes redPointAsset instead.
        return (String) this.coinAsset.getText(this.isLogin);
    }

    public Boolean getGrowthStatus() {
        GrowthAsset growthAsset2 = (GrowthAsset) this.growthAsset;
        return growthAsset2.getStatus(this.isLogin);
    }

    public boolean hasPendingCoupon() {
        return ((CouponAsset) this.couponAsset).hasRedPoint();
    }

    public void clearMeldaTorRedPoints() {
        // Clears the same two holders that showRedPoint checks; coin and redPoint holders keep
        // their state.
        this.growthAsset.clearRedPoint();
        this.couponAsset.clearRedPoint();
    }

    public void resetAll() {
        this.meldaTorAsset.reset();
        this.coinAsset.reset();
        this.growthAsset.reset();
        this.redPointAsset.reset();
        this.couponAsset.reset();
    }

    public void setCouponText(String str) {
        this.couponAsset.setText(str);
    }

    public void setGrowthStatus(int i) {
        GrowthAsset growthAsset2 = (GrowthAsset) this.growthAsset;
        growthAsset2.setStatus(i);
    }

    /**
     * Type codes 0, 1, 2 and 3 pick the meldaTor, coin, growth and redPoint holders in that order.
     * Any other code is ignored.
     */
    public void setTextByType(int i, String str) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.redPointAsset.setText(str);
                    }
                } else {
                    this.growthAsset.setText(str);
                }
            } else {
                this.coinAsset.setText(str);
            }
        } else {
            this.meldaTorAsset.setText(str);
        }
    }

    public void setMeldaTorText(String str) {
        this.growthAsset.setText(str);
    }

    public void setCoinText(String str) {
        this.meldaTorAsset.setText(str);
    }

    public void setGrowthText(String str) {
        this.redPointAsset.setText(str);
    }

    public void setRedPointText(String str) {
        this.coinAsset.setText(str);
    }

    public boolean hasAssets() {
        boolean z = true;
        // Requires at least one entry across both DataCenter lists. A logged-out user gets false
        // even when the lists hold entries.
        if (DataCenter.getInstance().getCouponList().size() + DataCenter.getInstance().getGrowthList().size() <= 0) {
            z = false;
        }
        return this.isLogin && z;
    }

    public boolean showRedPoint() {
        boolean hasRedPoint = this.growthAsset.hasRedPoint();
        boolean hasRedPoint2 = this.couponAsset.hasRedPoint();
        // Only the growth flag is logged, but a coupon red point alone is enough for the result to
        // be true once logged in.
        Logger2.debug("UserAssetsManager", "showRedPoint newMeldaTor = " + hasRedPoint + " isLogin = " + this.isLogin);
        return this.isLogin && (hasRedPoint || hasRedPoint2);
    }
}
