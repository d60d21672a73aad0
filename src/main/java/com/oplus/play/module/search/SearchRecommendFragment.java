/*
 * Shows search recommendations loaded through SearchDataManager.loadRecommend, which is called on
 * view setup, on each presenter resume, on retry and after the history is cleared. Cards that come
 * back are numbered before the base class renders them, and an open clear-history dialog is
 * dismissed whenever a load returns. Keyboard events from KeyboardStateHelper hide the mantle
 * view, fading it out on the first keyboard hide. Taps on recommend or suggest words are passed to
 * SearchActivity to start a search. The time since the last onResume is reported as an event in
 * onDestroy.
 */
package com.oplus.play.module.search;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.window.QgBottomAlertDialog;

import java.util.List;
import java.util.Map;

import assignment.AssignmentDataManager;
import cardpage.GameListPage;
import loadstate.PageLoadState;
import searchdto.RecommendWordDto;
import searchdto.SuggestWordDto;
import statpage.StatPageInfo;

public class SearchRecommendFragment extends SearchCardsFragment {

    /**
     * Built on the first clear tap and reused after that. onCardsLoaded dismisses it, including
     * after the reload started by its own clear-all button.
     */
    private Dialog clearHistoryDialog;
    /**
     * Boxed so null can mean not yet resumed, in which case onDestroy sends no duration event.
     */
    private Long lastResumeTime;
    /**
     * Must be set through setActivity before initViews runs, or the keyboard listener is never
     * registered.
     */
    private Activity activity;
    /**
     * Set on the first keyboard hide, so later hides skip the fade animation.
     */
    private boolean headerHidden = false;
    /**
     * When true, the next onFragmentVisible clears it and shows the mantle view again.
     */
    private boolean pendingVisibleRefresh;

    private void refreshRecommend(View view) {
        // The refresh flag is set before loadRecommend, in the same order used in initViews and by
        // clear-all.
        SearchDataManager.getInstance().setRefreshRecommend(true);
        SearchDataManager.getInstance().loadRecommend(getContext(), this, false);
    }

    @Override
    public void onLoadMore(int nextIndex, int count, PageLoadState loadState) {

    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

    @Override
    public void onCardsLoaded(boolean isSuccess, GameListPage listPage) {
        if (clearHistoryDialog != null) {
            clearHistoryDialog.dismiss();
        }
        if (isSuccess) {
            List<CardDto> cardDtoList = listPage.getCardDtoList();
            for (int i = 0; i < cardDtoList.size(); i++) {
                CardDto cardDto = cardDtoList.get(i);
                cardDto.setSrcCardPos(i);
                List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
                for (ResourceDto resourceDto : resourceDtoList) {
                    resourceDto.setCardPos(i);
                }
            }
        }
        super.onCardsLoaded(isSuccess, listPage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A single space keeps the footer blank once no more pages remain.
        getPresenter().getLoadMoreView().setNoMoreText(" ");
        getPresenter().getErrorView().setOnRetryClickListener(this::refreshRecommend);
        SearchDataManager.getInstance().setRefreshRecommend(true);
        SearchDataManager.getInstance().loadRecommend(getContext(), this, false);
        if (activity != null) {
            KeyboardStateHelper.register(activity, new KeyboardStateHelper.OnKeyboardStateListener() {
                @Override
                public void onKeyboardShow(int height) {
                    mantleView.setVisibility(View.GONE);
                }

                @Override
                public void onKeyboardHide(int height) {
                    if (!headerHidden) {
                        headerHidden = true;
                        // Fades alpha linearly from 1 to 0 over 300 ms, so about 150 ms in the
                        // alpha is near 0.5. At exactly 0 the view is set to GONE so it no longer
                        // takes space or touches.
                        ValueAnimator hideAnim = ValueAnimator.ofFloat(1.0f ,0.0f);
                        hideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float radius = (float) valueAnimator.getAnimatedValue();
                                mantleView.setAlpha(radius);
                                if (radius == 0.0f) {
                                    mantleView.setVisibility(View.GONE);
                                }
                            }
                        });
                        hideAnim.setInterpolator(new LinearInterpolator());
                        hideAnim.setDuration(300);
                        hideAnim.start();
                    }
                }
            });
        }
    }

    @Override
    protected void resumePresenter() {
        // Because presenter stays null until initViews, this guard keeps a reload from starting
        // before the views exist. Once they do, each time the page is shown again it reloads
        // recommendations.
        if (null != presenter) {
            SearchDataManager.getInstance().loadRecommend(getContext(), this, false);
        }
        super.resumePresenter();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, String param, CardDto cardDto) {
        // The isEmpty check makes a null param skip equals. Any button other than the clear button
        // goes to the presenter.
        if (!TextUtils.isEmpty(param) && param.equals(SearchHistoryCard.BTN_CLEAR)) {
            if (clearHistoryDialog == null) {
                QgBottomAlertDialog.Builder builder = new QgBottomAlertDialog.Builder(getContext());
                builder.setDeleteDialogOption(2);
                builder.setNeutralButton(R.string.clear_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SearchDataManager.getInstance().setRefreshRecommend(true);
                        // Unlike the other loadRecommend calls here, this one passes true as the
                        // last argument. AssignmentDataManager is told the history was cleared.
                        SearchDataManager.getInstance().loadRecommend(getContext(), SearchRecommendFragment.this, true);
                        AssignmentDataManager.onHistoryCleared();
                    }
                });
                builder.setNegativeButton(R.string.common_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage(R.string.clear_all_history);
                clearHistoryDialog = builder.create();
            }
            // Shows the dialog built now or kept from an earlier tap.
            clearHistoryDialog.show();
        } else {
            super.onButtonClick(view, param, cardDto);
        }
    }

    @Override
    public void onCardItemEvent(int srcCardRPos, ResourceDto resourceDto, Map<String, String> extraMap) {

    }

    @Override
    public void onItemClick(View view, Object dto) {

    }

    @Override
    public void onDestroy() {
        if (lastResumeTime != null) {
            // dur is in milliseconds from the last onResume to now. For example, a resume at 10000
            // and a destroy at 25000 send "15000". This is reported before super.onDestroy.
            StatReporter.getInstance().createEvent("1002", "603", StatReporter.buildBaseParams(true))
                    .put("module_id", "80")
                    .put("page_id", "801")
                    .put("experiment_id", SearchDataManager.getInstance().getExperimentId())
                    .put("dur", String.valueOf(System.currentTimeMillis() - lastResumeTime))
                    .report();
        }
        super.onDestroy();
        // Drops the retry listener, which holds a reference to this fragment through
        // refreshRecommend.
        if (getPresenter() != null && getPresenter().getErrorView() != null) {
            getPresenter().getErrorView().setOnRetryClickListener(null);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (pendingVisibleRefresh) {
            pendingVisibleRefresh = false;
            mantleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onResourceAction(View view, View finalView, ResourceDto resourceDto, Action actionType) {
        // A recommend word only starts a search in SearchActivity and is not passed to the
        // presenter. A suggest word starts a search and is also passed on. Both casts assume the
        // host is a SearchActivity.
        if (resourceDto instanceof RecommendWordDto) {
            ((SearchActivity) getActivity()).searchFromRecommend(((RecommendWordDto) resourceDto).getWord(), resourceDto);
        } else if (resourceDto instanceof SuggestWordDto) {
            ((SearchActivity) getActivity()).searchFromSuggest(((SuggestWordDto) resourceDto).getWord(), resourceDto);
            super.onResourceAction(view, finalView, resourceDto, actionType);
        } else {
            super.onResourceAction(view, finalView, resourceDto, actionType);
        }
    }
}
