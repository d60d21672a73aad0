/*
 * Loads keyword suggestions through SearchDataManager.loadSuggest. When a successful load returns
 * no cards, it adds one card of type 16 holding a SearchKeywordDto for the typed keyword, so the
 * list still offers that keyword. Tapping that item calls SearchActivity.searchFromResult. The
 * stat page is "80" and "802".
 */
package com.oplus.play.module.search;

import android.view.View;

import util.NetworkUtils2;

import cardpage.GameListPage;
import loadstate.PageLoadState;

import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import statpage.StatPageInfo;

import searchdto.SearchKeywordDto;

public class SearchSuggestFragment extends SearchCardsFragment {

    /**
     * The last keyword passed to suggest, used by retry and by the fallback card.
     */
    private String keyword;

    private void onRetryClick(View view) {
        suggest(keyword);
    }

    @Override
    public void onLoadMore(int nextIndex, int count, PageLoadState loadState) {

    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("80", "802");
    }

    @Override
    public void onCardsLoaded(boolean isSuccess, GameListPage listPage) {
        if (isSuccess) {
            List<CardDto> cardDtos = listPage.getCardDtoList();
            // This changes listPage's own list before the base class sees it, so the base class
            // gets one card and shows the list instead of hiding it.
            if (cardDtos.size() == 0) {
                List<ResourceDto> resourceDtos = new ArrayList<>();
                SearchKeywordDto item = new SearchKeywordDto(keyword);
                resourceDtos.add(item);
                cardDtos.add(new CardDto(16, resourceDtos));
            }
        }
        super.onCardsLoaded(isSuccess, listPage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getPresenter().getLoadMoreView().setNoMoreText(" ");
        getPresenter().getErrorView().setOnRetryClickListener(this::onRetryClick);
    }

    public void suggest(String keyword) {
        this.keyword = keyword;
        if (getPresenter()!= null) {
            // The no-network state is shown only when both network checks fail.
            if (!NetworkUtils2.isNetworkConnected(BaseApp.getInstance()) && !NetworkUtils2.isNetworkAvailable(BaseApp.getInstance())) {
                getPresenter().getErrorView().showNoNetwork();
                return;
            }
            // Paging is reset before canLoad is checked, as in SearchResultFragment.search.
            getPresenter().resetPaging();
            if (getPresenter().canLoad()) {
                SearchDataManager.getInstance().loadSuggest(keyword, this);
            }
        }
    }

    @Override
    public void onResourceAction(View view, View finalView, ResourceDto resourceDto, Action actionType) {
        // Keyword items start a search in SearchActivity and are not passed to the presenter.
        if (resourceDto instanceof SearchKeywordDto) {
            ((SearchActivity) getActivity()).searchFromResult(((SearchKeywordDto) resourceDto).getKeyword().toString(), resourceDto);
        } else {
            super.onResourceAction(view, finalView, resourceDto, actionType);
        }
    }

    @Override
    public void onItemClick(View view, Object dto) {

    }

    @Override
    public void onCardItemEvent(int srcCardRPos, ResourceDto resourceDto, Map<String, String> extraMap) {

    }
}
