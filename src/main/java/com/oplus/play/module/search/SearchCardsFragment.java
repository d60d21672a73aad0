/*
 * Base fragment for the search pages: it ties a SearchCardListPresenter to the list, loading and
 * empty views and hands card callbacks to it. initViews builds the presenter, attaches it to the
 * activity and the view lifecycle, and binds this fragment as its callback, so every other member
 * that uses the presenter needs initViews to have run first. onHiddenChanged pauses or resumes the
 * presenter. On resume it resets assignment and page statistics, except in SearchResultFragment.
 * onCardsLoaded writes card positions into each resource before asking the presenter to render.
 */
package com.oplus.play.module.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.stat.PageStatTracker;
import com.nearme.play.module.base.cards.BaseCardsFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import assignment.AssignmentDataManager;
import cardlist.CardListLoader;
import cardpage.GameListPage;
import carditem.CardItemCallback;
import loadstate.PageLoadState;

public abstract class SearchCardsFragment extends BaseCardsFragment implements CardListLoader.OnCardsListener, CardItemCallback, SearchDataManager.OnSearchListener {

    /**
     * Found in initViews; subclasses show, hide or fade this overlay.
     */
    protected View mantleView;
    /**
     * Null until initViews runs, and getPresenter returns this same field.
     */
    protected SearchCardListPresenter presenter;

    @Override
    protected void initViews() {
        mantleView = findViewById(R.id.search_mantle);
        presenter = new SearchCardListPresenter(this,listView, loadingView, emptyView,
                this, 0);
        presenter.attachActivity(getActivity());
        // The presenter was just handed loadingView, so hiding it here leaves the page without a
        // spinner until a subclass or the presenter shows one.
        loadingView.setVisibility(View.GONE);
        // Adding the presenter as an observer lets it follow the view lifecycle, not the
        // fragment's, so it stops with the view.
        getViewLifecycleOwner().getLifecycle().addObserver(presenter);
        presenter.bindCallback(this);
    }

    protected SearchCardListPresenter getPresenter(){
        return presenter;
    }

    protected void pausePresenter() {
        getPresenter().onPause();
    }

    protected void resumePresenter() {
        // SearchResultFragment calls resetStatistics itself when results arrive, so it is skipped
        // here.
        if (!(this instanceof SearchResultFragment)) {
            resetStatistics();
        }
        getPresenter().onResume();
    }

    protected void resetStatistics() {
        AssignmentDataManager.reset();
        PageStatTracker.reset();
    }

    @Override
    public void onCardsLoaded(boolean isSuccess, GameListPage listPage) {
        if (isSuccess) {
            List<CardDto> cardDtos = listPage.getCardDtoList();
            if (cardDtos.size() == 0) {
                presenter.getListView().setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                presenter.getListView().setVisibility(View.VISIBLE);
                for (int i = 0; i < cardDtos.size(); i++) {
                    List<ResourceDto> resourceDtos = cardDtos.get(i).getResourceDtoList();
                    for (ResourceDto resourceDto : resourceDtos) {
                        resourceDto.setCardPos(i);
                        if (resourceDtos.size() == 1) {
                            resourceDto.setSrcPosInCard(i);
                        }
                    }
                }
                // Positions are written before renderCards so the rendered items and their
                // exposure callbacks carry them.
                presenter.renderCards(listPage, PageLoadState.NORMAL);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onRefreshStateChanged(boolean isSuccess) {

    }

    /**
     * These callbacks pass straight to the presenter; subclasses override some of them to drop or
     * intercept events.
     */
    @Override
    public void onItemClick(View view, Object dto) {
        getPresenter().onItemClick(view, dto);
    }

    @Override
    public void onExposure(Context context, int srcCardRPos, ResourceDto resourceDto, ConcurrentHashMap<String, Object> conMap) {
        getPresenter().onExposure(context, srcCardRPos, resourceDto, conMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_search_card_list, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePresenter();
        } else {
            resumePresenter();
        }
    }

    @Override
    public void onButtonClick(View view, String param, CardDto cardDto) {
        getPresenter().onButtonClick(view, param, cardDto);
    }

    @Override
    public void onCardItemEvent(int srcCardRPos, ResourceDto resourceDto, Map<String, String> extraMap) {
        getPresenter().onCardItemEvent(srcCardRPos, resourceDto, extraMap);
    }

    @Override
    public void onResourceAction(View view, View finalView, ResourceDto resourceDto, Action actionType) {
        getPresenter().onResourceAction(view, finalView, resourceDto, actionType);
    }
}
