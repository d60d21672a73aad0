/*
 * Turns a server page response into a CardPage, either directly or through an RxJava Observable
 * that does the work on the io scheduler. Separately, it writes a page's raw bytes to a file on a
 * worker thread. The data provider from AppBusinessFacade builds the card list; this class only
 * wraps that list with the response code, end flag and cursor. Callers reach one shared instance
 * through getInstance.
 */
package com.oplus.play.middleware.comp.common.util;

import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.card.base.dto.card.CardDto;

import app.util.ThreadUtils;
import banner.CardPage;
import banner.PageState;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CardListDataManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CardListDataManager instance;

    /**
     * Emits exactly one CardPage and then completes. Because Observable.create is used, an
     * exception thrown while building the page reaches the subscriber as onError.
     */
    private void emitResult(PageDto pageDto, int code, int size, String cursor, String key, PageState pageState, ObservableEmitter<CardPage> emitter) throws Exception {
        emitter.onNext(toCardListResult(pageDto, code, size, cursor, key, pageState));
        emitter.onComplete();
    }

    public static CardListDataManager getInstance() {
        if (instance == null) {
            instance = new CardListDataManager();
        }
        return instance;
    }

    public void saveRawData(String key, byte[] rawData) {
        // A null array is logged with size -1 and then ignored.
        Logger2.info("qg_card_list", "saveRawData urlKey=" + key + ", rawData.size=" + (rawData == null ? -1 : rawData.length));
        if (rawData == null) {
            return;
        }
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                try {
                    // For key "home" this gives "home.dat", or "home_debug.dat" while the dev mode
                    // helper reports ready, so debug and normal data for one key are kept in
                    // separate files.
                    String rawDataFileName = key + ".dat";
                    if (AppBusinessFacade.INSTANCE.getDevModeHelper().isReady()) {
                        rawDataFileName = key + "_debug.dat";
                    }
                    File file = new File(CacheDirectory.getFilesDir(), rawDataFileName);
                    Logger2.info("qg_card_list", "saveRawData, path=" + file.getAbsolutePath());
                    file.getParentFile().mkdirs();
                    // Anything at this path that is not a regular file is deleted before
                    // createNewFile. The stream then opens with append set to false, so an
                    // existing file is overwritten.
                    if (!file.isFile()) {
                        file.delete();
                    }
                    file.createNewFile();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
                        fileOutputStream.write(rawData);
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write deletes the partial file and rethrows. The outer catch
                        // logs the error, so nothing escapes the worker thread.
                        file.delete();
                        throw e;
                    }
                    Logger2.info("qg_card_list", "saveRawData success");
                } catch (Throwable t) {
                    Logger2.error("qg_card_list", "saveRawData error, " + t.getMessage());
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * When pageDto is null, the result carries only the code, with no cards, end flag or cursor. A
     * request error is reported only while the page state is refreshing.
     */
    public CardPage toCardListResult(PageDto pageDto, int code, int size, String cursor, String key, PageState pageState) {
        CardPage result = new CardPage(code);
        if (pageDto == null) {
            Logger2.error("qg_card_list", " pageDto is null");
            if (pageState != null && pageState.isRefreshing()) {
                CardErrorReporter.INSTANCE.reportRequestError("0", "svrCardDto2CardListResult pageDto is null");
            }
            return result;
        }
        // size and key are passed on as the provider's occurrenceCode and traceId.
        result.setCards(getCardList(pageDto, code, size, key, pageState));
        result.setEnd(pageDto.getEnd());
        result.setCursor(cursor);
        return result;
    }

    public Observable<CardPage> createCardListObservable(PageDto pageDto, int code, int size, String cursor, String key, PageState pageState) {
        // Nothing runs until something subscribes. subscribeOn then moves the conversion,
        // including the provider's card building, onto the io scheduler.
        return Observable.<CardPage>create(emitter -> emitResult(pageDto, code, size, cursor, key, pageState, emitter)).subscribeOn(Schedulers.io());
    }

    public List<CardDto> getCardList(PageDto pageDto, int baseCode, int occurrenceCode, String traceId, PageState pageState) {
        return AppBusinessFacade.INSTANCE.getDataProvider().getCardList(pageDto, baseCode, occurrenceCode, traceId, pageState);
    }
}
