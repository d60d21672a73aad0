/*
 * Turns a GameDto and its GameInfo into popup game reports, adding the module that StatCache holds
 * at call time. reportGameClick and reportExposeApp each create a typed event through StatManager,
 * fill it with put and send it at once. buildStatParams sends nothing and returns a
 * StatPositionData for the caller to report.
 */
package app.stat4;

import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;

/**
 * Game reports of the reflow popup: a game tapped in it, and the games it showed.
 */
public class GameStatReporter {

    public static void reportGameClick(GameDto gameDto, View view, int pos) {
        // The game must carry a GameInfo, because its fields are read without a null check.
        GameInfo info = gameDto.getGameInfo();
        // A ViewGroup tap gives click_type "container" and any other view gives "button";
        // source_key falls back to "0" when the game has none.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .put("page_id", String.valueOf(gameDto.getPageId()))
                .put("module_id", StatCache.getInstance().getModule())
                .put("card_id", String.valueOf(gameDto.getCardId()))
                .put("card_code", String.valueOf(gameDto.getSvrCardCode()))
                .put("click_type", view instanceof ViewGroup ? "container" : "button")
                .put("pos", String.valueOf(pos))
                .put("source_key", info.getSrcKey() == null ? "0" : info.getSrcKey())
                .put("trace_id", gameDto.getTraceId())
                .put("app_id", String.valueOf(info.getAppid()))
                .put("opt_obj", String.valueOf(info.getVid()))
                .put("experiment_id", gameDto.getExperimentId())
                .put("p_k", info.getPkgName())
                .send();
    }

    /**
     * One shown game of the popup's card, for the exposure report.
     */
    public static StatPositionData buildStatParams(GameDto gameDto, int pos, int dataType, String expItemId, Long cardId, Long pageId) {
        GameInfo info = gameDto.getGameInfo();
        StatPositionData data = new StatPositionData();
        data.setPageCode(StatCache.getInstance().getModule());
        // A null pageId or cardId is stored as the string "null", because a boxed Long goes
        // through String.valueOf(Object).
        data.setPage(String.valueOf(pageId));
        data.setCardId(String.valueOf(cardId));
        // The item id holds the game's vid and the row id its appid, the same values the click
        // report sends as opt_obj and app_id.
        data.setItemId(String.valueOf(info.getVid()));
        data.setRowId(String.valueOf(info.getAppid()));
        data.setSrcKey(info.getSrcKey());
        data.setValueTag(String.valueOf(pos));
        data.setDataType(dataType);
        data.setExperimentId(expItemId);
        data.setTraceId(gameDto.getTraceId());
        return data;
    }

    public static void reportExposeApp(String pageId, String optObj) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .put("module_id", StatCache.getInstance().getModule())
                .put("page_id", pageId)
                .put("opt_obj", optObj)
                .send();
    }
}
