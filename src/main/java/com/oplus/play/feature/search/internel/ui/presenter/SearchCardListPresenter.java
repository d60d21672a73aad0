/*
 * Drives the card list of the search pages on top of the shared CardListController. Item clicks on
 * game cards fill StatContext, hand off to onDownloadClick and send a GAME_CLICK stat event, while
 * any other resource falls back to the base click handling. Page ids 802 and 803 also copy keyword
 * and session data from the SearchRepository singleton into both StatContext and the event. As a
 * lifecycle observer of the owning fragment, it forwards pause, stop, resume and destroy to the
 * controller's onPause3, onStop3, onResume3 and onDestroy3 hooks.
 */
package com.oplus.play.feature.search.internel.ui.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import callback.CardItemCallback;
import sn.CardListController;
import app.host.StatContext;
import app.instant.InstantUtils;
import search.SearchRepository;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.search.internel.ui.view.SearchCardsFragment;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.recycler.CardListPagingHelper;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;

public class SearchCardListPresenter extends CardListController implements DefaultLifecycleObserver {

    private SearchCardsFragment fragment;

    public SearchCardListPresenter(SearchCardsFragment fragment, RecyclerListSwitchView2 recyclerView, View loadView, View emptyView, CardListController.CardLoader loader, int pageSize) {
        super(fragment.getContext(), recyclerView, loadView, emptyView, loader, pageSize);
        this.fragment = fragment;
        // adapter comes from the base constructor, so it can be used only after super returns;
        // item animations are switched off for this list.
        adapter.setEnableAni(false);
        // The alpha byte is set to 0xFF so this light grey colour is fully opaque.
        recyclerView.setBackgroundColor(0xFFFAFAFA);
    }

    @Override
    public void onItemClick(View v, View view, ResourceDto resourceDto, CardItemCallback.ClickExtra clickExtra) {
        if (resourceDto instanceof GameDto) {
            // Taps flagged by isDoubleClick return before any StatContext field is written, so a
            // double tap reaches onDownloadClick once and sends one event.
            if (isDoubleClick()) {
                return;
            }
            StatContext.setTraceId(resourceDto.getTraceId());
            String pageId = String.valueOf(resourceDto.getPageId());
            String statPageId = String.valueOf(resourceDto.getPageId());
            if (!"801".equals(pageId) || "802".equals(statPageId) || "803".equals(statPageId)) {
                statPageId = pageId;
            }
            // The page id is narrowed to int for the tab title lookup; the title joined with the
            // DTO's experiment id becomes the experiment key written both to StatContext and to
            // the event.
            String title = TabManager.Companion.getInstance().getPageTitle((int) resourceDto.getPageId());
            String experimentId = SearchStatUtil.combineKeys(title, resourceDto.getExperimentId());
            SearchRepository repository = SearchRepository.getInstance();
            contentView = view;
            GameDto gameDto = (GameDto) resourceDto;
            GameInfo gameInfo = gameDto.getGameInfo();
            StatContext.setModuleId(StatCache.getInstance().getModule());
            StatContext.setPageId(statPageId);
            StatContext.setCardPos(String.valueOf(resourceDto.getCardPos()));
            StatContext.setCardId(String.valueOf(resourceDto.getCardId()));
            // StatContext gets card code "0" on every game click, while the event below sends the
            // server card code when it is 1001.
            StatContext.setCardCode("0");
            StatContext.setPos(String.valueOf(resourceDto.getSrcPosInCard()));
            StatContext.setSourceKey(gameInfo.getSrcKey());
            StatContext.setOdsId(resourceDto.getOdsId());
            StatContext.setExperimentId(experimentId);
            // Only page ids 802 and 803 copy the repository's suggest keyword, last keyword,
            // session id and search keyword into StatContext; other pages leave these fields
            // untouched.
            if (pageId.equals("802") || pageId.equals("803")) {
                StatContext.setUserInputWord(repository.getSuggestKeyword());
                StatContext.setCustomKeyWord(repository.getLastKeyword());
                StatContext.setSearchSessionId(repository.getSessionId());
                StatContext.setUserGroup(repository.getSearchKeyword());
            }
            // StatContext is complete before onDownloadClick runs, and the event is built
            // afterwards, reading click_id back from StatContext.
            onDownloadClick(v, gameInfo, clickExtra, resourceDto);
            // Traced field rules: card_code is "1001" when the server code is 1001 and "0" for any
            // other code such as 1002; source_key falls back to "0" when the game has no source
            // key; click_type is "button" when v is a QgButton or COUIInstallLoadProgress and
            // "container" for any other view.
            StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                    .add("page_id", statPageId)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", String.valueOf(gameInfo.getVid()))
                    .add("app_id", String.valueOf(gameInfo.getAppid()))
                    .add("p_k", gameInfo.getPkgName())
                    .add("card_id", String.valueOf(resourceDto.getCardId()))
                    .add("card_code", resourceDto.getSvrCardCode() == 1001 ? String.valueOf(resourceDto.getSvrCardCode()) : "0")
                    .add("card_pos", String.valueOf(resourceDto.getCardPos()))
                    .add("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                    .add("source_key", gameInfo.getSrcKey() != null ? gameInfo.getSrcKey() : "0")
                    .add("trace_id", resourceDto.getTraceId())
                    .add("engine_version", InstantUtils.getCachedVersionName())
                    .add("engine_pkg_name", InstantUtils.getPackageName())
                    .add("click_id", StatContext.getClickId())
                    .add("ods_id", resourceDto.getOdsId())
                    .add("click_type", (!(v instanceof QgButton) && !(v instanceof COUIInstallLoadProgress)) ? "container" : "button")
                    .add("target_id", gameDto.getDeliveryId())
                    .add("source_key", repository.getSearchTraceId())
                    .add("experiment_id", experimentId);

            if (pageId.equals("802") || pageId.equals("803")) {
                // search_type, taken from the repository's page index, is added only for page 803;
                // both 802 and 803 get the keyword, session and user group fields.
                if (pageId.equals("803"))
                    statAgent.add("search_type", String.valueOf(repository.getPageIndex()));
                statAgent.addWithOption("user_input_word", repository.getSuggestKeyword(), true)
                        .addWithOption("custom_key_word", repository.getLastKeyword(), true)
                        .add("search_session_id", repository.getSessionId())
                        .add("user_group", repository.getSearchKeyword());
            }
            statAgent.sendForced(true);
        } else {
            super.onItemClick(v, view, resourceDto, clickExtra);
        }
    }

    public void setCallback(CardItemCallback callback) {
        adapter.setCallBack(callback);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The controller's teardown runs before the adapter is destroyed, and the fragment
        // reference is dropped last; onResume dereferences fragment, so it depends on no resume
        // arriving after destroy.
        onDestroy3();
        if (adapter != null) {
            adapter.onDestroy();
        }
        fragment = null;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause3();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // While the fragment is hidden, resume is only recorded in isResumed and onResume3 is not
        // called.
        if (fragment.isHidden()) {
            isResumed = true;
        } else {
            onResume3();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onStop3();
    }

    @Override
    public CardListPagingHelper getPagingHelper() {
        return pagingHelper;
    }
}
