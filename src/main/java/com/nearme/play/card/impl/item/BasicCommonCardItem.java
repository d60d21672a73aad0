/*
 * Builds a game card whose games appear as download or play list items, either all at once or in
 * rotating batches of mShowGameNum. bindView reads display settings from a GameCardDto2, copies
 * its games into mGameList and calls initData. When the show count is 3, initData fills a visible
 * container and a hidden change container with the first two batches. onClickChange pads mGameList
 * and starts the shared GameDownloadReplaceAnimator, whose end callback runs changeData to rotate
 * the next batch to the tail and render it. mStatGameList queues rendered games for
 * getExposureData.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadReplaceAnimator;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.entity.GameInfo;

import callback.CardItemCallback;
import callback.CardItemCallback.ClickExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the animator callback so the swap animation started in onClickChange can run
 * changeData when it ends.
 */
public class BasicCommonCardItem extends NewAbstractComponentCardItem implements GameDownloadReplaceAnimator.ReplaceAnimatorCallBack {
    private static final String TAG = "BasicCommonCardItem";
    /**
     * Open-type setting handed to GameDownloadUtils.getGameClickExtra when the container of a
     * resource-type-4 item is clicked.
     */
    private int mShowApkOpenType;
    /**
     * Root view kept from bindView and passed as the first argument of the content-click callback
     * for resource-type-4 items.
     */
    private View view;

    /**
     * Set when the first change click is accepted and never cleared in this class; getExposureData
     * trims mStatGameList only after that.
     */
    private boolean isClickChange = false;
    protected int mShowGameNum;
    protected int mShowGameType;
    private int resourceExpand;
    /**
     * Rotation queue: each batch that is shown or loaded is moved to its tail, so its head holds
     * the next batch to load.
     */
    protected List<GameDto> mGameList;
    /**
     * Games waiting to be reported as exposed, in the order they were rendered; batches are
     * appended as they render and, on expandable cards, removed after reporting.
     */
    protected List<GameDto> mStatGameList;
    private int mCanJumpDetail;//可否跳转游戏详情页，1-跳转

    @Override
    public void animatorStart() {

    }

    @Override
    public void animatorEnd() {
        changeData();

    }

    @Override
    public void bindView(View rootView, int position, ResourceDto resourceWrapDto, CardItemCallback itemCallBack) {
        super.bindView(rootView, position, resourceWrapDto, itemCallBack);
        if (resourceWrapDto instanceof GameCardDto2) {
            mCallback = itemCallBack;
            this.view = rootView;
            GameCardDto2 gameCardDto = (GameCardDto2) resourceWrapDto;
            mShowContainerType = gameCardDto.getGameCount();//展示效果类型
            mShowGameType = gameCardDto.getSortIndex();//展示游戏信息类型
            mShowGameNum = gameCardDto.getTabIndex();//每轮展示游戏数量类型
            mCanJumpDetail = gameCardDto.getCanJumpDetail();//游戏是否可以跳转详情页
            resourceExpand = gameCardDto.getShowCount();//资源位是否支持扩列
            mShowApkOpenType = gameCardDto.getShowApkOpenType();//装机部分的运营位打开方式

            mGameList = new ArrayList<>();
            mStatGameList = new ArrayList<>();
            // mGameList is its own ArrayList, so the padding and rotation applied to it later do
            // not reorder the list that getGameDtos returns.
            mGameList.addAll(gameCardDto.getGameDtos());

            changeTitleRight(gameCardDto, gameCardDto.getShowCount());
            setTitleText(gameCardDto.getTitle());
            setSubTitleText(gameCardDto.getSubTitle());
            initData(gameCardDto);
            //卡片长按事件
            mItemRoot.setOnLongClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemLongClick(rootView, gameCardDto);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            });

        }
    }

    /**
     * A show count of 3 selects the rotating batch layout; any other value renders every game once
     * and queues every game for exposure, and a null or empty list renders nothing.
     */
    private void initData(GameCardDto2 cmpDto) {
        List<GameDto> mInitData = cmpDto.getGameDtos();
        if (cmpDto.getShowCount() == 3) {
            replaceInitData(cmpDto.getGameDtos());
        } else {
            if (mInitData != null && mInitData.size() > 0) {
                mStatGameList.addAll(mInitData);
                List<ComponentGameDownloadListItem> componentGameListItems = new ArrayList<>();
                for (int i = 0; i < mInitData.size(); i++) {
                    componentGameListItems.add(createItem(mInitData.get(i), 1, i));
                }
                // Container type 2 uses the non-horizontal list adders everywhere in this class;
                // every other value uses the horizontal ones.
                if (mShowContainerType == 2) {
                    addGameListItemList(componentGameListItems);
                } else {
                    addHorizontalGameListItemList(componentGameListItems);
                }
            }
        }
    }


    /**
     * Renders the first batch into the visible container and the second into the hidden change
     * container; a list shorter than mShowGameNum renders nothing. The passed list is padded in
     * place to three batches by repeating from its head. For example, with mShowGameNum 3 and
     * games [a,b,c,d], the first batch is a,b,c; padding appends a,b,c,d,a to reach 9; and the
     * second batch is indices 3 to 5: d,a,b.
     */
    protected void replaceInitData(List<GameDto> tempData) {
        if (tempData != null && tempData.size() > 0) {
            if (tempData.size() < mShowGameNum) {
                return;
            } else {
                List<ComponentGameDownloadListItem> componentGameListItems = new ArrayList<>();
                List<ComponentGameDownloadListItem> componentGameListItems_change = new ArrayList<>();
                List<GameDto> tp_gameList1 = new ArrayList<>();
                List<GameDto> tp_gameList2 = new ArrayList<>();
                for (int i = 0; i < mShowGameNum; i++) {
                    componentGameListItems.add(createItem(tempData.get(i), 1, i));
                    tp_gameList1.add(tempData.get(i));
                }
                // removeAll followed by addAll moves the batch to the tail of mGameList; removeAll
                // drops every equal entry, so repeats of those games leave the queue as well.
                mGameList.removeAll(tp_gameList1);
                mGameList.addAll(tp_gameList1);
                mStatGameList.addAll(tp_gameList1);
                if (mShowContainerType == 2) {
                    addGameListItemList(componentGameListItems);
                } else {
                    addHorizontalGameListItemList(componentGameListItems);
                }
                if (tempData.size() < 2 * mShowGameNum + mShowGameNum) {
                    int key1 = 2 * mShowGameNum + mShowGameNum - tempData.size();
                    for (int k = 0; k < key1; k++) {
                        tempData.add(tempData.get(k));
                    }
                }
                // After padding the size is at least three batches, so this holds whenever
                // mShowGameNum is positive.
                if (tempData.size() > 2 * mShowGameNum) {
                    for (int j = mShowGameNum; j < 2 * mShowGameNum; j++) {
                        componentGameListItems_change.add(createItem(tempData.get(j), 0, j));
                        tp_gameList2.add(tempData.get(j));
                    }
                    mGameList.removeAll(tp_gameList2);
                    mGameList.addAll(tp_gameList2);
                    mStatGameList.addAll(tp_gameList2);
                    if (mShowContainerType == 2) {
                        addChangeGameListItemList(componentGameListItems_change);
                    } else {
                        addHorizontalChangeGameListItemList(componentGameListItems_change);
                    }
                }
                // Keeps the shared animator's change-container flag false while the main container
                // is the visible one; clickReplaceData later reads this flag to pick its target.
                mContentContainer.setVisibility(View.VISIBLE);
                mContentChangeContainer.setVisibility(View.GONE);
                GameDownloadReplaceAnimator.getInstance(mContext).setChangeContainer(false);
            }
        }
    }

    /**
     * Builds one list item: it picks the subtitle, the corner badge and the welfare label, then
     * wires the button and click listeners depending on whether the resource type is 4.
     */
    protected ComponentGameDownloadListItem createItem(final GameDto game, int titleAlpha, final int index) {
        final ComponentGameDownloadListItem componentGameListItem;
        final GameInfo gameInfo = game.getGameInfo();
        String tag = null;

        // The default subtitle is the player count, with a null count treated as 0; the branches
        // below may replace it or prefix it.
        String subTitle = QgCardUtils.getPlayerCount(gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount());

        boolean newGameShow = game.isNewGameShowConfig();
        // Games with the new-show config use their own show info and skip every type-based choice
        // below.
        if (newGameShow) {
            subTitle = game.getGameShowInfo();
        } else {
            if (mShowContainerType == 2) {
                if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty() && !TextUtils.isEmpty(gameInfo.getGameTags().get(0).name)) {
                    if (gameInfo.getGameTags().get(0) != null) {
                        subTitle = gameInfo.getGameTags().get(0).name + " | " + subTitle;
                    }
                }
            } else {
                // mShowGameType selects the subtitle. Type 1 shows only the first tag name, or
                // null without tags. Type 2 keeps the player count, and type 4 uses the summary.
                // Types 0 and 5 prefix the first tag, so a tag "RPG" gives "RPG | " followed by
                // the count text. Any other value shows no subtitle.
                if (mShowGameType == 1) {
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                        subTitle = gameInfo.getGameTags().get(0).name;
                    } else {
                        subTitle = null;
                    }
                } else if (mShowGameType == 2) {


                } else if (mShowGameType == 4) {

                    subTitle = gameInfo.getSummary();
                } else if (mShowGameType == 5) {
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                        if (gameInfo.getGameTags().get(0) != null) {
                            subTitle = gameInfo.getGameTags().get(0).name + " | " + subTitle;
                        }
                    }

                } else if (mShowGameType == 0) {
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                        if (gameInfo.getGameTags().get(0) != null) {
                            subTitle = gameInfo.getGameTags().get(0).name + " | " + subTitle;
                        }
                    }
                } else {
                    subTitle = null;
                }
            }
        }
        String cornerText = null;
        String cornerBillboard = null;
        // Only the first corner marker is read: its code becomes the badge text and its label the
        // badge background color, each null when empty.
        if (game.getCornerMarkerDtoList() != null && game.getCornerMarkerDtoList().size() > 0) {
            if (!TextUtils.isEmpty(game.getCornerMarkerDtoList().get(0).getCode())) {
                cornerText = game.getCornerMarkerDtoList().get(0).getCode();
            } else {
                cornerText = null;
            }
            if (!TextUtils.isEmpty(game.getCornerMarkerDtoList().get(0).getLabel())) {
                cornerBillboard = game.getCornerMarkerDtoList().get(0).getLabel();
            } else {
                cornerBillboard = null;
            }
        }
        ComponentGameDownloadListItem.Builder builder = getGameListItemBuilder()
                .setIconUrl(gameInfo.getIconUrl())
                .setGifUrl(gameInfo.getDynamicIcon())
                .setTitleText(gameInfo.getDisplayName())
                .setBtnType(1)
                .setTitleAlpha(titleAlpha)
                .setSubTitleText(subTitle);
        // For type 2 cards that can open the detail page, the detail label on #2660F5 replaces any
        // corner marker. A welfare flag adds a second label on #FD8326 when the welfare is still
        // valid.
        if (mShowContainerType == 2) {
            if (mCanJumpDetail == 1) {
                if (game.isHasWelfare()) {//有福利
                    if (game.getWelfareLastValidTime() != null) {
                        // Welfare stays valid up to and including its last valid time, compared in
                        // epoch milliseconds.
                        if (System.currentTimeMillis() <= game.getWelfareLastValidTime()) {//福利未过期
                            builder.setCorner0Text(mContext.getResources().getString(R.string.game_welfare_label));
                            builder.setLabel0BgColor("#FD8326");
                        }
                    }
                }
                cornerText = mContext.getResources().getString(R.string.game_detail_label);
                cornerBillboard = "#2660F5";
            }
        }
        builder.setCornerText(cornerText);
        builder.setLabelBgColor(cornerBillboard);
        componentGameListItem = builder.getComponentGameListItem();
        componentGameListItem.setIconUrl(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
        componentGameListItem.setTitleText(gameInfo.getDisplayName());
        COUIInstallLoadProgress mBtn = componentGameListItem.getmBtn();
        // Resource type 4 items get a download-style button and a subtitle that overrides the one
        // chosen above; all other items get a play button.
        if (gameInfo.getResourceType() == 4) {
            if (null != mBtn) {
                // Card code 14 is set on the game before the game is handed to the progress
                // binder.
                game.setGameDownloadCardCode("14");
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, game, true);
            }
            if (mShowContainerType == 2) {
                // getDownloadNum() gives 0 for a missing download count.
                componentGameListItem.setSubTitleText(QgCardUtils.getInstallGameCount(gameInfo.getDownloadNum().intValue()) + "|" + QgCardUtils.formatSize(gameInfo.getSize()));
                componentGameListItem.setSubTextDrawableLeft(true);
            } else {
                if (mShowGameType == 11) {
                    componentGameListItem.setSubTitleText(QgCardUtils.formatSize(gameInfo.getSize()));
                    componentGameListItem.setSubTextDrawableLeft(false);
                } else {
                    componentGameListItem.setSubTitleText(QgCardUtils.getInstallGameIntegerCount(gameInfo.getDownloadNum().intValue()));
                    componentGameListItem.setSubTextDrawableLeft(true);
                }
            }

            componentGameListItem.getContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickExtra clickExtra = new ClickExtra();
                    clickExtra.setCode("9000");
                    if (mCallback != null) {
                        mCallback.onItemClick(view, v, game, clickExtra);
                    }
                }
            });
        } else {
            if (null != mBtn) {
                // Play items start from the play text and zero progress before the shared binder
                // runs with its download flag false.
                mBtn.setTextId(R.string.card_text_play);
                mBtn.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, game, false);
            }
            componentGameListItem.setGameSubTitleTag(gameInfo);
            componentGameListItem.setSubTitleText(QgCardUtils.getPlayerCount(gameInfo.getPlayerCount()));
            componentGameListItem.setButtonPlayGame(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // getCommonGameDto stamps the orientation-based card code on the game
                        // before the callback receives it.
                        GameDto commonGameDto = getCommonGameDto(game);
                        mCallback.onItemClick(v, null, commonGameDto, null);
                    }
                }
            });
            componentGameListItem.setIconPlayGame(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        GameDto commonGameDto = getCommonGameDto(game);
                        // Code 9000 is attached only for type 2 cards that can open the detail
                        // page; every other click passes no extra.
                        if (mShowContainerType == 2) {
                            if (mCanJumpDetail == 1) {
                                ClickExtra clickExtra = new ClickExtra();
                                clickExtra.setCode("9000");
                                mCallback.onItemClick(v, null, commonGameDto, clickExtra);
                            } else {
                                mCallback.onItemClick(v, null, commonGameDto, null);
                            }
                        } else {
                            mCallback.onItemClick(v, null, commonGameDto, null);
                        }
                    }
                }
            });
            componentGameListItem.setContainerPlayGame(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        ClickExtra clickExtra = null;
                        GameDto dto = getCommonGameDto(game);
                        if (gameInfo.getResourceType() == 4) {
                            clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                            mCallback.onItemClick(v, null, dto, clickExtra);
                        } else {
                            if (mShowContainerType == 2) {
                                if (mCanJumpDetail == 1) {
                                    clickExtra = new ClickExtra();
                                    clickExtra.setCode("9000");
                                    mCallback.onItemClick(v, null, dto, clickExtra);
                                } else {
                                    mCallback.onItemClick(v, null, dto, clickExtra);
                                }
                            } else {
                                mCallback.onItemClick(v, null, dto, clickExtra);
                            }
                        }
                    }
                }
            });
        }
        return componentGameListItem;
    }

    /**
     * Pads mGameList to two batches by repeating from its head, then starts the swap only once the
     * shared animator has finished. For example, mShowGameNum 3 with 4 games appends the first 2
     * to reach 6. An empty list, with a positive batch size, or a click during an animation does
     * nothing. This item is passed as the animator callback, which leads to animatorEnd and
     * changeData.
     */
    @Override
    protected void onClickChange(View view, ResourceDto resourceDto) {
        int realGameCount = mShowGameNum * 2;
        //数据不足两轮时循环补齐
        if (mGameList != null && mGameList.size() > 0) {
            if (mGameList.size() < realGameCount) {
                int key = realGameCount - mGameList.size();
                for (int i = 0; i < key; i++) {
                    mGameList.add(mGameList.get(i));
                }
            }

        }
        if (mGameList == null || mGameList.size() >= realGameCount) {
            if (GameDownloadReplaceAnimator.getInstance(mContext).isAnimatorEnd()) {
                isClickChange = true;
                GameDownloadReplaceAnimator.getInstance(mContext).replaceAnimator(mContentChangeContainer, mContentContainer,
                        mShowContainerType, mShowGameNum, this);
                // The change click is reported only when a swap actually starts.
                mCallback.onItemClick(view, null, resourceDto, null);
            }
        }
    }


    /**
     * Renders one batch with title alpha 0. The shared animator's change-container flag picks the
     * target: when set, the main container; otherwise the change container. Fewer games than
     * mShowGameNum render nothing.
     */
    private void clickReplaceData(List<GameDto> mResourceGames) {
        if (mResourceGames != null && mResourceGames.size() > 0) {
            if (mResourceGames.size() < mShowGameNum) {
                return;
            } else {
                List<ComponentGameDownloadListItem> componentGameListItems = new ArrayList<>();
                for (int i = 0; i < mShowGameNum; i++) {
                    componentGameListItems.add(createItem(mResourceGames.get(i), 0, i));
                }
                if (mShowContainerType == 2) {
                    if (GameDownloadReplaceAnimator.getInstance(mContext).getIsChangeContainer()) {
                        addGameListItemList(componentGameListItems);
                    } else {
                        addChangeGameListItemList(componentGameListItems);
                    }
                } else {
                    if (GameDownloadReplaceAnimator.getInstance(mContext).getIsChangeContainer()) {
                        addHorizontalGameListItemList(componentGameListItems);
                    } else {
                        addHorizontalChangeGameListItemList(componentGameListItems);
                    }
                }
            }
        }
    }


    @Override
    public View createView(Context context, int index) {
        return super.createView(context, index);
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int position, int subPos, int source) {
        List<ExposureInfo> exposureInfos = new ArrayList<>();
        List<GameDto> exposureGame = mStatGameList;
        List<GameDto> exposureBeforeGame = new ArrayList<>();
        int key = 0;
        if (exposureGame != null && exposureGame.size() >= mShowGameNum) {
            for (int i = 0; i < mShowGameNum; i++) {
                exposureInfos.add(new ExposureInfo(++key, exposureGame.get(i)));
                exposureBeforeGame.add(exposureGame.get(i));
            }
            if (isClickChange && resourceExpand == 2) {
                mStatGameList.removeAll(exposureBeforeGame);
            }
        }
        return exposureInfos;
    }

    /**
     * Rotates the head batch of mGameList to its tail, queues it for exposure and renders it
     * through clickReplaceData. Because removeAll drops every equal entry, padding repeats shrink
     * the list. With mShowGameNum 2 and [a,b,c,a], removing a and b leaves [c], and re-adding
     * gives [c,a,b]. Needs at least mShowGameNum entries, which onClickChange checks before
     * starting the animation.
     */
    private void changeData() {
        List<GameDto> tp_gameList1 = new ArrayList<>();
        List<GameDto> tp_gameList2 = new ArrayList<>();
        for (int i = 0; i < mShowGameNum; i++) {
            tp_gameList1.add(mGameList.get(i));
            tp_gameList2.add(mGameList.get(i));
        }
        mGameList.removeAll(tp_gameList2);
        mGameList.addAll(tp_gameList1);

        mStatGameList.addAll(tp_gameList1);
        clickReplaceData(tp_gameList1);
    }

    /**
     * Mutates the given game in place, setting card code 7 for orientation 1 and 8 otherwise, then
     * returns the same object.
     */
    private GameDto getCommonGameDto(GameDto game) {
        game.setGameCardCode(getGameListItemOrientation() == 1 ? "7" : "8");
        return game;
    }
}
