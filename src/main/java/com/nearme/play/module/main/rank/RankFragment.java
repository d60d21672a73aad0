/*
 * A group fragment that builds the same card list arguments as its base class, then marks them as
 * coming from the rank page. Visibility handling is left to the base class.
 */
package com.nearme.play.module.main.rank;

import card.CardListArguments;

import com.nearme.play.module.base.fragment.BaseGroupFragment;

public class RankFragment extends BaseGroupFragment {

    @Override
    protected CardListArguments buildPageArgs(String mGroupCode, String mGroupAlias, boolean mSelectLoad, int mStatPage, String mPageCode, String mModuleId, Long mStartTime, Long mCtx, String categoryId) {
        CardListArguments cardListArguments = super.buildPageArgs(mGroupCode, mGroupAlias, mSelectLoad, mStatPage, mPageCode, mModuleId, mStartTime, mCtx, categoryId);
        // This is set after the base builds the arguments, so every other field keeps the value
        // the base gave it.
        cardListArguments.setFromRank(true);
        return cardListArguments;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }
}
