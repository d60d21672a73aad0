/*
 * Converts a search response into lists of game items and recommendation items, plus the paging
 * flag, sids and source key. While the games list is built, an intervention resource in the
 * response becomes a banner item inserted at a position chosen by its type. hasGames reports the
 * kind worked out in the constructor.
 */
package app.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.search.InterventionResourceDto;
import com.heytap.instant.game.web.proto.search.SearchRsp;
import com.nearme.play.model.data.BannerDto;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {


    /**
     * 1 when the response has games or an intervention resource, 2 when it has neither; hasGames
     * tests for 1.
     */
    private final int kind;

    private final List<GameItem> games;

    private final List<GameItem> recommendations;

    private final boolean end;

    private final String sids;

    private final String sourceKey;


    public SearchResult(SearchRsp searchRsp) {
        // searchRsp is read directly here, so the constructor needs a non-null response.
        if (searchRsp.getGames() == null && searchRsp.getInterventionResourceDto() == null) {
            kind = 2;
        } else {
            kind = 1;
        }
        games = buildGames(searchRsp);
        recommendations = buildRecommendations(searchRsp);
        end = searchRsp.getEnd();
        sids = searchRsp.getSids();
        sourceKey = searchRsp.getSourceKey();
    }

    private List<GameItem> buildRecommendations(SearchRsp response) {
        // Returns null rather than an empty list when there are no recommendation games; each game
        // becomes one GameItem.
        if (response == null) {
            return null;
        }
        List<Game> gameList = response.getRecommendGames();
        if (gameList == null) {
            return null;
        }
        List<GameItem> items = new ArrayList<>();
        for (Game pair : gameList) {
            items.add(new GameItem(pair));
        }
        return items;
    }

    private List<GameItem> buildGames(SearchRsp response) {
        if (response == null) {
            return null;
        }
        List<Game> gameList = response.getGames();
        // With no games list this returns null, so an intervention resource adds no banner in that
        // case.
        if (gameList == null) {
            return null;
        }
        List<GameItem> items = new ArrayList<>();
        for (Game pair : gameList) {
            items.add(new GameItem(pair));
        }
        if (response.getInterventionResourceDto() != null){
            InterventionResourceDto interventionResourceDto = response.getInterventionResourceDto();
            // The banner item has no gameInfo. Its card code, height and page id are fixed values,
            // while its picture, action and id come from the resource.
            GameItem gameItem = new GameItem(null);
            BannerDto bannerDto = new BannerDto();
            bannerDto.setSvrCardCode(1002);
            bannerDto.setPicUrl(interventionResourceDto.getActPicUrl());
            bannerDto.setActionParam(interventionResourceDto.getActUrl());
            bannerDto.setCardHeight(123);
            bannerDto.setInterventionId(interventionResourceDto.getId());
            bannerDto.setPageId(Integer.parseInt("803"));
            gameItem.setBanner(bannerDto);
            // A null type or position from the resource counts as 0, and type 0 adds no banner.
            int type = interventionResourceDto.getType()!=null ? interventionResourceDto.getType() : 0;
            gameItem.setType(type);
            int position = interventionResourceDto.getPosition() !=null ? interventionResourceDto.getPosition() : 0;
            // The banner goes after game position for type 2 and at position for type 3; other
            // types are not added. For example, with position 0, type 2 inserts at index 1. A
            // position past the end of the list places the banner at the end.
            if (type == 2){
                items.add(Math.min(position+1, items.size()),gameItem);
            }else if (type == 3){
                items.add(Math.min(position, items.size()),gameItem);
            }
        }
        return items;
    }

    public List<GameItem> getRecommendations() {
        return recommendations;
    }

    public List<GameItem> getGames() {
        return games;
    }


    public String getSids() {
        return sids;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public boolean isEnd() {
        return end;
    }

    public boolean hasGames() {
        // Reflects the kind set in the constructor, not the size of the games list.
        return kind == 1 ;
    }

}
