/*
 * Coordinates the file cache and the network source for the search discovery page. search starts a
 * file read and a network request; each source's callback decodes its data off the main thread and
 * passes the PageDto to the single listener, with saveWords false for file results and true for
 * network results. Network responses are also serialized and written to the file cache. The two
 * ready flags track failures, and the presenter shows an empty or offline page only once both
 * sources have failed.
 */
package app.search2;

import android.annotation.SuppressLint;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.feature.search.internel.ui.presenter.SearchCardListPresenter;
import com.nearme.play.app.BaseApp;

import app.util.NetworkMonitor;
import app.util.ProtostuffSerializer;

import log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

/**
 * 搜索发现页缓存管理器，用于把来自网络或者是文件的数据回传给监听者。
 * 网络数据会序列化后写入文件缓存；网络和文件都没有数据时由presenter显示空页面。
 */
public class SearchStorageManager {

    private RecommendNetworkStorage networkStorage;
    private SearchFileStorage fileStorage;

    /**
     * Both flags start true and drop to false when their source fails or yields no cards; a
     * success sets its own flag back to true.
     */
    private boolean fileReady = true;
    private boolean networkReady = true;

    private SearchCardListPresenter presenter;

    private ListenerRegistry.ResultListener<PageDto<BaseCardDto>, String> listener;

    public SearchStorageManager(SearchCardListPresenter presenter) {
        this.presenter = presenter;
        initStorages();
    }

    /**
     * Conversion and the cache write run on an IO thread; a failure there counts as a network
     * failure.
     */
    private void dispatchResponse(Response response, String session) {
        if (response == null) {
            Logger2.debug("@search_StorageManager", "deserializerAndSaveInMem(response) is null");
            return;
        }

        Observable.fromCallable(() -> this.convertAndCache(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageDto -> notifyNetworkResult(session, pageDto), throwable -> {
                    throwable.printStackTrace();
                    networkReady = false;
                    tryNotifyPresenter();
                });

    }

    @SuppressLint("CheckResult")
    private void dispatchFileBytes(byte[] bytes, String session) {
        if (bytes == null) {
            Logger2.debug("@search_StorageManager", "deserializerAndSaveInMem(bytes) is null");
            return;
        }

        Observable.fromCallable(() -> deserialize(bytes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageDto -> notifyFileResult(session, pageDto), throwable -> {
                    throwable.printStackTrace();
                    fileReady = false;
                    tryNotifyPresenter();
                });
    }

    private void initStorages() {
        networkStorage = new RecommendNetworkStorage();
        fileStorage = new SearchFileStorage();

        registerCallbacks();
    }

    /**
     * Merges the bytes into an empty Response and returns its data; the code and msg are read only
     * for logging.
     */
    private static PageDto deserialize(byte[] bytes) throws Exception {
        ProtostuffSerializer serializer;

        serializer = new ProtostuffSerializer();
        Response<PageDto> responseFromFile = new Response<>();
        responseFromFile = serializer.mergeFrom(bytes, Response.class, responseFromFile);
        String codeFromFile = responseFromFile.getCode();
        String msgFromFile = responseFromFile.getMsg();
        PageDto dtoFromFile = responseFromFile.getData();

        Logger2.debug("@search_StorageManager", "CODE" + codeFromFile + "msg" + msgFromFile + "dto" + dtoFromFile);

        return dtoFromFile;
    }

    /**
     * A cached page without cards counts as a file failure and is not delivered.
     */
    private void notifyFileResult(String session, PageDto pageDto) throws Exception {
        if (listener != null) {
            if (pageDto.getCardDtos() == null || pageDto.getCardDtos().isEmpty()) {
                fileReady = false;
                tryNotifyPresenter();
            } else {
                listener.onResult(pageDto, session, false);
            }
        }
    }

    /**
     * The whole network Response is serialized, not just the page, which is the shape deserialize
     * expects when it reads the file back.
     */
    private PageDto convertAndCache(Response response) throws Exception {
        ProtostuffSerializer serializer;

        String code = response.getCode();
        String msg = response.getMsg();
        PageDto dto = (PageDto) response.getData();

        Logger2.debug("@search_StorageManager", "CODE" + code + "msg" + msg + "dto" + dto);

        serializer = new ProtostuffSerializer();
        byte[] originBytesFromNetwork = serializer.toByteArray(response);
        fileStorage.writeCache(originBytesFromNetwork);

        return dto;
    }

    private void notifyNetworkResult(String session, PageDto pageDto) throws Exception {
        if (listener != null) {
            listener.onResult(pageDto, session, true);
        }
    }

    /**
     * Acts only when a presenter is attached and both flags are false. It then resets both flags
     * to true, so one pair of failures shows the error view once. With a connection it shows the
     * no-data view, otherwise the no-internet view.
     */
    private void tryNotifyPresenter() {
        if (presenter == null || fileReady || networkReady) {
            return;
        }
        networkReady = true;
        fileReady = true;

        if (NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            presenter.getErrorViewHelper().showNoData();
        } else {
            presenter.getErrorViewHelper().showNoInternet();
        }

    }

    /**
     * Drops the outward listener and the listeners of both sources; the file source also disposes
     * its pending reads.
     */
    public void release() {
        listener = null;
        networkStorage.clearListeners();
        fileStorage.clearListeners();
    }

    /**
     * Returns an empty string only when the network source is missing; otherwise it returns what
     * that source last stored, which may be null.
     */
    public String getExperimentId() {
        return networkStorage == null ? "" : networkStorage.getExperimentId();
    }

    public void detachPresenter() {
        this.presenter = null;
    }

    public void registerCallbacks() {
        networkStorage.addListener(new ListenerRegistry.ResultListener<Response, String>() {

            @Override
            public void onError(String throwable) {
                networkReady = false;
                tryNotifyPresenter();
                Logger2.debug("@search_StorageManager", "mRecNetworkStorage " + throwable);
            }

            @Override
            public void onResult(Response result, String session, boolean saveWords) {
                Logger2.debug("@search_StorageManager", "save result to response");
                networkReady = true;
                dispatchResponse(result, session);
            }
        });

        fileStorage.addListener(new ListenerRegistry.ResultListener<byte[], String>() {
            @Override
            public void onResult(byte[] bytes, String session, boolean saveWords) {
                fileReady = true;
                dispatchFileBytes(bytes, session);
            }

            @Override
            public void onError(String throwable) {
                Logger2.debug("@search_StorageManager", "mRecFileStorage " + throwable);
                fileReady = false;
                tryNotifyPresenter();

                // File read errors are forwarded to the outward listener; network errors are not.
                if (listener != null) {
                    listener.onError(throwable);
                }
            }
        });
    }

    /**
     * Both requests run at once and either may finish first, so both results can reach the
     * listener for the same session.
     */
    @SuppressLint("CheckResult")
    public void search(String session) {
        fileStorage.requestData(session);
        networkStorage.requestRecommend(session);
    }

    public void setListener(ListenerRegistry.ResultListener<PageDto<BaseCardDto>, String> listener) {
        this.listener = listener;
    }

}
