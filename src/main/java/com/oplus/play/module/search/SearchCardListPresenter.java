/*
 * A card list presenter for search fragments that adds lifecycle handling and search-specific
 * click statistics to BasePresenter. Lifecycle events from the owning fragment are passed on to
 * the base class, except that resume is deferred while the fragment is hidden. A click on a
 * ResponseInfo resource fills the shared PageStatContext, passes the action to handleCardAction
 * and reports a GAME_CLICK event. Any other resource goes to the base click handling.
 */
package com.oplus.play.module.search;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.stat.StatEvent;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.view.component.RecyclerListSwitchView;

import cardlist.BasePresenter;

import paging.PagingHelper;

import cache.GameCache;

import util.ExperimentUtils;

import clickstat.PageStatContext;

import response.ResponseInfo;

import game.GameInfo;

import card.CardItemCallback;

import app.instant.InstantUtils;

public class SearchCardListPresenter extends BasePresenter implements LifecycleObserver {

    private SearchCardsFragment fragment;

    public SearchCardListPresenter(SearchCardsFragment fragment, RecyclerListSwitchView listView, View emptyHeaderView,
                                   View footerView, BasePresenter.Config config, int statPageId) {
        super(fragment.getContext(), listView, emptyHeaderView, footerView, config, statPageId);
        this.fragment = fragment;
        //曝光时不执行动效
        cardListAdapter.setEnableAni(false);
        // This is an opaque ARGB colour set on the list itself.
        listView.setBackgroundColor(0xFFFAFAFA);
    }

    public void bindCallback(CardItemCallback callback) {
        cardListAdapter.setCallBack(callback);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        super.onPause();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The search fragments are hidden rather than removed when the page changes, so a hidden
        // fragment only sets the inherited resumeSkipped flag and skips the base resume.
        if (fragment.isHidden()) {
            resumeSkipped = true;
        } else {
            super.onResume();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        super.onStop();
    }

    @Override
    public PagingHelper getPageType() {
        return pagingHelper;
    }

    @Override
    public void onCardClick(View view, View itemView, ResourceDto cardResource, CardItemCallback.ResourceCallback callback) {
        if (cardResource instanceof ResponseInfo) {
            String traceId = cardResource.getTraceId();
            // The trace id goes into PageStatContext first, before the other click fields below
            // are filled in.
            PageStatContext.setTraceId(traceId);

            String statPageId = String.valueOf(cardResource.getPageId());
            String statPageId1 = String.valueOf(cardResource.getPageId());
            if (!"801".equals(statPageId) || "802".equals(statPageId1) || "803".equals(statPageId1)) {
                statPageId1 = statPageId;
            }

            // The module id is looked up by page id, cast to int, and combined with the resource's
            // experiment id. The result is used for both the context and the event.
            String moduleId = GameCache.Companion.getInstance().getModuleId((int) cardResource.getPageId());
            String experimentId = ExperimentUtils.buildExperimentId(moduleId, cardResource.getExperimentId());
            SearchSessionManager manager = SearchSessionManager.getInstance();
            this.lastClickedView = itemView;
            ResponseInfo respInfo = (ResponseInfo) cardResource;
            GameInfo dto = respInfo.getGameInfo();
            PageStatContext.moduleId = StatManager.getInstance().getModuleId();
            PageStatContext.pageId = statPageId1;
            PageStatContext.cardPos = String.valueOf(cardResource.getCardPos());
            PageStatContext.cardId = String.valueOf(cardResource.getCardId());
            PageStatContext.cardCode = "0";
            PageStatContext.pos = String.valueOf(cardResource.getSrcPosInCard());
            PageStatContext.sourceKey = dto.getSourceKey();
            PageStatContext.odsId = cardResource.getOdsId();
            PageStatContext.experimentId = experimentId;

            // The search session fields are copied into the context only for pages 802 and 803.
            // Other pages keep whatever values PageStatContext already holds.
            if (statPageId.equals("802") || statPageId.equals("803")) {
                PageStatContext.userInputWord = manager.getUserInputWord();
                PageStatContext.customKeyWord = manager.getCustomKeyWord();
                PageStatContext.searchSessionId = manager.getSessionId();
                PageStatContext.userGroup = manager.getUserGroup();
            }

            handleCardAction(view, dto, callback, cardResource);
            // card_code is "1001" only when the server card code is 1001 and "0" otherwise.
            // click_type is "button" when the tapped view is a QgButton or NearInstallLoadProgress
            // and "container" otherwise. click_id is read from PageStatContext after
            // handleCardAction has run.
            StatEvent event = StatReporter.getInstance().createEvent(StatEventType.GAME_CLICK, StatReporter.getCommonParams(true))
                .put("page_id", statPageId1)
                .put("module_id", StatManager.getInstance().getModuleId())
                .put("opt_obj", String.valueOf(dto.getOptObj()))
                .put("app_id", String.valueOf(dto.getAppId()))
                .put("p_k", dto.getPkgName())
                .put("card_id", String.valueOf(cardResource.getCardId()))
                .put("card_code", cardResource.getSvrCardCode() == 1001 ? cardResource.getSvrCardCode() + "" : "0")
                .put("card_pos", String.valueOf(cardResource.getCardPos()))
                .put("pos", String.valueOf(cardResource.getSrcPosInCard()))
                .put("source_key", dto.getSourceKey() != null ? dto.getSourceKey() : "0")
                .put("trace_id", cardResource.getTraceId())
                .put("engine_version", InstantUtils.getCachedVersionName())
                .put("engine_pkg_name", InstantUtils.getPackageName())
                .put("click_id", PageStatContext.getClickId())
                .put("ods_id", cardResource.getOdsId())
                .put("click_type", (view instanceof QgButton || view instanceof NearInstallLoadProgress) ? "button" : "container")
                .put("target_id", respInfo.getTargetId())
                .put("source_key", manager.getSourceKey())
                .put("experiment_id", experimentId);

            // search_type is added only for page 803. Both 802 and 803 get the user input and
            // custom keywords, which are passed through putEncoded.
            if (statPageId.equals("802") || statPageId.equals("803")) {
                if (statPageId.equals("803")) {
                    event.put("search_type", manager.getSearchType() + "");
                }
                event
                    .putEncoded("user_input_word", manager.getUserInputWord(), true)
                    .putEncoded("custom_key_word", manager.getCustomKeyWord(), true)
                    .put("search_session_id", manager.getSessionId())
                    .put("user_group", manager.getUserGroup());
            }
            event.report(true);
        } else {
            // Any resource that is not a ResponseInfo gets the base presenter's click handling,
            // with no search statistics.
            super.onCardClick(view, itemView, cardResource, callback);
        }
    }


}
