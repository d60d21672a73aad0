/*
 * Shows a card of games in rows of three. When the card's show count is 3, a change click flips
 * every icon so the next page of games takes the place of the current one. In that paging mode two
 * containers hold pages: mContentContainer and mContentChangeContainer. isChangeContainer records
 * which one is in front, and replaceAnimator animates the swap between them. After the last item's
 * final rotation, changeData takes the next page from the head of mGameList, moves it to the tail
 * and builds it into the container now behind, so mGameList works as a circular queue that is
 * padded by repeating its start when short. mStatGameList collects every game placed on the card
 * for getExposureData, and bindView must run first because it reads the page size and flags that
 * all later steps use.
 */
package com.nearme.play.card.impl.item;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.component.component.AbstractComponentCardItem;
import com.nearme.play.card.base.component.component.ComponentCardView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.TaskRecordDto;
import com.oplus.play.standalone.uiwidget.QgTextView;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表卡片，点击换一批时翻转切换游戏
 */
public class ThreeGamesSpecialCardItem extends AbstractComponentCardItem {
    /**
     * Queue of games for paging: the head holds the next page to show, and each page taken is
     * moved to the tail, so paging cycles through the list. With page size 3 and games
     * [a,b,c,d,e], replaceInitData leaves it as [b,c,d,e,a] after building the first two pages.
     */
    protected List<GameDto> mGameList;
    /**
     * Every game placed on the card, in the order built and including repeats; getExposureData
     * reports from its start.
     */
    protected List<GameDto> mStatGameList;
    /**
     * False from the start of replaceAnimator until the last item's final rotation ends;
     * onClickChange only starts a flip while it is true.
     */
    private Boolean isAnimatorEnd = true;
    /**
     * True when the change container is the one in front. replaceAnimator sets it from the alpha
     * of the change container's titles during its loop, so afterwards it already names the
     * container that is becoming visible.
     */
    protected Boolean isChangeContainer = false;
    /**
     * startAlpha and endAlpha are scratch bounds for the title fades, reused for each item; if a
     * title's alpha is neither 0 nor 1, the previous item's values stay.
     */
    private      int  startAlpha;
    private      int  endAlpha;
    /**
     * Games per page, read from the DTO's tab index; it also sets how many rows of three
     * replaceAnimator flips.
     */
    protected int  mShowGameNum;
    protected int  mShowGameType;
    /**
     * When 1, items show the welfare label instead of the corner marker, and icon clicks carry a
     * ClickExtra.
     */
    private   int  mCanJumpDetail;
    /**
     * Read from the DTO's limit count; 1 gives items a play button and hides their subtitle, while
     * any other value shows the tag or player count as the subtitle.
     */
    private   int  mShowPlayButton;
    /**
     * Index of the item whose final rotation ends the flip. It is rewritten for every row, and the
     * completion listener reads the field when it fires, so only the value left by the last row
     * counts.
     */
    private   int  mAnimatorIndex;
    /**
     * The DTO's show count; exposure reporting removes the games it reported only when this is 2
     * and a change click has happened.
     */
    private   int  resourceExpand;
    /**
     * Set by the first change click and not cleared anywhere in this class.
     */
    private   boolean isClickChange = false;
    private static final String TAG = "ThreeGamesSpecialCardItem";

    @Override
    public void bindView(View root, int position, ResourceDto card, CardItemCallback callback) {
        super.bindView(root, position, card, callback);

        // The base binding has already run, so a resource of another type still gets the base
        // setup but no games.
        if (!(card instanceof GameCardDto2)) {
            return;
        }
        final GameCardDto2 gameCardDto = (GameCardDto2) card;
        // The DTO getters map to differently named settings here: tab index is the page size,
        // limit count is the play-button switch, and show count is the mode.
        mShowContainerType = gameCardDto.getGameCount();
        mShowGameType = gameCardDto.getSortIndex();
        mShowGameNum = gameCardDto.getTabIndex();
        mCanJumpDetail = gameCardDto.getCanJumpDetail();
        mShowPlayButton = gameCardDto.getLimitCount();
        resourceExpand = gameCardDto.getShowCount();
        // New lists on each bind, so games from an earlier binding of this item are dropped before
        // the new data is queued.
        mGameList = new ArrayList<>();
        mStatGameList = new ArrayList<>();

        // mGameList is a separate ArrayList, so the padding that replaceInitData appends to the
        // list it is given does not lengthen this queue.
        mGameList.addAll(gameCardDto.getGameDtos());
        changeTitleRight(gameCardDto, gameCardDto.getShowCount());
        setTitleText(gameCardDto.getTitle());
        setSubTitleText(gameCardDto.getSubTitle());
        // initData must come after the fields above are set, because createItem and the paging
        // read mShowGameNum, mShowPlayButton and mCanJumpDetail.
        initData(gameCardDto);

        mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mCallback != null) {
                    mCallback.onItemLongClick(root, gameCardDto);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int currentExposurePage, int height, int ratio) {
        // Reports positions 1 to mShowGameNum from the first mShowGameNum entries of
        // mStatGameList, and nothing while fewer are collected. Example: page size 3 and stat list
        // [a,b,c,d,e,a] gives a at 1, b at 2 and c at 3.
        List<ExposureInfo> result = new ArrayList<>();
        List<GameDto> localStatGameList = mStatGameList;
        List<GameDto> removeStats = new ArrayList<>();
        if (localStatGameList != null) {
            if (localStatGameList.size() >= mShowGameNum) {
                for (int i = 0; i < mShowGameNum; i++) {
                    ExposureInfo exposureInfo = new ExposureInfo(i + 1, localStatGameList.get(i));
                    result.add(exposureInfo);
                    removeStats.add(localStatGameList.get(i));
                }
                // 点击换一批后且 resourceExpand 为 2 时移除已曝光的资源
                if (isClickChange && resourceExpand == 2) {
                    // removeAll drops every equal entry, so a repeat further down goes too:
                    // [a,b,c,d,e,a] loses both a's as well as b and c, leaving [d,e].
                    mStatGameList.removeAll(removeStats);
                }
            }
        }
        return result;
    }

    private void initData(GameCardDto2 gameCardDto) {
        List<GameDto> gameDtoList = gameCardDto.getGameDtos();
        // A show count of 3 selects paging mode with two containers; any other value lays out
        // every game once with no change flip.
        int replaceLimit = 3;

        if (gameCardDto.getShowCount() == replaceLimit) {
            replaceInitData(gameCardDto.getGameDtos());
        } else {
            if (gameDtoList != null && gameDtoList.size() > 0) {
                // In non-paging mode every game is recorded for exposure, and a null or empty list
                // leaves the card without items.
                mStatGameList.addAll(gameDtoList);
                List<ComponentCardView> cardViews = new ArrayList<>();
                for (int i = 0; i < gameDtoList.size(); i++) {
                    // showType 1 builds the item visible, since this container is the one shown.
                    ComponentCardView componentCardView = createItem(gameDtoList.get(i), 1);
                    cardViews.add(componentCardView);
                }
                // 每行3个游戏添加到页面中
                addHorizontalGameListItemList(cardViews, 3, mShowPlayButton);
            }
        }
    }

    /**
     * Builds page one into mContentContainer as visible items and page two into
     * mContentChangeContainer as hidden items, moving each page to the tail of mGameList so its
     * head holds the page after.
     */
    protected void replaceInitData(List<GameDto> gameDtoList) {
        if (gameDtoList != null && gameDtoList.size() > 0) {
            // 数据不足一页时不处理
            if (gameDtoList.size() < mShowGameNum) {
                return;
            }
            List<ComponentCardView> cardViews = new ArrayList<>();
            List<ComponentCardView> changeCardViews = new ArrayList<>();
            List<GameDto> statGameList = new ArrayList<>();
            List<GameDto> changeList = new ArrayList<>();
            // 首页显示的数据
            for (int i = 0; i < mShowGameNum; i++) {
                ComponentCardView componentCardView = createItem(gameDtoList.get(i), 1);
                cardViews.add(componentCardView);
                // 移到游戏列表末尾
                statGameList.add(gameDtoList.get(i));
            }

            // removeAll followed by addAll moves the page to the tail; because removeAll drops
            // every equal entry, duplicates in the input collapse into the copies re-added here.
            mGameList.removeAll(statGameList);
            mGameList.addAll(statGameList);
            mStatGameList.addAll(statGameList);

            // 每行3个游戏添加到页面中
            addHorizontalGameListItemList(cardViews, 3, mShowPlayButton);

            // 数据不足三页时循环补齐
            if (gameDtoList.size() < mShowGameNum * 2 + mShowGameNum) {
                // Example: page size 3 and 5 games give enableSize 4, appending items 0 to 3 to
                // reach 9. Reading by index while appending lets a short list repeat more than
                // once: 3 games become a,b,c,a,b,c,a,b,c. The list passed in is itself lengthened.
                int enableSize = mShowGameNum * 2 + mShowGameNum - gameDtoList.size();
                for (int i = 0; i < enableSize; i++) {
                    gameDtoList.add(gameDtoList.get(i));
                }
            }
            // After the padding the list holds at least three pages, so this holds whenever the
            // page size is positive; items mShowGameNum to 2*mShowGameNum-1 form page two.
            if (gameDtoList.size() > mShowGameNum * 2) {
                for (int i = mShowGameNum; i < mShowGameNum * 2; i++) {
                    ComponentCardView componentCardView = createItem(gameDtoList.get(i), 0);
                    changeCardViews.add(componentCardView);
                    // 换一批显示的第二页数据
                    changeList.add(gameDtoList.get(i));
                }

                // Same tail move as for page one; continuing the example in the field comment,
                // [d,e,a,b,c] becomes [b,c,d,e,a].
                mGameList.removeAll(changeList);
                mGameList.addAll(changeList);
                mStatGameList.addAll(changeList);

                addHorizontalChangeGameListItemList(changeCardViews, 3, mShowPlayButton);
            }
            // 设置init样式
            mContentContainer.setVisibility(View.VISIBLE);
            mContentChangeContainer.setVisibility(View.GONE);
            // Marks the main container as in front, which replaceAnimator uses to choose the
            // rotation angles.
            isChangeContainer = false;
        }
    }

    @Override
    protected void onClickChange(View root, ResourceDto resourceDto) {
        // 数据不足两页时循环补齐，保证动画有足够的数据
        int checkSize = 2 * mShowGameNum;
        // Example: page size 3 and mGameList [a,b] get a,b,a,b appended to reach 6; an empty list
        // is not padded and returns below.
        if (mGameList != null && mGameList.size() > 0 && mGameList.size() < checkSize) {
            int sizeValue = checkSize - mGameList.size();
            for (int i = 0; i < sizeValue; i++) {
                mGameList.add(mGameList.get(i));
            }
        }
        if (mGameList != null && mGameList.size() < checkSize) {
            return;
        }
        // Clicks during a running flip are ignored; isAnimatorEnd is set back to true by the last
        // item's final rotation, or at once when there are no rows to flip.
        if (isAnimatorEnd) {
            isClickChange = true;
            replaceAnimator();
            // Reports the change click itself to the callback, with the card resource and no game,
            // after the flip has been started.
            mCallback.onItemClick(root, null, resourceDto, null);
        }
    }

    /**
     * Runs once per flip, after the last item's final rotation. Because removeAll drops every
     * equal entry, a padded queue can shrink: [a,b,a,b,a,b] with page size 3 takes [a,b,a],
     * empties the list and ends as [a,b,a], which onClickChange pads again on the next click.
     */
    private void changeData() {
        List<GameDto> changeData = new ArrayList<>();
        List<GameDto> cleanData = new ArrayList<>();
        for (int i = 0; i < mShowGameNum; i++) {
            changeData.add(mGameList.get(i));
            cleanData.add(mGameList.get(i));
        }
        mGameList.removeAll(cleanData);
        mGameList.addAll(changeData);
        mStatGameList.addAll(changeData);
        clickReplaceData(changeData);
    }

    private void clickReplaceData(List<GameDto> list) {
        if (list != null && list.size() > 0) {
            // 数据不足一页时不处理
            if (list.size() < mShowGameNum) {
                // changeData always passes exactly mShowGameNum games, so this guard only stops a
                // list shorter than one page.
                return;
            }
            List<ComponentCardView> cardViews = new ArrayList<>();
            for (int i = 0; i < mShowGameNum; i++) {
                // showType 0 builds these items hidden; they stay in the container behind until
                // the next flip fades them in.
                ComponentCardView componentCardView = createItem(list.get(i), 0);
                cardViews.add(componentCardView);
            }
            // 每行3个游戏添加到当前隐藏的容器中
            if (isChangeContainer) {
                // isChangeContainer true means the change container is in front, so the main
                // container receives the page, and the other way round.
                addHorizontalGameListItemList(cardViews, 3, mShowPlayButton);
            } else {
                addHorizontalChangeGameListItemList(cardViews, 3, mShowPlayButton);
            }
        }
    }

    private GameDto getCommonGameDto(GameDto gameDto) {
        // The code is set on the passed object itself before it goes to the click callback, so
        // every click from this card reports the same code.
        gameDto.setGameCardCode("7");
        return gameDto;
    }

    /**
     * showType is passed to the builder's alpha: 1 for the first page, and 0 for pages built into
     * the container behind, whose titles replaceAnimator later reads as alpha 0.
     */
    protected ComponentCardView createItem(GameDto gameDto, int showType) {
        GameInfo info = gameDto.getGameInfo();

        String gameLabel;
        // With no tags the subtitle falls back to the formatted player count, using 0 when the
        // info or the count is missing; otherwise the first tag's name is used.
        if (info == null || info.getGameTags() == null || info.getGameTags().size() <= 0) {
            long playerCount = info == null || info.getPlayerCount() == null ? 0L : info.getPlayerCount();
            gameLabel = QgCardUtils.getPlayerCount(playerCount);
        } else {
            gameLabel = info.getGameTags().get(0).name;
        }

        /*标签标题*/
        String labelTitle = null;
        String labelColor = null;
        // Only the first corner marker is read: its code becomes the label text and its label the
        // label colour, and either stays null when empty.
        List<TaskRecordDto> taskRecordDtoList = gameDto.getCornerMarkerDtoList();
        if (taskRecordDtoList != null && gameDto.getCornerMarkerDtoList().size() > 0) {
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getCode())) {
                labelTitle = gameDto.getCornerMarkerDtoList().get(0).getCode();
            }
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getLabel())) {
                labelColor = gameDto.getCornerMarkerDtoList().get(0).getLabel();
            }
        }
        ComponentCardView.Builder builder = getGameListItemBuilder()
                .setIconCoverUrl(info == null ? null : info.getIconUrl())
                .setIconUrl(info == null ? null : info.getDynamicIcon())
                .setTitle(info == null ? null : info.getDisplayName())
                .setIconStyle(2)
                .setTitleStyle(2)
                .setRootWidthStyle(1)
                .setAlpha(showType);
        // 0不显示开始按钮 1显示
        if (mShowPlayButton == 1) {
            builder.setButtonType(1);
            builder.setSubTitleVisibility(View.GONE);
        } else {
            builder.setButtonType(0);
            builder.setSubTitle(gameLabel);
            builder.setSubTitleMaxWidth(84);
            builder.setSubTitleTextSize(12);
        }
        // 可跳转详情时显示福利角标
        if (mCanJumpDetail == 1) {
            // The welfare label shows only while the current time in milliseconds is at or before
            // the welfare's last valid time; an expired or missing time hides the label.
            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                builder.setLabelText(mContext.getResources().getString(R.string.game_welfare_label));
                builder.setLabelBgColor("#FD8326");
            } else {
                builder.setLabelVisibility(View.GONE);
            }
        } else {
            // Without detail jump the corner marker values are used as they are and may be null.
            builder.setLabelText(labelTitle);
            builder.setLabelBgColor(labelColor);
        }
        ComponentCardView componentCardView = builder.build();
        // Button, icon and root clicks all report this item's game through mCallback after tagging
        // it. Only an icon click with mCanJumpDetail equal to 1 adds a ClickExtra, carrying code
        // 9000.
        componentCardView.setButtonClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, getCommonGameDto(gameDto), null);
            }
        });
        componentCardView.setIconClickListener(v -> {
            if (mCallback != null) {
                if (mCanJumpDetail == 1) {
                    CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                    clickExtra.setCode("9000");
                    mCallback.onItemClick(v, null, getCommonGameDto(gameDto), clickExtra);
                } else {
                    mCallback.onItemClick(v, null, getCommonGameDto(gameDto), null);
                }
            }
        });
        componentCardView.setRootClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, getCommonGameDto(gameDto), null);
            }
        });
        return componentCardView;
    }

    /**
     * Turns each icon of the front container away and the matching icon of the container behind
     * into view, item by item with a stagger, fading titles, subtitles and corner labels at the
     * same time. The turn is chained: a 500 ms first rotation, then a 500 ms second stage started
     * when the main container's icon ends, then a 300 ms return to 0 degrees. The last item's
     * return calls changeData and clears the busy flag.
     */
    protected void replaceAnimator() {
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet set = new AnimatorSet();
        // Both containers stay visible while icons rotate; the set's end listener later hides the
        // outgoing one.
        mContentChangeContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        int lineNum;
        // Rows of three, rounded up: 4 or 5 games give 2 rows, 6 give 2, and 7 give 3.
        if (mShowGameNum % 3 == 0) {
            lineNum = mShowGameNum / 3;
        } else {
            lineNum = mShowGameNum / 3 + 1;
        }

        long startDelay = 0;
        float lastY = 0f;
        float endY = 0f;
        float startY = 0f;
        // These default angles apply when the change container is in front: its icons go 0 to -200
        // to -175 to 0, while the main container's icons go 180 to -20 to 5 to 0.
        float lastPreY = -20;
        float firstPreY = -200;
        float lastEndY = 5;
        float firstEndY = -175;
        // With the main container in front the roles swap: main icons go 0 to -200 to -175 to 0
        // and change icons 180 to -20 to 5 to 0. The outgoing side always turns away from 0, and
        // the incoming side turns in from 180.
        if (!isChangeContainer) {
            lastPreY = -200;
            firstPreY = -20;
            lastEndY = -175;
            firstEndY = 5;
            startY = 180;
        } else {
            lastY = 180;
        }
        //每隔50ms执行
        for (int i = 0; i <= lineNum - 1; i++) {
            // lastLine is the change container's row and firstLine the main container's row; the
            // first and last names keep that pairing for the rest of the loop.
            LinearLayout lastLine = (LinearLayout) mContentChangeContainer.getChildAt(i);
            LinearLayout firstLine = (LinearLayout) mContentContainer.getChildAt(i);
            // If either container has fewer rows than lineNum the method returns before starting
            // anything and restores the idle state, so later clicks are still handled.
            if (lastLine == null || firstLine == null) {
                isAnimatorEnd = true;
                mContentContainer.setVisibility(isChangeContainer ? View.GONE : View.VISIBLE);
                mContentChangeContainer.setVisibility(isChangeContainer ? View.VISIBLE : View.GONE);
                return;
            }
            // This assumes every item in the row animates; it is lowered below if an empty title
            // ends the row early.
            mAnimatorIndex = firstLine.getChildCount() - 1;
            for (int j = 0; j < firstLine.getChildCount(); j++) {
                LinearLayout lastChildLayout = (LinearLayout) lastLine.getChildAt(j);
                FrameLayout changeIcon = (FrameLayout) lastChildLayout.findViewById(R.id.card_game_list_item_icon_container);
                QgTextView changeLabel = (QgTextView) lastChildLayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView changeTitle = (QgTextView) lastChildLayout.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView changeSubject = (ComponentCardLabelView) lastChildLayout.findViewById(R.id.card_game_list_item_label);

                ComponentCardButtonView changeButton = (ComponentCardButtonView) lastChildLayout.findViewById(R.id.card_game_list_item_btn);
                // An item with title alpha 0 is on the hidden side: its icon starts invisible and,
                // when it holds a game, its button is removed. A visible item keeps its icon but
                // also loses its button, so no buttons show during the flip.
                if (changeTitle.getAlpha() == 0) {
                    changeIcon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(changeTitle.getText())) {
                        changeButton.setVisibility(View.GONE);
                    }
                } else {
                    changeIcon.setVisibility(View.VISIBLE);
                    changeButton.setVisibility(View.GONE);
                }
                // 标题为空的条目没有数据，结束本行
                if (TextUtils.isEmpty(changeTitle.getText())) {
                    // Example: if the third item of a row has no title, the index becomes 1, so
                    // the second item's final rotation can finish the flip; only the last row's
                    // value is used.
                    mAnimatorIndex = j - 1;
                    break;
                }
                LinearLayout firstChildLayout = (LinearLayout) firstLine.getChildAt(j);
                FrameLayout lastIcon = (FrameLayout) firstChildLayout.findViewById(R.id.card_game_list_item_icon_container);
                QgTextView lastLabel = (QgTextView) firstChildLayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView lastTitle = (QgTextView) firstChildLayout.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView lastSubject = (ComponentCardLabelView) firstChildLayout.findViewById(R.id.card_game_list_item_label);
                ComponentCardButtonView lastButton = (ComponentCardButtonView) firstChildLayout.findViewById(R.id.card_game_list_item_btn);
                if (lastTitle.getAlpha() == 0) {
                    lastIcon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(lastTitle.getText())) {
                        lastButton.setVisibility(View.GONE);
                    }
                } else {
                    lastIcon.setVisibility(View.VISIBLE);
                    lastButton.setVisibility(View.GONE);
                }

                AnimatorSet firstAnimatorSet = new AnimatorSet();
                AnimatorSet lastAnimatorSet = new AnimatorSet();
                // First stage for the change container's icon, delayed by this item's stagger.
                final ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(changeIcon, "rotationY", new float[]{startY, firstPreY});
                firstAnimator.setDuration(500);
                firstAnimator.setStartDelay(startDelay);
                firstAnimator.setInterpolator(new PathInterpolator(0.3f, 0.f, 0.1f, 1f));
                final ObjectAnimator lastAnimator = ObjectAnimator.ofFloat(lastIcon, "rotationY", new float[]{lastY, lastPreY});
                lastAnimator.setDuration(500);
                lastAnimator.setStartDelay(startDelay);
                lastAnimator.setInterpolator(new PathInterpolator(0.3f, 0.f, 0.1f, 1f));

                final ObjectAnimator endAnimator = ObjectAnimator.ofFloat(changeIcon, "rotationY", new float[]{firstPreY, firstEndY});
                endAnimator.setDuration(500);
                final ObjectAnimator lastEndAnimator = ObjectAnimator.ofFloat(lastIcon, "rotationY", new float[]{lastPreY, lastEndY});
                lastEndAnimator.setDuration(500);

                endAnimator.setInterpolator(new PathInterpolator(0.3f, 0.f, 0.1f, 1f));
                lastEndAnimator.setInterpolator(new PathInterpolator(0.3f, 0.f, 0.1f, 1f));
                // Only this animator's end starts the second stage for both icons; firstAnimator
                // has the same delay and duration, so the two icons finish this stage together.
                lastAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endAnimator.start();
                        lastEndAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                // The final stage brings both icons back to 0 degrees over 300 ms with
                // deceleration.
                final ObjectAnimator firstAnimatorEnd = ObjectAnimator.ofFloat(changeIcon, "rotationY", new float[]{firstEndY, endY});
                firstAnimatorEnd.setDuration(300);
                final ObjectAnimator lastAnimatorEnd = ObjectAnimator.ofFloat(lastIcon, "rotationY", new float[]{lastEndY, endY});
                lastAnimatorEnd.setDuration(300);
                firstAnimatorEnd.setInterpolator(new DecelerateInterpolator());
                lastAnimatorEnd.setInterpolator(new DecelerateInterpolator());
                endAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstAnimatorEnd.start();
                        lastAnimatorEnd.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //翻转时进行换icon
                if (lastIcon.getVisibility() == View.VISIBLE) {
                    // The listener goes on whichever icon is visible at the start. Once that
                    // icon's angle passes 100 degrees in size, it is hidden and the other
                    // container's icon is shown, so the swap happens after the icon has turned
                    // edge-on. isChange makes the swap happen once per animator.
                    lastAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (lastIcon.getVisibility() == View.VISIBLE) {
                                    lastIcon.setVisibility(View.INVISIBLE);
                                    changeIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    // Mirror case when the main container's icon starts hidden: the change
                    // container's icon is swapped out as it passes 100 degrees.
                    firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (changeIcon.getVisibility() == View.VISIBLE) {
                                    lastIcon.setVisibility(View.VISIBLE);
                                    changeIcon.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
                // Copies for the listener below, which fires for every item; only the last row's
                // item at mAnimatorIndex calls changeData and reopens clicks.
                int finalI = i;
                int finalJ = j;
                firstAnimatorEnd.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (finalI == lineNum - 1 && finalJ == mAnimatorIndex) {
                            changeData();
                            isAnimatorEnd = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // 根据标题透明度决定渐显或渐隐
                if (changeTitle.getAlpha() == 0) {
                    startAlpha = 0;
                    endAlpha = 1;
                    // isChangeContainer is set inside the loop, so its final value comes from the
                    // last item whose title alpha is 0 or 1; the set's end listener relies on it
                    // to choose which container stays.
                    isChangeContainer = true;
                } else if (changeTitle.getAlpha() == 1) {
                    startAlpha = 1;
                    endAlpha = 0;
                    isChangeContainer = false;
                }
                // Each fade lasts 250 ms and starts after this item's stagger.
                ValueAnimator changeAlpha = ValueAnimator.ofFloat(startAlpha, endAlpha);
                changeAlpha.setDuration(250);
                changeAlpha.setStartDelay(startDelay);
                changeAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        changeTitle.setAlpha(currentValue);
                        changeLabel.setAlpha(currentValue);
                        changeSubject.setAlpha(currentValue);
                    }
                });

                if (lastTitle.getAlpha() == 0) {
                    startAlpha = 0;
                    endAlpha = 1;
                } else if (lastTitle.getAlpha() == 1) {
                    startAlpha = 1;
                    endAlpha = 0;
                }
                ValueAnimator lastChangeAlpha = ValueAnimator.ofFloat(startAlpha, endAlpha);
                lastChangeAlpha.setDuration(250);
                lastChangeAlpha.setStartDelay(startDelay);
                lastChangeAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        lastTitle.setAlpha(currentValue);
                        lastLabel.setAlpha(currentValue);
                        lastSubject.setAlpha(currentValue);
                    }
                });
                // Outgoing fades run inside the set at the stagger delay, while the incoming fade
                // is started 100 ms later by postDelayed and then waits its own start delay too.
                // Example: the second item, with a delay of 50 ms, fades its outgoing text from 50
                // to 300 ms and its incoming text from 150 to 400 ms.
                if (changeTitle.getAlpha() == 1) {
                    changeTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastChangeAlpha.start();
                        }
                    }, 100);
                }
                if (lastTitle.getAlpha() == 1) {
                    changeTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeAlpha.start();
                        }
                    }, 100);
                }
                if (changeTitle.getAlpha() == 1) {
                    // Only the outgoing fade joins a set here; incoming fades run solely through
                    // the posted runnables above.
                    firstAnimatorSet.playTogether(firstAnimator, changeAlpha);
                } else {
                    firstAnimatorSet.playTogether(firstAnimator);
                }

                animatorList.add(firstAnimatorSet);
                if (lastTitle.getAlpha() == 1) {
                    lastAnimatorSet.playTogether(lastAnimator, lastChangeAlpha);
                } else {
                    lastAnimatorSet.playTogether(lastAnimator);
                }
                animatorList.add(lastAnimatorSet);
                // The stagger keeps growing across rows: with 6 games the sixth item starts 250 ms
                // after the first.
                startDelay += 50;
            }
        }
        // The set ends once every first-stage rotation and outgoing fade has ended; the second and
        // final rotation stages, started from listeners, are not part of it.
        set.playTogether(animatorList);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves only the incoming container visible; the other one turns GONE while its
                // icons may still be running their later stages.
                if (isChangeContainer) {
                    mContentContainer.setVisibility(View.GONE);
                    mContentChangeContainer.setVisibility(View.VISIBLE);
                } else {
                    mContentContainer.setVisibility(View.VISIBLE);
                    mContentChangeContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
