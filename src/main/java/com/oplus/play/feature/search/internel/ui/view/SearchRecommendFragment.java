/*
 * The recommendation page shown before the user types a query. bindListener registers the
 * presenter with SearchRepository, shows loading and starts the recommend request. Results return
 * through onResult, which numbers the cards before the base class renders them. The page also
 * handles the clear-history header button with a reusable confirmation dialog, routes text and
 * label taps to SearchActivity, and fades out the placeholder the first time the keyboard appears.
 * Resuming restarts the recommend request. Destroying reports the time spent since the last
 * onResume and stops recommend.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import banner.CardPage;
import callback.CardItemCallback;
import com.nearme.play.R;
import app.stat2.StatManager;
import app.ui.AlertDialogFactory;
import app.webcache.key.CacheEntryKey;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.TextDto;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.nearme.play.window.QgAlertDialog;

import java.util.List;
import java.util.Map;

import com.nearme.play.module.search.report.SearchReporter;
import search.SearchRepository;

public class SearchRecommendFragment extends SearchCardsFragment {
    private boolean pendingShow;
    /**
     * Set once when the fade starts and never cleared in this class, so the placeholder fade runs
     * at most once per fragment.
     */
    private boolean animating = false;

    /**
     * Built on the first clear-history tap and reused after that.
     */
    private QgAlertDialog clearHistoryDialog;
    /**
     * Stays null until the first onResume; onDestroy reports a duration only if it was set.
     */
    private Long resumeTime;

    @Override
    public void onLoad(int pageIndex, int cardType, CardListReqType reqType) {

    }

    @Override
    public void onResult(boolean isSuccess, CardPage page, final String traceId) {
        // Any incoming result closes the dialog, including the reload that the clear-all button
        // starts.
        if (clearHistoryDialog != null) {
            clearHistoryDialog.dismiss();
        }
        if (isSuccess) {
            List<CardDto> list = page.getCards();
            // Records each card's position and stamps it on its resources before the base class
            // runs its own numbering. A missing list is left to the base class.
            for (int i = 0; list != null && i < list.size(); i++) {
                CardDto card = list.get(i);
                // Only this page records the source card position; the base class then sets
                // cardPos again and sets srcPosInCard for single-resource cards.
                card.setSrcCardPos(i);
                List<ResourceDto> resources = card.getResourceDtoList();
                for (ResourceDto resourceDto : resources) {
                    resourceDto.setCardPos(i);
                }
            }
        }
        super.onResult(isSuccess, page, traceId);
    }

    @Override
    public void onHeaderActionClick(View view, String type, CardDto card) {
        // Only the clear-history button is handled here; every other header action goes to the
        // presenter through the base class.
        if (!TextUtils.isEmpty(type) && type.equals(SearchHistoryCard.BTN_CLEAR)) {
            if (clearHistoryDialog == null && getContext() != null) {
                clearHistoryDialog = AlertDialogFactory.INSTANCE.createDialog(getContext(), getResources().getString(R.string.clear_all_history),
                        new AlertDialogFactory.ButtonSpec(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        ), new AlertDialogFactory.ButtonSpec(getResources().getString(R.string.clear_all),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clear-all resets paging to the first page and restarts
                                        // recommend; the dialog is dismissed when that request's
                                        // onResult arrives.
                                        SearchRepository.getInstance().setFirstPage(true);
                                        SearchRepository.getInstance().startRecommend(SearchRecommendFragment.this, true);
                                        SearchReporter.reportClearHistory();
                                    }
                                }
                        )
                ).build();
            }
            clearHistoryDialog.setCancelable(true);
            clearHistoryDialog.show();
        } else {
            super.onHeaderActionClick(view, type, card);
        }
    }

    /**
     * Retry from the error view marks a full reload, but it requests again only when
     * ensureNetworkReady reports true.
     */
    private void refreshRecommend(View v) {
        SearchRepository.getInstance().setFirstPage(true);
        getPresenter().setNeedsReload(true);
        if (getPresenter().ensureNetworkReady()) {
            SearchRepository.getInstance().startRecommend(this, false);
        }
    }

    @Override
    public void onItemClick(View cardView, View clickView, ResourceDto dto, CardItemCallback.ClickExtra extra) {
        // Recommended text starts a search without reaching the presenter. Label items start a
        // suggest search and are also passed to the presenter's click handling.
        if (dto instanceof TextDto) {
            ((SearchActivity) getActivity()).onRecommendSearch(((TextDto) dto).getText(), dto);
        } else if (dto instanceof LabelCountDto) {
            ((SearchActivity) getActivity()).onSuggestSearch(((LabelCountDto) dto).getLabel(), dto);
            super.onItemClick(cardView, clickView, dto, extra);
        } else {
            super.onItemClick(cardView, clickView, dto, extra);
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        SearchRepository.getInstance().setCardListPresenter(getPresenter());
        // The paging error message is set to a single space.
        getPresenter().getPagingHelper().setErrorMessage(" ");
        getPresenter().getErrorViewHelper().setClickListener(v -> refreshRecommend(v));
        // The first page is marked and loading is shown before the request starts, so a fast
        // callback finds the state ready.
        SearchRepository.getInstance().setFirstPage(true);
        getPresenter().getErrorViewHelper().showLoading();

        SearchRepository.getInstance().startRecommend(this, false);
        if (getActivity() != null) {
            // The detector is added to the host activity's decor view each time the view is bound.
            KeyboardHeightDetector.attach(getActivity(), new KeyboardHeightDetector.KeyboardListener() {
                @Override
                public void onKeyboardHidden(int height) {
                    // Hiding the keyboard removes the placeholder at once; nothing here shows it
                    // again.
                    placeholderView.setVisibility(View.GONE);
                }

                @Override
                public void onKeyboardShown(int height) {
                    if (!animating) {
                        animating = true;
                        // Alpha runs from 1 to 0 over 300 ms with a linear interpolator. The last
                        // frame delivers 0, which also sets the view to GONE.
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float alpha = (float) animation.getAnimatedValue();
                                placeholderView.setAlpha(alpha);
                                if (alpha == 0) {
                                    placeholderView.setVisibility(View.GONE);
                                }
                            }
                        });
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(300);
                        animator.start();
                    }
                }
            });
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Returning null gives this page no stat page info.
        return null;
    }

    @Override
    protected void resumePresenter() {
        // presenter is null before bindListener and after onDestroy, so recommend restarts only
        // while the view is bound.
        if (presenter != null) {
            SearchRepository.getInstance().startRecommend(this, false);
        }
        super.resumePresenter();
    }

    @Override
    public void onDestroy() {
        if (resumeTime != null) {
            // The duration is the time since the most recent onResume; it is measured before the
            // base teardown.
            StatManager.getInstance().createRawEvent("1002", "603", StatManager.getEventType(true)).put("module_id", "80").put("page_id", "801").put("experiment_id", SearchRepository.getInstance().getPagerId()).put("dur", String.valueOf(System.currentTimeMillis() - resumeTime)).upload();
        }
        super.onDestroy();
        SearchRepository.getInstance().stopRecommend();
        if (getPresenter() != null && getPresenter().getErrorViewHelper() != null) {
            getPresenter().getErrorViewHelper().setClickListener(null);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // pendingShow is consumed once, so the placeholder is shown again only on the next
        // visibility after it is set.
        if (pendingShow) {
            pendingShow = false;
            placeholderView.setVisibility(View.VISIBLE);
        }
        SearchReporter.reportRecommendShown();
    }

    @Override
    public void reportEvent(int srcCardPos, ResourceDto dto, Map<String, String> map) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onItemLongClick(View view, Object dto) {

    }
}
