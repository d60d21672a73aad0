/*
 * Shared base for the search card-list fragments. bindListener builds a SearchCardListPresenter,
 * ties it to the view lifecycle and sets it as callback. The card callbacks (clicks, long clicks,
 * downloads, report events, header actions) are forwarded to it only while it exists. onResult,
 * the repository callback, switches the loading and list views, numbers each card's resources and
 * hands the page to the presenter to render; on failure it shows a request error. Hiding and
 * showing the fragment pauses and resumes the presenter. A ToolbarBehavior is built once, on the
 * first global layout pass after a toolbar is found in the activity.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.feature.search.internel.ui.presenter.SearchCardListPresenter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.nearme.play.view.behavior.ToolbarBehavior;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import banner.CardPage;
import sn.CardListController;
import callback.CardItemCallback;
import com.nearme.play.module.search.report.SearchReporter;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.nearme.play.R;
import search.SearchRepository;
import app.stat2.StatReporter;

public abstract class SearchCardsFragment extends BaseCardsFragment implements CardListController.CardLoader, CardItemCallback, SearchRepository.SearchListener {

    protected SearchCardListPresenter presenter;

    protected View placeholderView;
    private ToolbarBehavior toolbarBehavior;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_card_list, container, false);
    }

    @Override
    protected void bindListener() {
        placeholderView = findViewById(R.id.placeholder);
        // Subclasses reach the presenter through getPresenter and expect it to be non-null after
        // this call.
        presenter = new SearchCardListPresenter(this, switchView, loadingView, emptyView, this, 0);
        presenter.setActivity(getActivity());
        loadingView.setVisibility(View.GONE);
        // The presenter observes the view lifecycle, not the fragment's, so it follows view
        // creation and destruction.
        getViewLifecycleOwner().getLifecycle().addObserver(presenter);
        presenter.setCallback(this);
        if (getActivity() != null) {
            View toolbar = getActivity().findViewById(R.id.toolbar);
            if (toolbar != null) {
                View decorView = getActivity().getWindow().getDecorView();
                // Creating the ToolbarBehavior waits for a layout pass; initToolbarBehavior
                // unregisters this listener, so it does its work once.
                layoutListener = () -> initToolbarBehavior(toolbar, decorView);
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    private void initToolbarBehavior(View toolbar, View decorView) {
        // The null check stops a second behavior being built if another layout callback arrives
        // before the listener is removed.
        if (toolbarBehavior == null) {
            toolbarBehavior = new ToolbarBehavior(BaseApp.getInstance(), (NearAppBarLayout) toolbar, switchView);
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRecommendEnd(boolean success) {

    }

    protected SearchCardListPresenter getPresenter() {
        return presenter;
    }

    protected void pausePresenter() {
        if (getPresenter() != null) {
            getPresenter().onPause3();
        }
    }

    protected void resumePresenter() {
        // SearchResultFragment is skipped here because it resets the session itself in onResult,
        // once results arrive.
        if (!(this instanceof SearchResultFragment)) {
            resetStatSession();
        }
        if (getPresenter() != null) {
            getPresenter().onResume3();
        }
    }

    protected void resetStatSession() {
        SearchReporter.refreshSession();
        StatReporter.flushStat();
    }

    @Override
    public void onItemLongClick(View view, Object data) {
        if (getPresenter() != null) {
            getPresenter().onItemLongClick(view, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pause and resume follow show and hide because the fragments are switched by hiding, not
        // by replacement.
        if (hidden) {
            pausePresenter();
        } else {
            resumePresenter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is nulled after onDestroy3, so every later callback that goes through
            // getPresenter does nothing.
            presenter.onDestroy3();
            presenter = null;
        }
        if (toolbarBehavior != null) {
            toolbarBehavior = null;
        }
        if (layoutListener != null) {
            layoutListener = null;
        }
    }

    @Override
    public void onDownloadAction(Context context, int pos, ResourceDto dto, ConcurrentHashMap<String, Object> map) {
        if (getPresenter() != null) {
            getPresenter().onDownloadAction(context, pos, dto, map);
        }
    }

    @Override
    public void reportEvent(int srcCardPos, ResourceDto dto, Map<String, String> map) {
        if (getPresenter() != null) {
            getPresenter().reportEvent(srcCardPos, dto, map);
        }
    }

    @Override
    public void onHeaderActionClick(View view, String type, CardDto card) {
        if (getPresenter() != null) {
            getPresenter().onHeaderActionClick(view, type, card);
        }
    }

    @Override
    public void onItemClick(View cardView, View clickView, ResourceDto dto, CardItemCallback.ClickExtra extra) {
        if (getPresenter() != null) {
            getPresenter().onItemClick(cardView, clickView, dto, extra);
        }
    }

    @Override
    public void onResult(boolean isSuccess, CardPage page, String traceId) {
        // Drops results that arrive after onDestroy has cleared the presenter, or before the view
        // exists.
        if(presenter == null || loadingView == null){
            return;
        }
        if (isSuccess) {
            List<CardDto> list = page.getCards();
            // An empty or missing card list hides both the loading view and the list, and nothing
            // is rendered.
            if (list == null || list.size() == 0) {
                loadingView.setVisibility(View.GONE);
                presenter.getListView().setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                presenter.getListView().setVisibility(View.VISIBLE);
                // Each resource gets its card's index as cardPos. srcPosInCard is also set to the
                // card index, but only for cards holding exactly one resource. Example: cards A (1
                // resource) and B (3 resources) give A's resource cardPos 0 and srcPosInCard 0.
                // B's three resources get cardPos 1 and keep their srcPosInCard.
                for (int i = 0; i < list.size(); i++) {
                    List<ResourceDto> resources = list.get(i).getResourceDtoList();
                    for (ResourceDto resourceDto : resources) {
                        resourceDto.setCardPos(i);
                        if (resources.size() == 1) {
                            resourceDto.setSrcPosInCard(i);
                        }
                    }
                }
                presenter.renderView(page, CardListReqType.NORMAL);
            }
        }else{
            // Any failed request ends in the presenter's generic request-error view.
            presenter.getErrorViewHelper().showRequestError();
        }
    }
}
