/*
 * Renders one ranking card item: the first three entries of a RankCardDto2 game list fill three
 * fixed top slots (name, icon, colored button), and entries at indices 3 to 5 fill three list rows
 * held by GameCardChildItem. createView must run before bindView, because bindView reads every
 * view field and the mItems rows that createView sets up. A click on any top slot's icon,
 * container or button tags that GameDto with a card code and its slot position through modifyData,
 * then hands it to the CardItemCallback. Rows report their own GameDto unchanged, and a long press
 * on the item view reports the whole RankCardDto2. getExposureData reports a single exposure entry
 * for the item's position.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;
import callback.CardItemCallback;

public class RankHorizontalScrollItem extends CardItem {
    private Context mContext;
    private QgRoundedImageView mTopGameIconOne;
    private QgRoundedImageView mTopGameIconTwo;
    private QgRoundedImageView mTopGameIconThree;
    private QgTextView mTopGameNameOne;
    private QgTextView mTopGameNameTwo;
    private QgTextView mTopGameNameThree;
    private RelativeLayout mRankCardItemGameContainerOne;
    private RelativeLayout mRankCardItemGameContainerTwo;
    private RelativeLayout mRankCardItemGameContainerThree;
    private ComponentCardButtonView mTopGameBtnOne;
    private ComponentCardButtonView mTopGameBtnTwo;
    private ComponentCardButtonView mTopGameBtnThree;

    /**
     * Holders for the rows that show ranks 4, 5 and 6, filled once in createView in the order
     * item_1, item_2, item_3. bindView reaches them by index 0 to 2, so it needs all three to have
     * been added.
     */
    private final List<GameCardChildItem> mItems = new ArrayList<>();


    /**
     * Changes the given GameDto in place and returns that same object, so the entry inside the
     * rank list keeps card code "6" and the slot position of the last click that reached it.
     */
    private GameDto modifyData(GameDto gameDto, String gamePos) {
        gameDto.setGameCardCode("6");
        gameDto.setGamePos(gamePos);
        return gameDto;
    }

    @Override
    public void bindView(View view, final int position, ResourceDto data, final CardItemCallback cardItemClickCallback) {
        if (data instanceof RankCardDto2) {
            final RankCardDto2 rankGameDto = (RankCardDto2) data;

            try {
                // The three top buttons get fixed colors on every bind, whatever the size of the
                // list.
                mTopGameBtnOne.setTextColor(0xFFF26600);
                mTopGameBtnTwo.setTextColor(0xFFFFBA0D);
                mTopGameBtnThree.setTextColor(0xFF006FF2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The top slots are bound only when the list holds at least three entries.
            if (rankGameDto.getGameDtos() != null && rankGameDto.getGameDtos().size() > 2) {
                // The list is captured as final so that each click listener reads its entry when
                // the click happens. Index 0, 1 and 2 match the position strings "0", "1" and "2".
                final List<GameDto> gameDtos = rankGameDto.getGameDtos();
                mTopGameNameOne.setText(gameDtos.get(0).getGameInfo().getDisplayName());
                mTopGameNameTwo.setText(gameDtos.get(1).getGameInfo().getDisplayName());
                mTopGameNameThree.setText(gameDtos.get(2).getGameInfo().getDisplayName());
                // One default drawable is loaded once and shared by all three top icons as their
                // fallback image.
                Drawable defaultIcon = ContextCompat.getDrawable(mContext, R.drawable.user_default);
                GameInfo.setGifIconPicUrl(mTopGameIconOne, gameDtos.get(0).getGameInfo().getDynamicIcon(), gameDtos.get(0)
                        .getGameInfo().getIconUrl(), defaultIcon);
                GameInfo.setGifIconPicUrl(mTopGameIconTwo, gameDtos.get(1).getGameInfo().getDynamicIcon(), gameDtos.get(1)
                        .getGameInfo().getIconUrl(), defaultIcon);
                GameInfo.setGifIconPicUrl(mTopGameIconThree, gameDtos.get(2).getGameInfo().getDynamicIcon(), gameDtos.get(2)
                        .getGameInfo().getIconUrl(), defaultIcon);
                // Each top slot has three click targets: icon, container and button. All three
                // send the same GameDto and position string, and the callback is checked for null
                // only when the click happens.
                mTopGameIconOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(0), "0");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mRankCardItemGameContainerOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(0), "0");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mTopGameIconTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(1), "1");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mRankCardItemGameContainerTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(1), "1");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mTopGameIconThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(2), "2");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mRankCardItemGameContainerThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(2), "2");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mTopGameBtnOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(0), "0");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mTopGameBtnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(1), "1");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
                mTopGameBtnThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardItemClickCallback != null) {
                            GameDto clickedGameDto = modifyData(gameDtos.get(2), "2");
                            cardItemClickCallback.onItemClick(v, null, clickedGameDto, null);
                        }
                    }
                });
            }
            // A long press reports the whole rank DTO rather than one game. Returning false leaves
            // the event unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemLongClick(v, rankGameDto);
                    }
                    return false;
                }
            });

            // Each row runs only when the list holds its entry.
            // Index n is shown as rank n + 1, so these rows read 4, 5 and 6.
            for (int i = 0; i < 3; i++) {
                // For example, a list of 5 entries: for i=0 the test is 5 > 3, so index 3 is
                // bound; for i=1 it is 5 > 4, so index 4 is bound; for i=2 it is 5 > 5, which
                // fails, so the third row is not touched on this bind.
                if (rankGameDto.getGameDtos() != null && rankGameDto.getGameDtos().size() > i + 3) {
                    // Passing true lets each row install its own click listeners.
                    mItems.get(i).bindView(rankGameDto, i + 3, cardItemClickCallback, true);
                }
            }
        }
    }

    public View getBackground() {
        return null;
    }

    @Override
    public View createView(Context context, int layoutId) {
        // With a null root the attachToRoot flag has no effect, and the inflated layout is
        // returned unattached, with no parent layout params applied.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_rank_card_item, null, true);
        mContext = context;
        mTopGameIconOne = mItemRoot.findViewById(R.id.rank_card_item_icon_one);
        mTopGameIconTwo = mItemRoot.findViewById(R.id.rank_card_item_icon_two);
        mTopGameIconThree = mItemRoot.findViewById(R.id.rank_card_item_icon_three);
        mTopGameNameOne = mItemRoot.findViewById(R.id.rank_card_item_game_name_one);
        mTopGameNameTwo = mItemRoot.findViewById(R.id.rank_card_item_game_name_two);
        mTopGameNameThree = mItemRoot.findViewById(R.id.rank_card_item_game_name_three);

        mRankCardItemGameContainerOne = mItemRoot.findViewById(R.id.rank_card_item_game_container_one);
        mRankCardItemGameContainerTwo = mItemRoot.findViewById(R.id.rank_card_item_game_container_two);
        mRankCardItemGameContainerThree = mItemRoot.findViewById(R.id.rank_card_item_game_container_three);


        mTopGameBtnOne = mItemRoot.findViewById(R.id.btn_item_game_one);
        mTopGameBtnTwo = mItemRoot.findViewById(R.id.btn_item_game_two);
        mTopGameBtnThree = mItemRoot.findViewById(R.id.btn_item_game_three);

        // The order of the three adds decides the rank each row shows: item_1 becomes index 0,
        // which shows the entry at list index 3.
        mItems.add(new GameCardChildItem(mItemRoot.findViewById(R.id.item_1)));
        mItems.add(new GameCardChildItem(mItemRoot.findViewById(R.id.item_2)));
        mItems.add(new GameCardChildItem(mItemRoot.findViewById(R.id.item_3)));

        // Press feedback is set on the top icons and buttons only. The containers take clicks but
        // get no feedback.
        ViewHelper.setPressFeedback(mTopGameIconOne, mTopGameIconOne, true);
        ViewHelper.setPressFeedback(mTopGameIconTwo, mTopGameIconTwo, true);
        ViewHelper.setPressFeedback(mTopGameIconThree, mTopGameIconThree, true);

        ViewHelper.setPressFeedback(mTopGameBtnOne, mTopGameBtnOne, true);
        ViewHelper.setPressFeedback(mTopGameBtnTwo, mTopGameBtnTwo, true);
        ViewHelper.setPressFeedback(mTopGameBtnThree, mTopGameBtnThree, true);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto exposureAreaDto, int position, int exposureType, int dtoIndex) {
        List<ExposureInfo> infoList = new ArrayList<>();
        // position must be a valid index into the card's resource list. The entry at that index is
        // the one reported as exposed.
        ExposureInfo info1 = new ExposureInfo(position, exposureAreaDto.getResourceDtoList().get(position));
        infoList.add(info1);
        return infoList;
    }

    /**
     * Holds the views of one ranked row. The constructor looks them up under the row root once,
     * and bindView fills them from the game entry at a given index.
     */
    public static class GameCardChildItem {
        QgRoundedImageView mIcon;
        QgTextView mTitle;
        QgTextView mSubTitle;
        QgTextView mGameSubTitle;
        QgTextView mRankCardItemNumber;
        ComponentCardLabelView labelView0;
        ComponentCardLabelView labelView;
        COUIInstallLoadProgress mBtnPlay;
        ViewGroup mRoot;
        CardItemCallback mCallback;

        public GameCardChildItem(ViewGroup root) {
            mRoot = root;
            mIcon = root.findViewById(R.id.card_game_list_item_icon);
            mTitle = root.findViewById(R.id.card_game_list_item_title);
            mSubTitle = root.findViewById(R.id.card_game_list_item_sub_title);
            mBtnPlay = root.findViewById(R.id.card_game_list_item_progress);
            labelView = root.findViewById(R.id.card_game_list_item_label);
            labelView0 = root.findViewById(R.id.card_game_list_item_label0);
            mRankCardItemNumber = root.findViewById(R.id.card_game_list_item_number);
            mGameSubTitle = root.findViewById(R.id.card_game_download_list_item_sub_title);
            // The play button's text size is 14dp, converted to pixels for the display density. It
            // is invalidated so that it redraws with the new size.
            mBtnPlay.setTextSize(DisplayUtils.dpToPxByResources(root.getContext().getResources(), 14.0F));
            mBtnPlay.invalidate();

        }

        public void bindView(final RankCardDto2 rankGameDto, final int index, CardItemCallback
                cardItemClickCallback, boolean openClickEvenet) {
            mCallback = cardItemClickCallback;
            // index must be a valid list index; the caller checks the list size before calling
            // this.
            final GameDto gameDto = rankGameDto.getGameDtos().get(index);
            final GameInfo gameInfo = gameDto.getGameInfo();
            Drawable defaultIcon = new ColorDrawable();
            GameInfo.setGifIconPicUrl(mIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), defaultIcon);
            mTitle.setText(gameInfo.getDisplayName());
            // The shown rank is one more than the list index, so index 3 reads "4".
            mRankCardItemNumber.setText(String.valueOf(index + 1));
            mSubTitle.setText(gameDto.getGameShowInfo());
            // Resource type 4 takes the download path: the existing card code is copied into the
            // download card code, and the progress utility is called with true. Every other type
            // resets the button to the play text at progress 0 and calls the utility with false.
            if (gameInfo.getResourceType() == 4) {
                gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, true);
            } else {
                mBtnPlay.setTextId(R.string.card_text_play);
                mBtnPlay.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, false);
                if (cardItemClickCallback != null && openClickEvenet) {
                    // The play button reports the row root as the clicked view, not the button
                    // itself, and only when click events are enabled.
                    mBtnPlay.setOnClickListener(v -> cardItemClickCallback.onItemClick(mRoot, null, gameDto, null));
                }
            }
            if (openClickEvenet) {
                // The row root click is checked for a null callback when it fires and reports the
                // row's own GameDto without changing it.
                mRoot.setOnClickListener(v -> {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemClick(v, null, gameDto, null);
                    }
                });
            }
        }

    }
}
