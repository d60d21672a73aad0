/*
 * Holds one entry of a search result list: either a game converted from its proto together with
 * its corner markers, or a banner whose type is set afterward.
 */
package app.search;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import java.util.List;

public class GameItem {
    private int type;
    private BannerDto banner;
    private GameInfo gameInfo;
    private List<CornerMarkerDto> cornerMarkers;

    public List<CornerMarkerDto> getCornerMarkers() {
        return cornerMarkers;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * A null game leaves gameInfo and cornerMarkers null; banner entries are built this way and
     * then given a banner and a type.
     */
    public GameItem(Game game) {
        if (game != null) {
            this.gameInfo = GameDtoMapper.convertGameInfoFromProto(game);
            this.cornerMarkers = game.getCornerMarkerDtoList();
        }
    }

    public int getType() {
        return type;
    }

    public BannerDto getBanner() {
        return banner;
    }

    public void setBanner(BannerDto banner) {
        this.banner = banner;
    }

    public void setType(int type) {
        this.type = type;
    }
}
