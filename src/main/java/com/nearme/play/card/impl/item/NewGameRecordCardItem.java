/*
 * Binds one game record row from a GameDto. createView inflates the row and caches its icon,
 * title, subtitle, label and play button, and bindView later fills those views and wires the click
 * callbacks, so createView must run first. The constructor flag picks the mode: when set, the
 * subtitle gets highlight styling at creation and the corner label stays hidden; otherwise the
 * label shows the game's first corner mark. The subtitle comes from the game show info when the
 * DTO uses the new show config, and otherwise from the first tag or the summary, depending on show
 * type.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import callback.CardItemCallback;

import java.util.List;

public class NewGameRecordCardItem extends CardItem {

    private ImageView mIconImg;
    private TextView mTitleTV;
    private TextView mSubTitleTV;
    private COUIInstallLoadProgress mPlayBtn;
    private ComponentCardLabelView mGameLabel;

    private String mSubTitleContent;
    private final boolean highLightGameShowInfo;


    /**
     * The flag is final because createView applies the highlight styling only once, and bindView's
     * label handling must match that styling on every bind.
     */
    public NewGameRecordCardItem(boolean highLightGameShowInfo) {
        this.highLightGameShowInfo = highLightGameShowInfo;
    }

    @Override
    public void bindView(View view, int tabIndex, ResourceDto dto, CardItemCallback callback) {
        // Resources that are not a GameDto are skipped entirely, so the views keep whatever an
        // earlier bind put in them.
        if (dto instanceof GameDto) {
            GameDto gameDto = (GameDto) dto;
            GameInfo gameInfo = gameDto.getGameInfo();
            mTitleTV.setText(gameInfo.getDisplayName());
            // In highlight mode the label is simply hidden; otherwise setGameMarkInfo makes the
            // final visibility decision from the corner marks.
            mGameLabel.setVisibility(highLightGameShowInfo ? View.GONE : View.VISIBLE);
            if (!highLightGameShowInfo) {
                setGameMarkInfo(mGameLabel, gameDto);
            }
            // Both the dynamic icon and the static icon URL are passed, and
            // GameInfo.setGifIconPicUrl chooses between them; the ColorDrawable is the default it
            // is given.
            GameInfo.setGifIconPicUrl(mIconImg
                    , gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), new ColorDrawable(0x0D000000));
            if (gameDto.isNewGameShowConfig()) {
                mSubTitleContent = gameDto.getGameShowInfo();
            } else {
                if (gameDto.getShowType() == GameShowType.TAG.getIntType()) {
                    // With no tags the subtitle is left empty.
                    mSubTitleContent = null;
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                        mSubTitleContent = gameInfo.getGameTags().get(0).name;
                    }
                } else {
                    mSubTitleContent = gameInfo.getSummary();
                }
            }
            mSubTitleTV.setText(mSubTitleContent);
            // One empty extra is created per bind and reused for every row click made through this
            // listener.
            CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
            View.OnClickListener onItemClickListener = v -> {
                if (callback != null)
                    callback.onItemClick(v, null, gameDto, extra);
            };
            view.setOnClickListener(onItemClickListener);
            // This listener is replaced a few lines below, so the play button ends up sending the
            // card-code-"10" DTO with a null extra.
            mPlayBtn.setOnClickListener(onItemClickListener);
            // Returning false leaves the long press unconsumed, so Android may still deliver the
            // row click when the finger lifts.
            view.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.onItemLongClick(v, gameDto);
                }
                return false;
            });
            mPlayBtn.setOnClickListener(v -> {if (callback != null)
                callback.onItemClick(v, null, this.getCommonGameDto(gameDto), null);
            });
        }
    }

    /**
     * Sets card code "10" on the passed DTO itself and returns that same instance, so the new code
     * persists on the DTO after a play-button click.
     */
    private GameDto getCommonGameDto(GameDto gameDto) {
        gameDto.setGameCardCode("10");
        return gameDto;
    }

    /**
     * Only the first corner mark is considered, and the label is hidden when the list is null or
     * empty or its first entry is null.
     */
    private void setGameMarkInfo(ComponentCardLabelView markView, GameDto gameDto) {
        List<TaskRecordDto> cornerMarkDtoList = gameDto.getCornerMarkerDtoList();
        if (cornerMarkDtoList == null || cornerMarkDtoList.isEmpty()) {
            markView.setVisibility(View.GONE);
        } else {
            TaskRecordDto taskRecordDto = cornerMarkDtoList.get(0);
            if (taskRecordDto == null) {
                markView.setVisibility(View.GONE);
            } else {
                // The label is hidden only when both texts are long. For example, a 7-character
                // title with a 6-character code hides it, while a 6-character title or a
                // 5-character code keeps it shown.
                boolean isTitleOversize = !TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName()) && gameDto.getGameInfo().getDisplayName().length() > 6
                        && (!TextUtils.isEmpty(taskRecordDto.getCode()) && taskRecordDto.getCode().length() > 5);
                if (isTitleOversize) {
                    markView.setVisibility(View.GONE);
                } else {
                    markView.setText(taskRecordDto.getCode());
                    markView.setBgColor(taskRecordDto.getLabel());
                    markView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View createView(Context context, int cardCode) {
        // The layout is inflated with no parent, so the root's XML layout params are not applied
        // until the row is attached.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.new_game_record_item, null);
        mIconImg = (ImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTV = (TextView) mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTV = (TextView) mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mPlayBtn = (COUIInstallLoadProgress) mItemRoot.findViewById(R.id.card_game_list_item_btn);
        mGameLabel = (ComponentCardLabelView) mItemRoot.findViewById(R.id.card_game_list_item_label);
        // The highlight styling is applied once here rather than on each bind, which is why the
        // mode flag cannot change later.
        if (highLightGameShowInfo) {
            QgCardUtils.highLightEditorCommentView(mSubTitleTV);
        }
        return mItemRoot;
    }
}
