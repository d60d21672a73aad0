/*
 * Holds one search suggestion. It is either a game (type 1) with its converted info and corner
 * markers, or a word (type 2); getDisplayText picks the text according to the type.
 */
package app.search;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.search.Word;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import java.util.List;

public class SuggestItem {
    private final int type;
    private GameInfo gameInfo;
    private String text;
    private Word word;
    private List<CornerMarkerDto> cornerMarkers;

    /**
     * appInfo must be non-null because it is converted and its corner markers are read.
     */
    public SuggestItem(Game appInfo) {
        this.gameInfo = GameDtoMapper.convertGameInfoFromProto(appInfo);
        this.type = 1;
        this.cornerMarkers = appInfo.getCornerMarkerDtoList();
    }

    public List<CornerMarkerDto> getCornerMarkers() {
        return cornerMarkers;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public SuggestItem(Word word) {
        this.word = word;
        this.type = 2;
    }

    public String getDisplayText(){
        // Returns the game's display name for type 1, the word's name for type 2 and the text
        // field for type 3; any other type gives an empty string.
        if (type == 1){
            return this.gameInfo.getDisplayName();
        }else if (type ==2){
            return this.word.getName();
        }else if(type ==3){
            return this.text;
        }
        return "";
    }
}
