/*
 * Shows one recommended game as a horizontal row built by ComponentGameDownloadListItem, with
 * icon, title, subtitle, action button and an optional corner label. createView builds the
 * component with a transparent background and returns its content view; bindView fills it from a
 * GameDto and picks one of two modes by resource type. Type 4 drives the button through the
 * download path and shows install count and size. Other types show a play button and the player
 * count. A resource that is not a GameDto, or a null GameInfo, leaves the row as it was.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.TaskRecordDto;

import java.util.List;

import callback.CardItemCallback;

/**
 * 横版推荐游戏
 */
public class SingleHorizontalGameItem extends CardItem {
    /**
     * Callback from the latest bind, handed to GameDownloadUtils for the button.
     */
    private CardItemCallback mCallback;
    /**
     * Built in createView; bindView writes every part of the row through it, so createView must
     * run first.
     */
    private ComponentGameDownloadListItem componentGameListItem;

    @Override
    public void bindView(final View view, int position, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        if (!(resourceDto instanceof GameDto)) {
            return;
        }
        mCallback = cardItemClickCallback;
        GameDto gameDto = (GameDto) resourceDto;
        final GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            return;
        }
        componentGameListItem.setIconUrl(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
        componentGameListItem.setTitleText(gameInfo.getDisplayName());

        COUIInstallLoadProgress mBtn = componentGameListItem.getmBtn();
        // Type 4 sets card code "14" on the DTO and passes true to GameDownloadUtils; every other
        // type resets the button and passes false.
        if (gameInfo.getResourceType() == 4) {
            if (mBtn != null) {
                gameDto.setGameDownloadCardCode("14");
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, true);
            }
            // Install count and formatted size are joined by " | ", for example "<count> |
            // <size>".
            componentGameListItem.setSubTitleText(QgCardUtils.getInstallGameCount(gameInfo.getDownloadNum().intValue()) + " | " + QgCardUtils.formatSize(gameInfo.getSize()));
            componentGameListItem.setSubTextDrawableLeft(true);
            componentGameListItem.getContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                    // In this mode a content tap carries a ClickExtra with code "9000", while the
                    // play mode passes a null extra.
                    extra.setCode("9000");
                    cardItemClickCallback.onItemClick(view, v, gameDto, extra);
                }
            });
        } else {
            if (mBtn != null) {
                // Button text and progress are reset before GameDownloadUtils configures it, so a
                // reused row does not keep an old download state.
                mBtn.setTextId(R.string.card_text_play);
                mBtn.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, false);
            }
            componentGameListItem.setSubTitleText(QgCardUtils.getPlayerCount(gameInfo.getPlayerCount()));
            componentGameListItem.setGameSubTitleTag(gameInfo);
            // In play mode the button and the row content both call the callback with the same
            // arguments.
            componentGameListItem.setButtonPlayGame(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardItemClickCallback.onItemClick(view, v, resourceDto, null);
                }
            });
            componentGameListItem.getContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardItemClickCallback.onItemClick(view, v, resourceDto, null);
                }
            });
        }
        if (gameDto.hasCornerMarker()) {
            TaskRecordDto record = null;
            String title = null;
            if (gameDto.getCornerMarkerDtoList() != null) {
                // Only the first corner marker is used: its code becomes the label text and its
                // label the background URL.
                record = gameDto.getCornerMarkerDtoList().get(0);
                title = record.getCode();
            }

            // The label is hidden only when both the display name and the marker title are longer
            // than five characters; a 6-character name with a 4-character title still shows it.
            boolean tooLong = (!TextUtils.isEmpty(gameInfo.getDisplayName()) && (gameInfo.getDisplayName().length() > 5))
                    && (!TextUtils.isEmpty(title) && (title.length() > 5));
            if (tooLong) {
                componentGameListItem.setLabelVisible(false);
            } else {
                String url = record.getLabel();
                componentGameListItem.setLabelBg(url);
                componentGameListItem.setCornerText(title);
            }
        } else {
            // Without a corner marker the label is hidden, clearing any label from an earlier
            // bind.
            componentGameListItem.setLabelVisible(false);
        }
    }

    @Override
    public View createView(Context context, int parentType) {
        componentGameListItem = new ComponentGameDownloadListItem.Builder(context, 1)
                .setTitleAlpha(1)
                .getComponentGameListItem();
        ViewGroup viewContent = componentGameListItem.getContent();
        // The transparent color resource becomes the content's background drawable.
        viewContent.setBackground(ResourcesCompat.getDrawable(viewContent.getResources(),
                R.color.transparent, viewContent.getContext().getTheme()));
        return viewContent;
    }
}
