/*
 * Turns a tap on a bottom item into one typed GAME_CLICK statistics event: placement ids come from
 * the caller, game ids from the item's props.
 */
package stat;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatManager;

/**
 * The game click of a bottom card: the game of the card, on the card's page, module and position.
 */
public final class BottomClickStat {

    private BottomClickStat() {
    }

    public static void report(ItemBottom itemBottom, String moduleId, String pageId, String cardId, String posId) {
        GameDto gameDto = itemBottom.getProps().getGameDto();
        // An item whose props carry no game sends no event.
        if (gameDto == null) {
            return;
        }
        // All eight fields go on one builder before commit(); the numeric app id is sent as a
        // string.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .put("page_id", pageId)
                .put("module_id", moduleId)
                .put("card_id", cardId)
                .put("pos", posId)
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("p_k", gameDto.getPkgName())
                .put("source_key", gameDto.getSrcKey())
                .put("ods_id", gameDto.getOdsId())
                .commit();
    }
}
