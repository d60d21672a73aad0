/*
 * Shows search-result cards through the base card-list presenter and forwards lifecycle events
 * from an owning Lifecycle to the base class hooks. Clicking a game card opens the game detail and
 * reports a click event. The event's page and module come from StatCache and its search fields
 * from the SearchSession singleton, so both must reflect the current search at click time.
 */
package com.nearme.play.module.search;

import android.content.Context;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatManager;
import app.stat2.StatCache;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nearme.play.card.base.bind.CardBindInfo;
import com.nearme.play.card.base.data.card.CardViewData;
import com.nearme.play.common.stat.StatEventRequest;
import com.nearme.play.common.util.ReportUtil;
import com.nearme.play.data.card.GameCardData;
import com.nearme.play.data.card.game.GameEntity;
import com.nearme.play.framework.base.adapter.CardListAdapter;
import com.nearme.play.module.base.presenter.list.BaseCardListPresenter;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.view.component.RecyclerListSwitchView;

public class SearchCardListPresenter extends BaseCardListPresenter implements LifecycleObserver {

    public SearchCardListPresenter(Context context, RecyclerListSwitchView mRecyclerListView,
                                   View vRefresh,
                                   View vEmptyTips, BaseCardListPresenter.CardListener cardListener, int coolDownTimeInRefresh) {
        super(context, mRecyclerListView, vRefresh, vEmptyTips, cardListener, coolDownTimeInRefresh);
    }

    public CardListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Once registered as an observer, this and the three hooks below are called by the lifecycle,
     * and each delegates straight to the base class.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        super.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        super.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void onStop() {
        super.onStop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCardCallBack(CardBindInfo callBack) {
        cardBinder.setCallBack(callBack);
    }

    @Override
    public void onCardClick(View contentView, final View clickedView,
                               CardViewData cardViewData, final CardBindInfo.ClickInfo clickInfo) {
        // Only game cards are handled, so clicks on other card types do nothing here.
        if (cardViewData instanceof GameCardData) {
            ReportUtil.reportTraceId(cardViewData.getTraceId());
            String pageId = StatCache.getInstance().getPage();
            SearchSession session = SearchSession.getInstance();

            // Stored in the base class field before the detail page opens.
            lastClickedView = clickedView;
            GameEntity gameEntity = ((GameCardData) cardViewData).getGameEntity();
            openGameDetail(contentView, gameEntity, sourceTag, null);

            // When the cached page is "801", the card's own page id is sent instead; for example,
            // a cached "801" with card page id 5 reports "5", while any other page id is sent as
            // cached.
            StatEventRequest eventRequest = StatManager.getInstance().newEvent
                    (StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                    .put("page_id", pageId.equals("801") ?
                            "" + cardViewData.getPageId() : pageId)
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("opt_obj", String.valueOf(gameEntity.getOptObjId()))
                    .put("app_id", String.valueOf(gameEntity.getAppId()))
                    .put("p_k", gameEntity.getPackageName())
                    .put("card_id", String.valueOf(cardViewData.getCardId()))
                    //分发给用户时候的卡片标识
                    .put("card_code", "0")
                    .put("card_pos", String.valueOf(cardViewData.getCardPos()))
                    .put("pos", String.valueOf(cardViewData.getPos()))
                    .put("source_key", gameEntity.getSourceKey())
                    .put("trace_id", cardViewData.getTraceId())
                    //ods_id:数据中心分配的id
                    .put("ods_id", cardViewData.getOdsId());

            // The search fields are added only for pages "802" and "803", and search_type only for
            // "803". click_type separates a QgButton press from a click elsewhere on the card.
            if (pageId.equals("802") ||
                    pageId.equals("803")) {
                // 搜索来源：
                // 搜索类型
                if (pageId.equals("803")) {
                    eventRequest.put("search_type", String.valueOf(session.getSearchType()));
                }
                // 用户输入的内容
                eventRequest.put("user_input_word", session.getUserInput());
                // 搜索引擎返回的自定义转化词
                eventRequest.put("custom_key_word", session.getCustomKeyWord());
                // 搜索唯一标识
                eventRequest.put("search_session_id", session.getSessionId());
                // 用户点击位置来源
                eventRequest.put("click_type", clickedView instanceof QgButton ? "button" :
                        "container");
            }
            eventRequest.report();
        }
    }
}
