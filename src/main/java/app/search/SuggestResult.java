/*
 * Turns a suggestion response into three lists: a combined list with games first and then words, a
 * game list and a word list. It also keeps the sids and source key. Building the game list also
 * registers each game with the download manager.
 */
package app.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.search.SearchSuggestRsp;
import com.heytap.instant.game.web.proto.search.Word;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import java.util.ArrayList;
import java.util.List;

import app.callback2.GameDownloadManager;

public class SuggestResult {


    public List<SuggestItem> getGameItems() {
        return gameItems;
    }



    public String getSids() {
        return sids;
    }

    public String getSourceKey() {
        return sourceKey;
    }


    /**
     * Holds games first and then words; a missing part is simply left out.
     */
    private final List<SuggestItem> items;


    private final List<SuggestItem> gameItems;
    private final List<SuggestItem> wordItems;
    private final SearchSuggestRsp response;

    public List<SuggestItem> getWordItems() {
        return wordItems;
    }

    private final String sids;

    private final String sourceKey;


    /**
     * The response is read directly for the sids and source key, so it must be non-null even
     * though the builders accept null.
     */
    public SuggestResult(SearchSuggestRsp searchSuggestRsp) {
        this.response = searchSuggestRsp;
        items = buildItems(searchSuggestRsp);
        gameItems = buildGameItems(searchSuggestRsp);
        wordItems = buildWordItems(searchSuggestRsp);
        sids = searchSuggestRsp.getSids();
        sourceKey = searchSuggestRsp.getSourceKey();
    }

    private List<SuggestItem> buildItems(SearchSuggestRsp response) {
        if (response == null) {
            return null;
        }
        // Unlike the other builders, this returns an empty list rather than null when both games
        // and words are absent.
        List<SuggestItem> items = new ArrayList<>();

        //填充游戏列表
        List<SuggestItem> games = buildGameItems(response);
        if (games != null) {
            items.addAll(games);
        }
        //填充词条列表
        List<SuggestItem> words = buildWordItems(response);
        if (words != null) {
            items.addAll(words);
        }
        return items;
    }

    private List<SuggestItem> buildGameItems(SearchSuggestRsp response) {
        if (response == null) {
            return null;
        }
        List<Game> gameList = response.getGames();

        if (gameList == null) {
            return null;
        }
        List<SuggestItem> items = new ArrayList<>();
        for (Game appInfoDto : gameList) {
            // Null entries in the response are skipped, so the result can be shorter than the
            // response's game list.
            if (appInfoDto != null) {
                items.add(new SuggestItem(appInfoDto));
                //游戏下载管理中添加这个游戏的对象
                GameInfo gameInfo = GameDtoMapper.convertGameInfoFromProto(appInfoDto);
                GameDownloadManager.getInstance().addOrUpdateGame(gameInfo);
            }

        }
        return items;
    }


    private List<SuggestItem> buildWordItems(SearchSuggestRsp response) {
        if (response == null) {
            return null;
        }
        List<Word> words = response.getWords();
        // A missing words list gives null, and null entries within the list are skipped.
        if (words == null) {
            return null;
        }
        List<SuggestItem> items = new ArrayList<>();
        for (Word word : words) {
            if (word != null) {
                items.add(new SuggestItem(word));
            }
        }
        return items;
    }

}
