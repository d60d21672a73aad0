package search;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Function;
import com.oplus.play.feature.search.internel.ui.view.SearchActivity;

import java.util.Observer;

/**
 * The search as the rest of the program sees it: opening the search screen, the hot words it
 * publishes, and the statistics fields of the search in progress (kept by
 * {@link SearchRepository}).
 */
public class SearchInfo {

    private SearchInfo() {
    }

    /**
     * Opens the search screen with the word shown as the search box's hint.
     */
    public static void startSearch(Context context, String hotWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("hot_word", hotWord);
        context.startActivity(intent);
    }

    /**
     * Opens the search screen searching for the words the user spoke.
     */
    public static void searchByVoice(Context context, String speechWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("speech_word", speechWord);
        context.startActivity(intent);
    }

    /**
     * The observer is told each new list of hot words.
     */
    public static void register(Observer observer) {
        SearchRepository.getInstance().addObserver(observer);
    }

    public static void unregister(Observer observer) {
        SearchRepository.getInstance().deleteObserver(observer);
    }

    /**
     * The listener is told each keyword the search history records.
     */
    public static void setSearchRecordListener(Function<String, String> listener) {
        SearchRepository.getInstance().setKeywordMapper(listener);
    }

    /**
     * Loads the hot words again; the observers get them.
     */
    public static void refreshSearchInfo() {
        SearchRepository.getInstance().fetchHotWords(null);
    }

    public static String getSearchSessionId() {
        return SearchRepository.getInstance().getSessionId();
    }

    public static String getUserInputWord() {
        return SearchRepository.getInstance().getSuggestKeyword();
    }

    public static String getCustomKeyWord() {
        return SearchRepository.getInstance().getLastKeyword();
    }

    public static String getUserGroup() {
        return SearchRepository.getInstance().getSearchKeyword();
    }

    /**
     * The page of the search screen (as the search statistics report it).
     */
    public static String getSearchType() {
        return String.valueOf(SearchRepository.getInstance().getPageIndex());
    }

    /**
     * The trace of the last search, reported as the source key of what it found.
     */
    public static String getSrcKey() {
        return SearchRepository.getInstance().getSearchTraceId();
    }
}
