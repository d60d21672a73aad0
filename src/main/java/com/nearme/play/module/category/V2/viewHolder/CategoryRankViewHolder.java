/*
 * Holds four static tables of seven integer resource identifiers each, plus a count helper and a
 * protected constructor. getBadgeCount reports the length of the last table, and the constructor
 * passes a null argument and 0 to BaseColorViewHolder.
 */
package com.nearme.play.module.category.V2.viewHolder;

import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

/**
 * 分类排行榜的ViewHolder
 */
public class CategoryRankViewHolder extends BaseColorViewHolder {
    private static final int[] badgeIdsA = {
            2131233734, 2131233728,
            2131233729, 2131233731,
            2131233730, 2131233732,
            2131233733
    };

    private static final int[] badgeIdsB = {
            2131233691, 2131233675,
            2131233677, 2131233680,
            2131233679, 2131233681,
            2131233682
    };

    private static final int[] badgeIdsC = {
            2131233781, 2131233775,
            2131233776, 2131233778,
            2131233777, 2131233779,
            2131233780
    };

    private static final int[] badgeIdsD = {
            2131232805, 2131232799,
            2131232800, 2131232802,
            2131232801, 2131232803,
            2131232804
    };

    /**
     * Returns 7. All four tables hold seven entries, so the count fits any of them.
     */
    public static int getBadgeCount() {
        return badgeIdsD.length;
    }

    /**
     * Protected, so instances are made only by subclasses or from within this package.
     */
    protected CategoryRankViewHolder() {
        super(null, 0);
    }

}
