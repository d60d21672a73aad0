/*
 * Shows a card's resources in a HorizontalNewScrollView whose QgCardRecyclerView uses a
 * TransCardItemAdapter, with item spacing set to 8 in createView. bindData2 stores the card and
 * its resource list and feeds the adapter. When scrolling stops, the scroll listener reads the
 * visible range from a linear or grid layout manager and reports one ExposureData for it.
 * getExposureData2 covers the same range for its caller. When hasValidPosition() is true, it asks
 * each item's view holder for exposure data; otherwise it builds one ExposureInfo per resource.
 * The progress callbacks set recycler or outer padding.
 */
package app.card.carousel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import callback.CardItemCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalNewScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import log.Logger2;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalNewScrollContainer extends BaseCardView {

    List<ResourceDto> resourceDtos;

    QgCardRecyclerView recyclerView;
    CardDto card;
    TransCardItemAdapter adapter;

    /**
     * createView overwrites this with 8 through setItemSpace6, so the default 10 is never sent to
     * the view.
     */
    private int itemSpace = 10;

    /**
     * 切换卡片滑动操作定位
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {

        // This reports only when the list comes to rest. Both layout managers are read as
        // LinearLayoutManager, which GridLayoutManager extends. Any other manager leaves both
        // positions at -1.
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            try {
                int firstCompletelyVisibleItemPosition = -1;
                int lastCompletelyVisibleItemPosition = -1;

                // QgLinearLayoutManager is tested first; the grid branch runs only for a
                // GridLayoutManager that is not one.
                if (HorizontalNewScrollContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalNewScrollContainer.this.recyclerView.getLayoutManager();
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if (HorizontalNewScrollContainer.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (GridLayoutManager) HorizontalNewScrollContainer.this.recyclerView.getLayoutManager();
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Both positions must be non-negative. For example, nothing laid out gives -1 and
                // no report, while first 0 and last 2 report items 0, 1 and 2.
                if (firstCompletelyVisibleItemPosition > -1 && lastCompletelyVisibleItemPosition > -1) {

                    List<ExposureData> exposureDatas = new ArrayList<>();
                    if (card != null) {
                        ExposureData exposureData = new ExposureData(null, card);
                        List<ExposureInfo> exposureInfoList = new ArrayList<>();

                        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                            // Builds each info straight from the resource list, never through a
                            // view holder, unlike getExposureData2.
                            exposureInfoList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
                        }
                        exposureData.exposureInfoList = exposureInfoList;
                        exposureDatas.add(exposureData);
                        //  上报卡片数据
                        getCardCallback().reportExposure(exposureDatas);

                    }
                }
            } catch (Exception e) {
                // Failures, such as an index outside resourceDtos, are only logged, and no
                // exposure is sent for that scroll.
                Logger2.d("cardtesting", "onScrollStateChanged exception = " + e);
            }

        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {


        }
    };


    public HorizontalNewScrollContainer(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        adapter = new TransCardItemAdapter(context, body, itemViewListener);

        this.body = body;
        this.itemListener = itemViewListener;
    }



    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback cardCallback) {
        this.card = cardDto;
        resourceDtos = cardDto.getResourceDtoList();

        // A null or empty list hides the card, but the adapter is still given the list and the
        // callback.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getItemView().setVisibility(View.GONE);
        } else {
            getItemView().setVisibility(View.VISIBLE);
        }

        adapter.setDataList(resourceDtos);
        adapter.setBindParams(cardCallback);
    }

    @Override
    public View createView() {
        itemView = new HorizontalNewScrollView(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);

        }
        // Must run after itemView is assigned, because setItemSpace6 casts itemView and calls into
        // it. The next line also uses recyclerView without a null check, so the layout must
        // contain recycler_view.
        this.setItemSpace6(8);
        recyclerView.addOnScrollListener(scrollListener);

        return itemView;
    }


    @Override
    public ExposureData getExposureData2(Map<String, String> events, CardDto dto) {
        // The defaults (0, -1) leave the loop empty when the layout manager is neither a
        // QgLinearLayoutManager nor a GridLayoutManager.
        int firstCompletelyVisibleItemPosition = 0;
        int lastCompletelyVisibleItemPosition = -1;

        RecyclerView.LayoutManager mLayoutManagerTemp = recyclerView.getLayoutManager();
        if (mLayoutManagerTemp instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) mLayoutManagerTemp;
            firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (mLayoutManagerTemp instanceof GridLayoutManager) {
            // Looks the layout manager up again instead of using mLayoutManagerTemp; the grid type
            // extends LinearLayoutManager, so the same calls apply.
            LinearLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }


        ExposureData exposureData = new ExposureData(events, dto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();

        // 一个exposureInfo对应dtoList的一个资源位的曝光数据
        for (int childIndex = Math.max(firstCompletelyVisibleItemPosition, 0); childIndex <= lastCompletelyVisibleItemPosition; childIndex++) {

            // If a position has no attached holder of the expected type,
            // findViewHolderForAdapterPosition gives null or another holder, and that position
            // adds nothing to the list.
            if (hasValidPosition()) {
                // realIndex is the adapter position of the item, equal to childIndex, and this
                // position is what the holder lookup below receives.
                int realIndex = childIndex;

                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(realIndex);

                if (holder instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder transCardItemViewHolder =
                            (TransCardItemAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(realIndex);

                    if (transCardItemViewHolder != null) {
                        Logger2.d("CardPartExposure", "getExposureData ItemPosition= " + childIndex);
                        // The item's own getExposureData may add several infos. It receives the
                        // dto, the child index, and the inherited cardPosition and itemPosition
                        // values.
                        exposureInfoList.addAll(transCardItemViewHolder.getCardItem().getExposureData(dto, childIndex, cardPosition, itemPosition));
                    } else {
                        Logger2.e("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // This fallback indexes resourceDtos directly, with no catch, so a null list or an
                // index past its end throws to the caller.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(childIndex).getSrcPosInCard(), resourceDtos.get(childIndex)));

            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }


    @Override
    public void onProgress(float progress) {
        HorizontalNewScrollView view = (HorizontalNewScrollView) itemView;
        // Left padding goes to the inner recycler through setRecyclerPadding, keeping the
        // recycler's other sides; the outer view is untouched.
        int padding = DisplayUtils.dpToPxByResources(view.getResources(), progress);
        view.setRecyclerPadding(padding, view.getRecyclerView().getPaddingTop(), view.getRecyclerView().getPaddingRight(),
                view.getRecyclerView().getPaddingBottom(), false);

    }

    @Override
    public void onProgressEnd(float progress) {
        HorizontalNewScrollView view = (HorizontalNewScrollView) itemView;
        // Right padding only, applied to the inner recycler; the other sides are copied from it
        // unchanged.
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        ((HorizontalNewScrollView) itemView).setRecyclerPadding(view.getRecyclerView().getPaddingLeft(),
                view.getRecyclerView().getPaddingTop(), padding, view.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressStart(float progress) {
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        // Top padding is set on the outer view, not the recycler, unlike the left and right
        // callbacks.
        itemView.setPadding(itemView.getPaddingLeft(), padding, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    /**
     * Stores the spacing and passes it to the view. itemView must already be a
     * HorizontalNewScrollView, so this works only once createView has assigned it.
     */
    public void setItemSpace6(int itemSpace) {
        this.itemSpace = itemSpace;

        HorizontalNewScrollView view = (HorizontalNewScrollView) itemView;
        view.setItemSpace(itemSpace);
    }
}
