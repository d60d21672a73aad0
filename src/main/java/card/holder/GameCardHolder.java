/*
 * Binds one game card view to a GameInfo, showing its icon, display name and an optional player
 * count. The icon and the whole card share one click path. A click launches the game for the
 * current activity through the GameInstallChecker service, reports a positioned click stat with
 * the operation message ids, and then forwards to the caller's listener. The constructor looks up
 * the views and styles the icon once, so bind can run repeatedly on a reused view.
 */
package card.holder;

import app.render.ViewHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cardres.Colors;
import cardres.Ids;

import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

import game.view.GameInstallChecker;

import app.util.DisplayUtils;

import messagestat.StatReporter;

import app.instance.ServiceLocator;

public class GameCardHolder {

    /**
     * The card root, whose click listener is replaced on each bind.
     */
    ViewGroup itemView;
    ProgressGameIcon gameIcon;
    TextView nameView;
    TextView playerCountView;

    /**
     * The layout must contain all three ids. gameIcon is used immediately, so a missing icon view
     * throws here.
     */
    public GameCardHolder(ViewGroup itemView) {
        this.itemView = itemView;
        gameIcon = itemView.findViewById(Ids.ic_game_entrance);
        nameView = itemView.findViewById(Ids.tv_game_destination);
        playerCountView = itemView.findViewById(Ids.user_count);
        QgRoundedImageView iconView = gameIcon.getIcon();
        // Gives the rounded icon a thin 0.33dp border converted to pixels.
        iconView.setBorderWidth(DisplayUtils.dpToPx(itemView.getResources(), (0.33f)));
        iconView.setBorderColor(itemView.getResources().getColor(Colors.card_color_full_black_10));
        ViewHelper.setPressEffect(gameIcon, gameIcon, false);
    }

    /**
     * The game is launched before the stat is reported, and the caller's listener runs last and
     * only when one is given. message must be non-null because its ids are read unconditionally.
     */
    private void reportAndClick(int resourceType, GameInfo gameInfo, int position, int pageType, OperationMessage message, String cardCode, View.OnClickListener onClickListener, View v) {
        ServiceLocator.getInstance(GameInstallChecker.class).launchGame(ActivityTracker.getCurrentActivity(), gameInfo);
        StatReporter.reportGameClickWithPos(resourceType, gameInfo, cardCode, pageType, position, "", message.getMsgId(), message.getEntranceId(), true, null);
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }


    /**
     * Icon clicks and card clicks take the same path, so any change to reportAndClick affects
     * both.
     */
    private void onItemClicked(int resourceType, GameInfo gameInfo, int position, int pageType, OperationMessage message, String cardCode, View.OnClickListener onClickListener, View v) {
        reportAndClick(resourceType, gameInfo, position, pageType, message, cardCode, onClickListener, v);
    }

    private void onIconClicked(int resourceType, GameInfo gameInfo, int position, int pageType, OperationMessage message, String cardCode, View.OnClickListener onClickListener, View v) {
        reportAndClick(resourceType, gameInfo, position, pageType, message, cardCode, onClickListener, v);
    }


    /**
     * Listeners are set on every bind with values captured from this call, so a recycled holder
     * fires with the current item's data.
     */
    public void bind(int resourceType, GameDto gameDto, GameInfo gameInfo, int position, int pageType, OperationMessage message, String cardCode, View.OnClickListener onClickListener) {
        gameIcon.setGameIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
        nameView.setText(gameInfo.getDisplayName());
        // Visibility depends on whether gameDto has a show map, while the number comes from
        // gameInfo. A null player count is shown as 0.
        if (gameDto.getGameShowMap() == null) {
            playerCountView.setVisibility(View.GONE);
        } else {
            playerCountView.setVisibility(View.VISIBLE);
            long playerCount = gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount();
            playerCountView.setText(QgCardUtils.getPlayerCount(playerCount));
        }
        gameIcon.setOnClickListener(v -> onIconClicked(resourceType, gameInfo, position, pageType, message, cardCode, onClickListener, v));
        itemView.setOnClickListener(v -> onItemClicked(resourceType, gameInfo, position, pageType, message, cardCode, onClickListener, v));
    }

}
