package reflow;

import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

/**
 * Layout and data of the reflow popup's game grid.
 */
public class ReflowLayoutHelper {

    /**
     * Places an item by its margins, given in dp: left, top, right, bottom.
     */
    public static void setItemPosition(View view, float left, float top, float right, float bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.setMargins(DensityUtils.dpToPx(view.getContext(), left), DensityUtils.dpToPx(view.getContext(), top),
                    DensityUtils.dpToPx(view.getContext(), right), DensityUtils.dpToPx(view.getContext(), bottom));
            view.setLayoutParams(marginParams);
        }
    }

    /**
     * The card's games as the program's game items, each carrying the page's trace id.
     */
    public static List<GameDto> loadGameList(GameCardDto gameCardDto, String traceId) {
        List<GameDto> gameList = new ArrayList<>();
        if (gameCardDto == null || gameCardDto.getGames() == null) {
            return gameList;
        }
        for (com.heytap.instant.game.web.proto.card.GameDto game : gameCardDto.getGames()) {
            GameDto gameDto = GameDtoMapper.convertGameDto(gameCardDto, game);
            if (gameDto.getGameInfo() != null) {
                gameDto.setTraceId(traceId);
                gameList.add(gameDto);
            }
        }
        return gameList;
    }
}
