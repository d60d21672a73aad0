/*
 * Drives the search screen as a process-wide singleton: recommendations shown before typing,
 * keyword suggestions and paged search results, each sent to its own SearchListener.
 * Recommendation pages come from a SearchStorageManager, and their replies pass through
 * recommendLoadCallback. Only the first page after startRecommend is dispatched; when history
 * exists, a card of up to 10 history keywords goes in front, and a hot-word fetch follows. Search
 * results and suggestions go through SearchRequester and become CardPage objects. Hot words reach
 * subscribers through the java.util.Observable base class. reset clears listeners, history and
 * pager, and startRecommend and searchResults recreate what they need.
 */
package search;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.TextDto;
import com.oplus.play.feature.search.internel.ui.presenter.SearchCardListPresenter;
import com.oplus.play.middleware.comp.common.base.recycler.CardListPagingHelper;
import com.oplus.play.middleware.comp.common.util.CardListDataManager;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;

import app.callback2.GameDownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import log.Logger2;

import banner.CardPage;
import banner.PageState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.search.GameItem;
import app.search.SearchResult;

import search.network.SearchRequester;

import app.search2.ListenerRegistry;
import app.search2.SearchHistory;
import app.search2.SearchStorageManager;

import app.stat2.DevPageHealthStat;

public class SearchRepository extends Observable {
    /**
     * Created lazily by getInstance.
     */
    private static SearchRepository instance;
    private String sessionId;
    /**
     * Search history. It is created on the first startRecommend or searchResults call and set back
     * to null by reset.
     */
    private SearchHistory keywordPresenter;
    /**
     * Recommendation loader. It is null until startRecommend and set back to null by stopRecommend
     * and reset.
     */
    private SearchStorageManager pager;
    private SearchListener resultListener;
    private SearchListener suggestListener;
    private SearchListener recommendListener;
    private int pageIndex;
    private String lastKeyword;
    private String suggestKeyword;
    private String searchKeyword;
    private String searchTraceId;
    private SearchCardListPresenter listPresenter;
    /**
     * Kept so that a history object created later gets the same change listener.
     */
    private Function<String, String> keywordMapper;
    /**
     * Lets only the first recommendation page of each startRecommend through; it is cleared when
     * that page is dispatched.
     */
    private boolean firstPage = true;
    private final SearchRequester dataSource = new SearchRequester();
    /**
     * Receives recommendation replies from the pager. Each page is converted to cards and observed
     * on the Android main thread, so dispatch and flag changes happen there.
     */
    private final ListenerRegistry.ResultListener<PageDto<BaseCardDto>, String> recommendLoadCallback = new ListenerRegistry.ResultListener<PageDto<BaseCardDto>, String>() {

        private void onPageLoaded(CardPage cardPage) throws Exception {
            cardPage.setEnd(true);
            Logger2.info("@search_Repository", "searchRecommendListener" + cardPage);
            // Later pages are ignored until setFirstPage(true) or another startRecommend sets the
            // flag again.
            if (SearchRepository.this.firstPage) {
                SearchRepository.this.firstPage = false;
                SearchRepository.this.dispatchRecommendResult(cardPage);
            }
        }

        private void onPageError(Throwable t) throws Exception {
            // Conversion errors are only printed; no listener is told.
            t.printStackTrace();
        }

        @Override
        public void onError(String message) {
            Logger2.info("@search_Repository", "searchRecommendListener" + message);
            // On a network error, an empty page marked as the end is still dispatched when history
            // exists, so the history card can show. Without history nothing is dispatched.
            if (SearchRepository.this.keywordPresenter != null && !SearchRepository.this.keywordPresenter.loadKeywords().isEmpty()) {
                CardPage cardPage = new CardPage(0);
                cardPage.setCards(new ArrayList());
                cardPage.setEnd(true);
                SearchRepository.this.dispatchRecommendResult(cardPage);
            }
        }

        @Override
        public void onResult(PageDto<BaseCardDto> pageDto, String traceId, boolean isRecommend) {
            PageState pageState = new PageState();
            // Only recommendation pages get a title; other pages get null.
            pageState.setTitle(isRecommend ? "search_recommend" : null);
            CardListDataManager.getInstance().createCardListObservable(pageDto, 0, 0, "", traceId, pageState).observeOn(AndroidSchedulers.mainThread()).subscribe(cardPage -> onPageLoaded(cardPage), error -> onPageError(error));
        }
    };

    public interface HotWordsCallback {
        void onEmpty();

        void onLoaded(List<LabelCountDto> list);
    }

    public interface SearchListener {
        void onRecommendEnd(boolean isEnd);

        void onResult(boolean success, CardPage cardPage, String traceId);
    }

    public interface TraceCallback {
        void onTrace(String searchKeyword, String traceId);
    }

    /**
     * Called only after dispatchRecommendResult found history, so keywordPresenter is set.
     * Example: 14 stored keywords give TextDto entries for indexes 0 to 9, each recording its
     * position in the card.
     */
    private List<ResourceDto> buildRecommendResources() {
        ArrayList resources = new ArrayList();
        List<String> loadKeywords = this.keywordPresenter.loadKeywords();
        if (loadKeywords == null || loadKeywords.size() <= 0) {
            return resources;
        }
        // at most 10 keywords are shown
        for (int i = 0; i < (loadKeywords.size() > 10 ? 10 : loadKeywords.size()); i++) {
            TextDto textDto = new TextDto(loadKeywords.get(i));
            textDto.setType(3);
            textDto.setSrcPosInCard(i);
            textDto.setPageId(801L);
            textDto.setCardId(20000005L);
            resources.add(textDto);
        }
        return resources;
    }

    /**
     * Yields zero, one or two resources. First comes a GameDto when game info exists, carrying
     * only its first corner marker; then the banner, if present.
     */
    private List<ResourceDto> buildBannerResources(GameItem gameItem) {
        ArrayList resources = new ArrayList();
        if (gameItem.getGameInfo() != null) {
            GameDto gameDto = new GameDto();
            gameDto.setPageId(803L);
            gameDto.setGameInfo(gameItem.getGameInfo());
            gameDto.setShowType(2);
            List<CornerMarkerDto> cornerMarkers = gameItem.getCornerMarkers();
            if (cornerMarkers != null && cornerMarkers.size() > 0) {
                CornerMarkerDto cornerMarkerDto = cornerMarkers.get(0);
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
            }
            resources.add(gameDto);
        }
        if (gameItem.getBanner() != null) {
            resources.add(gameItem.getBanner());
        }
        return resources;
    }

    private CardDto attachTraceIdToCard(CardDto cardDto, String traceId) {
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

    /**
     * Puts the history card first only when history exists, then notifies the recommend listener,
     * then fetches hot words with no callback. Those hot words reach the screen only through
     * notifyHotWords observers.
     */
    private void dispatchRecommendResult(CardPage cardPage) {
        if (!this.keywordPresenter.loadKeywords().isEmpty()) {
            insertRecommendCard(cardPage.getCards());
        }
        SearchListener listener = this.recommendListener;
        if (listener != null) {
            listener.onResult(true, cardPage, null);
        }
        fetchHotWords(null);
    }

    private void insertRecommendCard(List<CardDto> list) {
        // Index 0 puts the history card above every recommendation card.
        list.add(0, new CardDto(10, buildRecommendResources()));
    }

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized SearchRepository getInstance() {
        if (instance == null) {
            instance = new SearchRepository();
        }
        return instance;
    }

    private SearchRepository() {
    }

    /**
     * Applies the mapper to the current history at once and stores it for history created later.
     */
    public void setKeywordMapper(Function<String, String> mapper) {
        SearchHistory history = this.keywordPresenter;
        if (history != null) {
            history.setOnChangeListener(mapper);
        }
        this.keywordMapper = mapper;
    }

    public void setCardListPresenter(SearchCardListPresenter searchCardListPresenter) {
        this.listPresenter = searchCardListPresenter;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @SuppressLint({"CheckResult"})
    public void fetchHotWords(HotWordsCallback callback) {
        SearchHelper.fetchHotWords(callback);
    }

    /**
     * Each call starts a new recommendation request with a freshly generated id; this is not the
     * sessionId field. The pager and its callback are created once and reused until stopRecommend
     * or reset. clearHistory empties the stored keywords before the request.
     */
    public void startRecommend(SearchListener listener, boolean clearHistory) {
        this.recommendListener = listener;
        if (this.keywordPresenter == null) {
            this.keywordPresenter = new SearchHistory();
        }
        this.keywordPresenter.setOnChangeListener(this.keywordMapper);
        if (clearHistory) {
            this.keywordPresenter.clear();
        }
        if (this.pager == null) {
            this.pager = new SearchStorageManager(this.listPresenter);
            this.pager.setListener(this.recommendLoadCallback);
        }
        this.pager.search(SessionIdUtil.generate());
        this.firstPage = true;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Returns an empty string when no pager exists.
     */
    public String getPagerId() {
        SearchStorageManager storageManager = this.pager;
        if (storageManager == null) {
            return "";
        }
        return storageManager.getExperimentId();
    }

    /**
     * Adds the keyword to history before the request. The page size is 15 and the offset is
     * getItemCount2() times 15; for example, a value of 2 asks for 15 items starting at 30.
     */
    public void searchResults(String keyword, CardListPagingHelper pagingHelper, SearchListener listener) {
        if (this.keywordPresenter == null) {
            this.keywordPresenter = new SearchHistory();
        }
        this.keywordPresenter.setOnChangeListener(this.keywordMapper);
        this.keywordPresenter.add(keyword);
        SearchRequester.SearchInput searchInput = new SearchRequester.SearchInput(keyword, pagingHelper.getItemCount2() * 15, 15);
        // Only the latest listener is kept, and replies from earlier calls go to whichever
        // listener is current.
        this.resultListener = listener;
        this.dataSource.requestSearch(searchInput, new SearchRequester.SearchCallback<SearchResult, String>() {

            @Override
            public void onError2(String message) {
                Logger2.info("@search_Repository", "searchResultListener" + message);
                if (SearchRepository.this.resultListener != null) {
                    SearchRepository.this.resultListener.onResult(false, null, null);
                }
            }

            @Override
            public void onResult(SearchResult searchResult, int pageIndex, String traceId) {
                if (searchResult == null) {
                    return;
                }
                SearchRepository.this.setSearchKeyword(searchResult.getSids());
                SearchRepository.this.setSearchTraceId(searchResult.getSourceKey());
                CardPage cardPage = new CardPage(pageIndex);
                ArrayList cards = new ArrayList();
                // A result with neither games nor recommendations only reports its end flag. When
                // no listener is set, the code goes on to the branches below.
                if (searchResult.getGames() == null && searchResult.getRecommendations() == null && SearchRepository.this.resultListener != null) {
                    SearchRepository.this.resultListener.onRecommendEnd(searchResult.isEnd());
                    return;
                }
                if (searchResult.hasGames()) {
                    if (searchResult.getGames() != null) {
                        for (GameItem gameItem : searchResult.getGames()) {
                            int showType = 2;
                            int bodyMarginBottom = 8;
                            // Cards use show type 11 unless the item has a banner and no game
                            // info. A banner-only item keeps show type 2, and if its own type is 2
                            // its bottom margin is 24 instead of 8.
                            if (gameItem.getBanner() == null || gameItem.getGameInfo() != null) {
                                showType = 11;
                            } else if (gameItem.getType() == 2) {
                                bodyMarginBottom = 24;
                            }
                            CardDto cardDto = new CardDto(showType, SearchRepository.this.buildBannerResources(gameItem));
                            cardDto.setBodyMarginBottom(bodyMarginBottom);
                            cardDto.setBodyMarginTop(0L);
                            cards.add(SearchRepository.this.attachTraceIdToCard(cardDto, traceId));
                            // Each game shown is registered with GameDownloadManager.
                            GameDownloadManager.getInstance().addOrUpdateGame(gameItem.getGameInfo());
                        }
                        cardPage.setCursor("search_result");
                    }
                } else if (searchResult.getRecommendations() != null) {
                    for (GameItem recommendation : searchResult.getRecommendations()) {
                        cards.add(SearchRepository.this.attachTraceIdToCard(new CardDto(11, SearchRepository.this.buildBannerResources(recommendation)), traceId));
                        GameDownloadManager.getInstance().addOrUpdateGame(recommendation.getGameInfo());
                    }
                    cardPage.setCursor("search_recommend");
                } else {
                    return;
                }
                cardPage.setEnd(searchResult.isEnd());
                // Cards are set only when there are some. An empty page is still delivered, with
                // its cursor and end flag.
                if (cards.size() > 0) {
                    DevPageHealthStat.INSTANCE.reportPageHealth("search_result", "data_parsing_success", 50, traceId);
                    cardPage.setCards(cards);
                }
                if (SearchRepository.this.resultListener != null) {
                    Logger2.info("@search_Repository", "searchResultListener" + cardPage);
                    SearchRepository.this.resultListener.onResult(true, cardPage, traceId);
                }
            }
        }, this.sessionId);
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getSearchKeyword() {
        return this.searchKeyword;
    }

    public void setSearchTraceId(String searchTraceId) {
        this.searchTraceId = searchTraceId;
    }

    public String getSearchTraceId() {
        return this.searchTraceId;
    }

    /**
     * The value of suggestKeyword at this moment is captured for the suggestion report. Setting it
     * later does not affect this request.
     */
    public void searchSuggest(String keyword, SearchListener listener) {
        this.suggestListener = listener;
        this.dataSource.requestSuggest(new SearchRequester.SearchInput(keyword, 0, 0), SearchHelper.createSuggestListener(this.suggestListener, this.suggestKeyword, new TraceCallback() {

            @Override
            public void onTrace(String searchKeyword, String traceId) {
                SearchRepository.this.setSearchKeyword(searchKeyword);
                SearchRepository.this.setSearchTraceId(traceId);
            }
        }), this.sessionId);
    }

    public void setSuggestKeyword(String suggestKeyword) {
        this.suggestKeyword = suggestKeyword;
    }

    public String getSuggestKeyword() {
        return this.suggestKeyword;
    }

    /**
     * setChanged must come first; otherwise Observable skips the notification.
     */
    public void notifyHotWords(List<LabelCountDto> list) {
        setChanged();
        notifyObservers(list);
    }

    /**
     * Detaches the presenter but keeps history and listeners. reset, by contrast, releases the
     * pager and clears history and listeners.
     */
    public void stopRecommend() {
        this.listPresenter = null;
        SearchStorageManager storageManager = this.pager;
        if (storageManager != null) {
            storageManager.detachPresenter();
            this.pager = null;
        }
    }

    public void reset() {
        this.resultListener = null;
        this.suggestListener = null;
        this.recommendListener = null;
        this.keywordPresenter = null;
        SearchStorageManager storageManager = this.pager;
        if (storageManager != null) {
            storageManager.release();
        }
        this.pager = null;
    }

    public void clearResultListener() {
        this.resultListener = null;
    }

    /**
     * Searches and suggestions send this id; it stays null until the first call.
     */
    public void refreshSessionId() {
        this.sessionId = SessionIdUtil.generate();
    }

    public void setLastKeyword(String lastKeyword) {
        this.lastKeyword = lastKeyword;
    }

    public String getLastKeyword() {
        return this.lastKeyword;
    }
}
