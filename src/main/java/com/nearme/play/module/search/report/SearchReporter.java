package com.nearme.play.module.search.report;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;
import search.SearchRepository;

/**
 * Search statistics. The search screen is module 80: page 801 is the recommend page (history and
 * hot words), 802 the suggest page, 803 the result page and 804 the recommended results shown
 * when a search finds nothing. The words the user typed and searched are kept in
 * {@link SearchRepository}, which the card clicks of the search pages report with.
 */
public class SearchReporter {

    private static final String MODULE_ID = "80";
    private static final String PAGE_RECOMMEND = "801";
    private static final String PAGE_SUGGEST = "802";
    private static final String PAGE_RESULT = "803";

    /**
     * The page of the search screen a search was started from, reported as search_type.
     */
    private static final int SEARCH_FROM_RECOMMEND = 1;
    private static final int SEARCH_FROM_SUGGEST = 2;

    /**
     * Starts a new search session: the searches and suggestions that follow send its id.
     */
    public static void refreshSession() {
        SearchRepository.getInstance().refreshSessionId();
    }

    public static void reportSearchPageEnter() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_RECOMMEND)
                .upload();
    }

    /**
     * The recommend page is switched in: its cards report page 801.
     */
    public static void reportRecommendPageShow() {
        setStatPage(PAGE_RECOMMEND);
    }

    /**
     * The suggest page is switched in: its cards report page 802.
     */
    public static void reportSuggestPageShow() {
        setStatPage(PAGE_SUGGEST);
    }

    public static void reportRecommendShown() {
        reportPageShow(PAGE_RECOMMEND);
    }

    public static void reportSuggestShown() {
        reportPageShow(PAGE_SUGGEST);
    }

    /**
     * The result page became visible, as page 803 for found results or 804 for the recommended
     * ones. The page's leave event is sent only while the stat page is one of these.
     */
    public static void reportResultShown(String pageId) {
        reportPageShow(pageId);
    }

    /**
     * The user typed text: the suggestions asked for it report it as the user's input word.
     */
    public static void reportSuggestInput(String text) {
        SearchRepository.getInstance().setSuggestKeyword(text);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.SEARCH_SUGGEST, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_SUGGEST)
                .addWithOption("user_input_word", text, true)
                .put("search_session_id", SearchRepository.getInstance().getSessionId())
                .upload();
    }

    /**
     * The suggestions for a keyword arrived: how many cards, words and games they hold.
     */
    public static void reportSuggest(String keyword, int cardCount, int wordCount, int gameCount) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.SEARCH_SUGGEST_QUALITY, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_SUGGEST)
                .addWithOption("user_input_word", keyword, true)
                .put("card_num", String.valueOf(cardCount))
                .put("word_num", String.valueOf(wordCount))
                .put("game_num", String.valueOf(gameCount))
                .put("search_session_id", SearchRepository.getInstance().getSessionId())
                .upload();
    }

    public static void reportKeyboardSearch(String text) {
        reportSearchClick(text, "keyboard", "input", SEARCH_FROM_SUGGEST);
    }

    public static void reportKeyboardHintSearch(String hint) {
        reportSearchClick(hint, "keyboard", "hint", SEARCH_FROM_RECOMMEND);
    }

    public static void reportButtonSearch(String text) {
        reportSearchClick(text, "button", "input", SEARCH_FROM_SUGGEST);
    }

    public static void reportButtonHintSearch(String hint) {
        reportSearchClick(hint, "button", "hint", SEARCH_FROM_RECOMMEND);
    }

    /**
     * A word of the search history on the recommend page was searched.
     */
    public static void reportRecommendWordClick(String key, ResourceDto resourceDto) {
        reportWordClick(key, "history", resourceDto, SEARCH_FROM_RECOMMEND);
    }

    /**
     * A hot word on the recommend page was searched.
     */
    public static void reportSuggestWordClick(String key, ResourceDto resourceDto) {
        reportWordClick(key, "hot_word", resourceDto, SEARCH_FROM_RECOMMEND);
    }

    /**
     * A suggested word was searched; the text typed before it is the user's input word.
     */
    public static void reportResultWordClick(String searchText, String key, ResourceDto resourceDto) {
        SearchRepository.getInstance().setSuggestKeyword(searchText);
        reportWordClick(key, "suggest", resourceDto, SEARCH_FROM_SUGGEST);
    }

    /**
     * A search found results.
     */
    public static void reportSearchResult() {
        reportResult("1");
    }

    /**
     * A search found nothing and recommended results are shown instead.
     */
    public static void reportRecommendResult() {
        reportResult("0");
    }

    public static void reportResultCount(String keyword, int count) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.SEARCH_RESULT_QUALITY, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_RESULT)
                .addWithOption("custom_key_word", keyword, true)
                .put("result_num", String.valueOf(count))
                .put("search_session_id", SearchRepository.getInstance().getSessionId())
                .upload();
    }

    public static void reportClearHistory() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_CLEAN_SEARCH_HISTORY, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_RECOMMEND)
                .upload();
    }

    private static void setStatPage(String pageId) {
        StatCache.getInstance().setModule(MODULE_ID);
        StatCache.getInstance().setPage(pageId);
    }

    private static void reportPageShow(String pageId) {
        setStatPage(pageId);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", pageId)
                .put("experiment_id", SearchRepository.getInstance().getPagerId())
                .upload();
    }

    /**
     * A search of the typed text or of the box's hint, by the keyboard's search key or the search
     * button. The searched word is what the result cards report as the custom key word.
     */
    private static void reportSearchClick(String word, String contType, String contDesc, int searchFrom) {
        SearchRepository.getInstance().setLastKeyword(word);
        SearchRepository.getInstance().setPageIndex(searchFrom);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.SEARCH_V2_CLICK, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", StatCache.getInstance().getPage())
                .put("cont_type", contType)
                .put("cont_desc", contDesc)
                .addWithOption("user_input_word", SearchRepository.getInstance().getSuggestKeyword(), true)
                .addWithOption("custom_key_word", word, true)
                .put("search_type", String.valueOf(searchFrom))
                .put("search_session_id", SearchRepository.getInstance().getSessionId())
                .upload();
    }

    private static void reportWordClick(String key, String contDesc, ResourceDto resourceDto, int searchFrom) {
        SearchRepository.getInstance().setLastKeyword(key);
        SearchRepository.getInstance().setPageIndex(searchFrom);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.SEARCH_V2_CLICK, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", StatCache.getInstance().getPage())
                .put("cont_type", "word")
                .put("cont_desc", contDesc)
                .addWithOption("user_input_word", SearchRepository.getInstance().getSuggestKeyword(), true)
                .addWithOption("custom_key_word", key, true)
                .put("search_type", String.valueOf(searchFrom))
                .put("search_session_id", SearchRepository.getInstance().getSessionId())
                .put("card_id", String.valueOf(resourceDto.getCardId()))
                .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                .put("ods_id", resourceDto.getOdsId())
                .put("trace_id", resourceDto.getTraceId())
                .upload();
    }

    private static void reportResult(String hasResult) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.SEARCH_V2_RESULT, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_RESULT)
                .put("has_result", hasResult)
                .addWithOption("user_input_word", SearchRepository.getInstance().getSuggestKeyword(), true)
                .addWithOption("custom_key_word", SearchRepository.getInstance().getLastKeyword(), true)
                .put("search_type", String.valueOf(SearchRepository.getInstance().getPageIndex()))
                .put("search_session_id", SearchRepository.getInstance().getSessionId())
                .upload();
    }
}
