/*
 * Sends keyword search and suggestion GET requests and hands the parsed results to a caller
 * callback. Both request methods first run the shared input check, put the caller's request id
 * into a traceId header, build query parameters, and register a handler that wraps the response in
 * SearchResult or SuggestResult. Success reaches the callback only when the response object is
 * non-null, and errors pass their message through onError2. SearchInput carries the keyword and
 * paging values, and SearchCallback is the result interface.
 */
package search.network;

import android.annotation.SuppressLint;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.search.SearchResult;
import app.search.SuggestResult;

import com.heytap.instant.game.web.proto.search.SearchRsp;
import com.heytap.instant.game.web.proto.search.SearchSuggestRsp;
import com.nearme.play.net.core.responsor.ResponseError;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

public class SearchRequester {

    /**
     * Rejects bad input in two ways. A null input, or for searches a negative start or size,
     * throws IllegalArgumentException, while a null keyword only logs and returns false so the
     * caller quietly skips the request. Suggest checks ignore start and size.
     */
    private boolean isValidInput(SearchInput searchInputData, boolean isSearch) {
        if (searchInputData == null) {
            throw new IllegalArgumentException("searchInputData can not be null");
        }
        if (searchInputData.getKeyword() == null) {
            Logger2.w("SearchNetworkChecker", "keyword is null, quit search");
            return false;
        }
        if (isSearch) {
            int start = searchInputData.getStart();
            int size = searchInputData.getSize();
            // Zero passes for both values, so start 0 with size 0 is accepted.
            if (start >= 0 && size >= 0) {
                Logger2.d("SearchNetworkChecker", searchInputData.toString());
                return true;
            } else {
                throw new IllegalArgumentException("start or size can not be smaller than 0. now start is " + start
                        + " size is " + size);
            }
        }
        Logger2.d("SearchNetworkChecker", searchInputData.toString());
        return true;
    }

    /**
     * 请求搜索数据
     *
     * @param searchInput    输入数据
     * @param searchCallback 结果回调
     */
    @SuppressLint("CheckResult")
    public void requestSearch(SearchInput searchInput, final SearchCallback<SearchResult, String> searchCallback,
                  final String requestIdId) {
        if (!isValidInput(searchInput, true)) {
            Logger2.w("SearchNetworkChecker", "requestSearch " + "data invalidate, quit request");
            return;
        }

        // A null request id is still stored, since HashMap accepts null values.
        Map<String, String> headers = new HashMap<>();
        headers.put("traceId", requestIdId);

        String keyword = searchInput.getKeyword();
        final int start = searchInput.getStart();
        int size = searchInput.getSize();
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder()
                .putString("keyword", keyword)
                .putInt("start", start)
                .putInt("size", size);
        paramsBuilder.setHeaders(headers);

        QgNetworkClientUtil.sendGetRequestInternal(ApiUrls.SearchUrls.getSearchUrl(),
                paramsBuilder.build(), SearchRsp.class,
                new ResponseHandler<SearchRsp>() {
                    @Override public void onSuccess(SearchRsp object) {
                        Logger2.d("SearchNetworkChecker", "requestSearch " + "#onResponse(SearchRsp): " + object);
                        // A null response stops here, so the caller gets neither onResult nor
                        // onError2.
                        if (object != null) {
                            SearchResult searchRsp = new SearchResult(object);
                            if (searchCallback != null) {
                                // The page is start divided by 15 with integer division, whatever
                                // size was sent: start 30 gives page 2 and start 14 gives page 0.
                                // The request id passed on is the handler's session trace id, not
                                // requestIdId.
                                searchCallback.onResult(searchRsp, start / 15, getSession().getTraceId());
                            }
                        }
                    }

                    // A null callback is tolerated on both paths; the error message is forwarded
                    // as the error value.
                    @Override public void onError(ResponseError t) {
                        Logger2.d("SearchNetworkChecker", "requestSearch " + "#onError(Throwable): " + t.message);
                        if (searchCallback != null) {
                            searchCallback.onError2(t.message);
                        }
                    }
                }, 2);
    }

    /**
     * 请求搜索联想数据
     *
     * @param searchInput    输入数据
     * @param searchCallback 结果回调
     */
    @SuppressLint("CheckResult")
    public void requestSuggest(SearchInput searchInput, final SearchCallback<SuggestResult, String> searchCallback,
                  final String requestIdId) {
        if (!isValidInput(searchInput, false)) {
            Logger2.w("SearchNetworkChecker", "requestSuggest " + "data invalidate, quit request");
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("traceId", requestIdId);

        String keyword = searchInput.getKeyword();
        // Only the keyword is sent; the input's start and size play no part in suggest requests.
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder()
                .putString("keyword", keyword);
        paramsBuilder.setHeaders(headers);

        QgNetworkClientUtil.sendGetRequestInternal(ApiUrls.SearchUrls.getSuggestUrl(),
                paramsBuilder.build(), SearchSuggestRsp.class,
                new ResponseHandler<SearchSuggestRsp>() {
                    @Override public void onSuccess(SearchSuggestRsp object) {
                        Logger2.d("SearchNetworkChecker", "requestSuggest " + "#onResponse(SearchSuggestRsp): " + object);
                        if (object != null) {
                            SuggestResult suggestRsp = new SuggestResult(object);
                            if (searchCallback != null) {
                                // Suggest results always report page 0.
                                searchCallback.onResult(suggestRsp, 0, getSession().getTraceId());
                            }
                        }
                    }

                    @Override public void onError(ResponseError t) {
                        Logger2.d("SearchNetworkChecker", "requestSuggest " + "#onError(Throwable): " + t.message);
                        if (searchCallback != null) {
                            searchCallback.onError2(t.message);
                        }
                    }
                }, 2);
    }

    /**
     * input data
     */
    public static class SearchInput {
        /**
         * All three values are set only by the constructor; this class has no setters.
         */
        private final String keyword;
        private int start;  //开始查询坐标
        private int size;   //一页显示多少数据

        public SearchInput(String keyword, int start, int size) {
            this.keyword = keyword;
            this.start = start;
            this.size = size;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getSize() {
            return size;
        }

        public int getStart() {
            return start;
        }

        @Override
        public String toString() {
            return "mKeyword: " + keyword + "　mStart: " + start + " mSize: " + size;
        }
    }

    /**
     * T is the success result type and E the error type; requestSearch and requestSuggest both use
     * String for E.
     */
    public interface SearchCallback<T, E> {

        void onResult(T t, int page, String requestId);

        void onError2(E e);
    }
}
