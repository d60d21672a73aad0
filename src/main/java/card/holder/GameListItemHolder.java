/*
 * Binds one game row that has an install button, and chooses between a download-style row and a
 * play-style row by the game's resource type. For type 4, the subtitle shows the size or the
 * download count, the button is bound in download mode and a stat is reported at bind time. Other
 * rows show the player count and get a play button. Icon clicks, row clicks and button clicks on
 * non-type-4 rows all share performClick.
 */
package card.holder;

import app.render.ViewHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.util.DisplayUtils;

import game.view.GameInstallChecker;

import messagestat.StatReporter;

import app.instance.ServiceLocator;

public class GameListItemHolder {

    ViewGroup itemView;
    ProgressGameIcon gameIcon;
    TextView nameView;
    TextView playerCountView;
    COUIInstallLoadProgress installButton;

    public GameListItemHolder(ViewGroup itemView) {
        this.itemView = itemView;
        gameIcon = itemView.findViewById(R.id.game_icon_ly);
        nameView = itemView.findViewById(R.id.game_name);
        playerCountView = itemView.findViewById(R.id.playing_num);
        installButton = itemView.findViewById(R.id.card_game_list_item_btn);
        // Sets the text size to 14dp converted to pixels, and invalidate redraws the button with
        // it.
        installButton.setTextSize(DisplayUtils.dpToPx(itemView.getContext().getResources(), (14)));
        installButton.invalidate();
        ViewHelper.setPressEffect(gameIcon, gameIcon, false);
    }


    /**
     * The caller's listener runs before the launch, the reverse of GameCardHolder's order, and no
     * click stat is sent here.
     */
    private void performClick(View.OnClickListener onClickListener, View v, GameInfo no1GameInfo) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        ServiceLocator.getInstance(GameInstallChecker.class).launchGame(ActivityTracker.getCurrentActivity(), no1GameInfo);
    }

    private void onItemClicked(View.OnClickListener onClickListener, GameInfo no1GameInfo, View v) {
        performClick(onClickListener, v, no1GameInfo);
    }

    private void onIconClicked(View.OnClickListener onClickListener, GameInfo no1GameInfo, View v) {
        performClick(onClickListener, v, no1GameInfo);
    }

    private void onButtonClicked(View.OnClickListener onClickListener, GameInfo no1GameInfo, View v) {
        performClick(onClickListener, v, no1GameInfo);
    }

    /**
     * Delegates to the data provider's bindInstallProgress, passing gameDto.hashCode() along.
     * isDownload is true only for type-4 rows.
     */
    private void bindDownloadProgress(COUIInstallLoadProgress pbProgress, GameDto gameDto, boolean isDownload) {
        GameInfo no1GameInfo = gameDto.getGameInfo();
        AppBusinessFacade.INSTANCE.getDataProvider().bindInstallProgress(pbProgress.getContext(), pbProgress, gameDto, no1GameInfo, gameDto.hashCode(),
                isDownload);
    }


    public void bind(int resourceType, GameDto gameDto, int position, int pageType, OperationMessage message, String cardCode, View.OnClickListener onClickListener) {
        GameInfo gameInfo = gameDto.getGameInfo();
        gameIcon.setGameIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
        nameView.setText(gameInfo.getDisplayName());
        // A null player count becomes 0, and this value is shown only on non-type-4 rows.
        long playerCount = gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount();
        if (gameInfo.getResourceType() == 4) {
            // Show type 11 displays the formatted size. Any other show type displays the download
            // count followed by the text 下载.
            if (gameDto.getShowType() == 11) {
                playerCountView.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize()));
            } else {
                playerCountView.setText(QgCardUtils.getInstallGameIntegerCount(gameDto.getGameInfo().getDownloadNum())
                        + "下载");
            }
        } else {
            playerCountView.setText(QgCardUtils.getPlayerCount(playerCount));

        }
        if (gameInfo.getResourceType() == 4) {
            // Copies the card code into the download card code before bindDownloadProgress, so the
            // DTO carries it when it is passed on.
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
            bindDownloadProgress(installButton, gameDto, true);
            // Sent during bind rather than on click, so each bind of a type-4 row reports once.
            StatReporter.reportGameClickWithCardCode(resourceType, gameInfo, cardCode,
                    pageType, position, "", message.getMsgId(), message.getEntranceId(), "9", false);
        } else {
            // A reused button starts from the play text and zero progress before it is bound in
            // play mode.
            installButton.setTextId(R.string.card_text_play);
            installButton.setProgress(0);
            bindDownloadProgress(installButton, gameDto, false);
            // Only this branch attaches a click listener to the button.
            installButton.setOnClickListener(v -> onButtonClicked(onClickListener, gameInfo, v));
        }
        gameIcon.setOnClickListener(v -> onIconClicked(onClickListener, gameInfo, v));
        itemView.setOnClickListener(v -> onItemClicked(onClickListener, gameInfo, v));
    }
}
