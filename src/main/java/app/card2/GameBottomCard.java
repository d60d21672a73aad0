/*
 * Bottom-bar card that shows one game's icon, name and summary plus an action button whose label,
 * color and background depend on whether the game is online. init must run first: it captures the
 * view references and the ids later sent with click statistics, and routes a tap anywhere on the
 * card to onCoverClick. bindData then stores the ItemBottom and its GameDto, which both click
 * handlers read; until a bind succeeds, clicks do nothing.
 */
package app.card2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import app.bottom.card.ClickableBottomCard;

import engine.manager.GameClickRecorder;

import log.Logger2;

import stat.BottomClickStat;

public class GameBottomCard extends ClickableBottomCard {

    private TextView titleView3;
    private TextView summaryView;
    private QgRoundedImageView iconView;
    private String moduleId;
    private String cardId;
    private String pageId;
    /**
     * Holds the pageKey passed to init; it is sent as the position argument of
     * BottomClickStat.report.
     */
    private String posId;
    private GameDto gameDto;
    private ItemBottom itemBottom;

    private final boolean isDynamic = false;
    @Override
    public void init(Context context, ViewGroup parent, String moduleId, String pageId, String cardId, String pageKey) {
        // The base init must run before the lookups below, since they search the inherited view.
        super.init(context, parent,moduleId,pageId,cardId,pageKey);

        this.moduleId = moduleId;
        this.pageId = pageId;
        this.titleView3 = view.findViewById(R.id.title);
        this.summaryView = view.findViewById(R.id.tv_sub_title);
        this.iconView = view.findViewById(R.id.icon);
        this.cardId = cardId;
        this.posId = pageKey;

        // A tap anywhere on the card is reported and then follows the same path as a cover click.
        view.setOnClickListener(v -> {
            ClickReporter.report(v);
            onCoverClick();
        });
    }

    @Override
    protected void bindData(Bottom bottomDto) {
        if(bottomDto == null){
            return;
        }
        // Only an ItemBottom that carries props and a GameDto is bound; any other Bottom, or one
        // missing either, returns early and leaves the previously bound game and texts unchanged.
        if(bottomDto instanceof ItemBottom){
            ItemBottom item = (ItemBottom)bottomDto;
            if(item.getProps()==null || item.getProps().getGameDto()==null){
                return;
            }
            this.itemBottom = item;

            this.gameDto=itemBottom.getProps().getGameDto();
               GameInfo.setGifIconPicUrl(iconView,itemBottom.getProps().getGameDto().getDynamicIcon(), itemBottom.getProps().getGameDto().getIconUrl(),new ColorDrawable(0x0d000000));
             titleView3.setText(itemBottom.getProps().getGameDto().getName());
             summaryView.setText(itemBottom.getProps().getGameDto().getSummary());
             // Online games get the play label in the theme color; otherwise the button shows the
             // installing label with the not-online color and background, and clicks then show a
             // toast instead.
             if(itemBottom.getProps().getGameOnlineState()){
                 Logger2.info("TAG","renderView mDynamicBottomBar ");
                 this.actionButton2.setText(R.string.play_and_watch);
                 this.actionButton2.setTextColor(getContext().getResources().getColor(R.color.app_theme_color));
                 this.actionButton2.setBackgroundResource(R.drawable.bottom_bar_button_bg);
             }else{//游戏未上线
                 this.actionButton2.setText(R.string.installing);
                 this.actionButton2.setTextColor(getContext().getResources().getColor(R.color.game_not_online));
                 this.actionButton2.setBackgroundResource(R.drawable.bottom_bar_button_not_online);
             }
        }
    }

    @Override
    protected void onBindView() {

    }

    @Override
    protected void onExpose() {

    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain the title, tv_sub_title and icon ids looked up in init.
        return R.layout.game_bottom_card_center;
    }

    @Override
    protected void onRecycle() {

    }

    @Override
    protected void onActionClick() {
        // Same checks and steps as onCoverClick: for an online game it sends the bottom-click
        // statistic with the ids from init, converts the GameDto to a GameInfo and adds it to
        // GameClickRecorder; otherwise it shows a long toast.
        if (itemBottom == null || gameDto == null || itemBottom.getProps() == null) {
            return;
        }
        if (itemBottom.getProps().getGameOnlineState()) {
            BottomClickStat.report(itemBottom,moduleId,pageId,cardId, posId);
            final GameDto gamedto = gameDto;
            final GameInfo gameInfo = GameDtoMapper.convertGameDtoWithoutCard(gamedto).getGameInfo();
            GameClickRecorder.INSTANCE.addGame(gameInfo);
        } else {
            Toast.makeText(getContext(), R.string.cannot_play,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCoverClick() {
        // Returns early when clicked before a successful bindData, while itemBottom and gameDto
        // are still null.
        if (itemBottom == null || gameDto == null || itemBottom.getProps() == null) {
            return;
        }
        if (itemBottom.getProps().getGameOnlineState()) {
            BottomClickStat.report(itemBottom,moduleId,pageId,cardId, posId);
            final GameDto gamedto = gameDto;
            final GameInfo gameInfo = GameDtoMapper.convertGameDtoWithoutCard(gamedto).getGameInfo();
            GameClickRecorder.INSTANCE.addGame(gameInfo);
        } else {
            Toast.makeText(getContext(), R.string.cannot_play,Toast.LENGTH_LONG).show();
        }
    }

}
