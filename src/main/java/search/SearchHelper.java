/*
 * Builds the search screen's hot-word list and keyword suggestions from network replies.
 * fetchHotWords loads hot words and turns each into a LabelCountDto. It then caches them, hands
 * them to the caller and broadcasts them through the SearchRepository singleton.
 * createSuggestListener returns a callback that turns a SuggestResult into one CardPage. That page
 * holds one card per game item, then up to 8 word cards with the current search text coloured in.
 * Each card and resource is stamped with the trace id.
 */
package search;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.search.LightGameHotWord;
import com.heytap.instant.game.web.proto.search.LightGameHotWordWrapper;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.CharSequenceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import banner.CardPage;

import com.nearme.play.module.search.report.SearchReporter;

import app.search.SuggestItem;
import app.search.SuggestResult;

import search.network.SearchRequester;

import app.search2.KeyWordHolder;
import app.search2.SearchWordCache;

import app.stat2.DevPageHealthStat;

import app.ui.ColorParser;

public class SearchHelper {

    /**
     * Colours only the first occurrence of keyword. When keyword is absent, the text comes back
     * unstyled. Example: in the text "super mario", the keyword "mario" is coloured from index 6
     * to 11.
     */
    private static SpannableString highlightKeyword(String text, String keyword, int color) {
        int indexOf = text.indexOf(keyword);
        SpannableString spannableString = new SpannableString(text);
        if (indexOf != -1) {
            spannableString.setSpan(new ForegroundColorSpan(color), indexOf, keyword.length() + indexOf, 33);
            return spannableString;
        }
        return spannableString;
    }

    /**
     * Every outcome that yields no words ends in onEmpty when a callback is given: an error, a
     * null wrapper or an empty list. The callback may be null, as it is when SearchRepository
     * fetches after a recommendation page.
     */
    public static void fetchHotWords(final SearchRepository.HotWordsCallback callback) {
        QgNetworkClientUtil.sendGetRequestWithoutHeaders(ApiUrls.SearchUrls.getHotWordsUrl(), LightGameHotWordWrapper.class, new ResponseHandler<LightGameHotWordWrapper>() {

            @Override
            public void onError(ResponseError responseError) {
                if (callback != null) {
                    callback.onEmpty();
                }
                Logger2.info("@search_Repository", "fetchHotWords onFailure: " + responseError.message);
            }

            @Override
            public void onSuccess(LightGameHotWordWrapper lightGameHotWordWrapper) {
                Logger2.info("@search_Repository", "fetchHotWords onSuccess");
                if (lightGameHotWordWrapper != null) {
                    List<LightGameHotWord> hotWords = lightGameHotWordWrapper.getHotWords();
                    if (hotWords == null || hotWords.size() <= 0) {
                        if (callback != null) {
                            callback.onEmpty();
                            return;
                        }
                        return;
                    }
                    ArrayList labels = new ArrayList();
                    for (LightGameHotWord lightGameHotWord : hotWords) {
                        LabelCountDto labelCountDto = new LabelCountDto(lightGameHotWord.getKeyword());
                        // The count field carries the hot word's tag type, not a count.
                        labelCountDto.setCount(lightGameHotWord.getTagType());
                        labels.add(labelCountDto);
                    }
                    // The list is cached and given to the callback before SearchRepository's
                    // observers are notified. Both paths receive the same list object.
                    SearchWordCache.getInstance().saveWordsAsync(labels);
                    if (callback != null) {
                        callback.onLoaded(labels);
                    }
                    SearchRepository.getInstance().notifyHotWords(labels);
                    return;
                }
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        });
    }

    /**
     * The returned callback reports failures as onResult(false, null, null). suggestKeyword is
     * captured when this method is called and is used only for reporting.
     */
    public static SearchRequester.SearchCallback<SuggestResult, String> createSuggestListener(final SearchRepository.SearchListener searchListener, final String suggestKeyword, final SearchRepository.TraceCallback traceCallback) {
        return new SearchRequester.SearchCallback<SuggestResult, String>() {
            @Override
            public void onError2(String message) {
                Logger2.info("@search_Repository", "searchSuggestListener" + message);
                if (searchListener != null) {
                    searchListener.onResult(false, null, null);
                }
            }

            @Override
            public void onResult(SuggestResult suggestResult, int pageIndex, String traceId) {
                // Passes the result's sids and source key to the trace callback. SearchRepository
                // stores them as its search keyword and trace id.
                if (traceCallback != null) {
                    traceCallback.onTrace(suggestResult.getSids(), suggestResult.getSourceKey());
                }
                CardPage cardPage = new CardPage(pageIndex);
                ArrayList cards = new ArrayList();
                // A suggestion page is always marked as the end.
                cardPage.setEnd(true);
                List<SuggestItem> gameItems = suggestResult.getGameItems();
                if (gameItems != null) {
                    for (SuggestItem gameItem : gameItems) {
                        cards.add(attachTraceId(new CardDto(11, buildGameResources(gameItem)), traceId));
                    }
                }
                ArrayList<SuggestItem> shownWords = new ArrayList<>();
                List<SuggestItem> wordItems = suggestResult.getWordItems();
                if (wordItems == null) {
                    wordItems = new ArrayList<>();
                }
                // at most 8 word suggestions are shown
                int min = Math.min(8, wordItems.size());
                // Example: with 12 word items, indexes 0 to 7 are kept; with 3 items, all three
                // are kept.
                for (int index = 0; index < min; index++) {
                    shownWords.add(wordItems.get(index));
                }
                if (shownWords.size() > 0) {
                    for (SuggestItem wordItem : shownWords) {
                        cards.add(attachTraceId(new CardDto(13, buildHighlightedResources(wordItem)), traceId));
                    }
                }
                cardPage.setCards(cards);
                // Health and suggestion reports are sent only when a listener is present. The
                // report gets the card total, the shown words and the game count; for example, 2
                // games and 8 words give 10, 8 and 2.
                if (searchListener != null) {
                    Logger2.info("@search_Repository", "searchSuggestListener" + cardPage);
                    DevPageHealthStat.INSTANCE.reportPageHealth("search_suggest", "data_parsing_success", 50, traceId);
                    SearchReporter.reportSuggest(suggestKeyword, cards.size(), shownWords.size(), gameItems != null ? gameItems.size() : 0);
                    searchListener.onResult(true, cardPage, traceId);
                }
            }
        };
    }

    /**
     * Builds a one-element resource list for a game suggestion card. Corner marker fields are
     * mapped onto TaskRecordDto as shown: bgColor to label, name to code, type to index, icon to
     * name, word color to detail and update time to create date.
     */
    private static List<ResourceDto> buildGameResources(SuggestItem suggestItem) {
        ArrayList resources = new ArrayList();
        GameDto gameDto = new GameDto();
        gameDto.setPageId(802L);
        gameDto.setGameInfo(suggestItem.getGameInfo());
        gameDto.setShowType(2);
        List<CornerMarkerDto> cornerMarkers = suggestItem.getCornerMarkers();
        if (cornerMarkers != null && cornerMarkers.size() > 0) {
            // only the first corner marker is used
            for (CornerMarkerDto cornerMarkerDto : cornerMarkers) {
                List taskRecordDtoList = new ArrayList();
                TaskRecordDto taskRecordDto = new TaskRecordDto();
                taskRecordDto.setLabel(cornerMarkerDto.getBgColor());
                taskRecordDto.setCode(cornerMarkerDto.getCornerMarkerName());
                taskRecordDto.setIndex(cornerMarkerDto.getCornerMarkerType());
                taskRecordDto.setName(cornerMarkerDto.getIcon());
                taskRecordDto.setLevel(cornerMarkerDto.getLevel());
                taskRecordDto.setDetail(cornerMarkerDto.getWordColor());
                taskRecordDto.setCreateDate(cornerMarkerDto.getUpdateTime());
                taskRecordDtoList.add(taskRecordDto);
                gameDto.setCornerMarkerDtoList(taskRecordDtoList);
                break;
            }
        }
        resources.add(gameDto);
        return resources;
    }

    /**
     * Colours the current text from KeyWordHolder inside the item's display text. The colour is
     * the one ColorParser returns for the application context.
     */
    private static List<ResourceDto> buildHighlightedResources(SuggestItem suggestItem) {
        ArrayList resources = new ArrayList();
        SpannableString highlighted = highlightKeyword(suggestItem.getDisplayText(), KeyWordHolder.getInstance().getSearchText(), ColorParser.getColor(BaseApp.getInstance().getApplicationContext()));
        ResourceDto charSequenceDto = new CharSequenceDto(highlighted);
        charSequenceDto.setPageId(802L);
        resources.add(charSequenceDto);
        return resources;
    }

    /**
     * Without a trace id the card is returned unchanged. Otherwise the card and every resource in
     * it get the same id. The card is changed in place and the same object is returned.
     */
    private static CardDto attachTraceId(CardDto cardDto, String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            return cardDto;
        }
        cardDto.setTraceId(traceId);
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        int size = resourceDtoList.size();
        for (int i = 0; i < size; i++) {
            resourceDtoList.get(i).setTraceId(traceId);
        }
        return cardDto;
    }
}
