/*
 * Shows query suggestions while the user types. search stores the keyword and either shows the
 * no-network state or resets the list and asks SearchRepository for suggestions, with this
 * fragment receiving the result. onResult makes sure the list is never empty, logs list exposure
 * once, then lets the base class render. Tapping the keyword entry runs a full result search
 * through SearchActivity.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

import banner.CardPage;
import callback.CardItemCallback;
import app.stat2.DevPageHealthStat;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.CharSequenceDto;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.nearme.play.module.search.report.SearchReporter;
import search.SearchRepository;

public class SearchSuggestFragment extends SearchCardsFragment {
    private String keyword;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Stat page info for this fragment is fixed to module "80", page "802".
        return new CacheEntryKey("80", "802");
    }

    @Override
    public void onLoad(int pageIndex, int cardType, CardListReqType reqType) {

    }

    private void onRetryClick(View v) {
        search(keyword);
    }

    @Override
    public void onResult(boolean isSuccess, CardPage page, final String traceId) {
        if (isSuccess) {
            List<CardDto> list = page.getCards();
            // With no suggestions, a single card of type 13 holding the typed text is added.
            // Example: typing "abc" with no matches renders one entry for "abc", which can be
            // tapped to search.
            if (list.size() == 0) {
                List<ResourceDto> resourceDtoList = new ArrayList<>();
                resourceDtoList.add(new CharSequenceDto(keyword));
                CardDto cardDto = new CardDto(13, resourceDtoList);
                list.add(cardDto);
            }
            if (switchView != null) {
                // A one-shot exposure report, removed on the first pre-draw; returning true lets
                // the frame draw.
                switchView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        DevPageHealthStat.instance.reportPageHealth("search_suggest", "list_exposure", 50,
                                traceId);
                        switchView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }
        super.onResult(isSuccess, page, traceId);
    }

    @Override
    public void onItemClick(View cardView, View clickView, ResourceDto dto, CardItemCallback.ClickExtra extra) {
        // The injected keyword entry starts a result search through SearchActivity; other items go
        // to the presenter.
        if (dto instanceof CharSequenceDto) {
            ((SearchActivity) getActivity()).onResultSearch(((CharSequenceDto) dto).getText().toString(), dto);
        } else {
            super.onItemClick(cardView, clickView, dto, extra);
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        getPresenter().getPagingHelper().setErrorMessage(" ");
        // Retry repeats the last suggest query with the stored keyword.
        getPresenter().getErrorViewHelper().setClickListener(v -> onRetryClick(v));
    }

    public void search(String key) {
        keyword = key;
        if (getPresenter() != null) {
            boolean isNetworkAvailable = NetworkMonitor.isNetworkAvailable(BaseApp.getInstance());
            // When offline, only the no-network state is shown; the list is not reset and no
            // request is sent.
            if (!isNetworkAvailable && !NetworkMonitor.isNetworkAvailable(BaseApp
                    .getInstance())) {
                getPresenter().getErrorViewHelper().showNoInternet();
            } else {
                getPresenter().resetList();
                // If ensureNetworkReady reports false, the list is cleared but no request is sent.
                if (getPresenter().ensureNetworkReady()) {
                    SearchRepository.getInstance().searchSuggest(key, this);
                }
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        SearchReporter.reportSuggestShown();
    }

    @Override
    public void reportEvent(int srcCardPos, ResourceDto dto, Map<String, String> map) {
    }

    @Override
    public void onItemLongClick(View view, Object dto) {

    }
}
