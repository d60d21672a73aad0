/*
 * Shows a card's resources in a HorizontalAnimationView whose RecyclerView uses a
 * NotRecycleCardItemAdapter and snaps pages with StartPagerSnapHelper. The adapter is made in the
 * constructor and wired to the list in createView. bindData2 feeds the adapter and also stores the
 * card and its resource list for exposure. When a scroll comes to rest, the listener reports the
 * visible items through the card callback, and getExposureData2 builds the same range for its
 * caller. On both paths, the item at the end of the resource list is sent on its own in a separate
 * ExposureData built with true, right away, rather than joining the shared list.
 */
package app.card.carousel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.NotRecycleCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import callback.CardItemCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalAnimationRecyclerView;
import com.nearme.play.card.base.view.HorizontalAnimationView;
import com.nearme.play.card.base.view.snap.StartPagerSnapHelper;
import com.nearme.play.card.impl.R;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalAnimationContainer extends BaseCardView {

    /**
     * Set in bindData2 from the card and read by index on both exposure paths, so those paths rely
     * on a bind having happened first.
     */
    List<ResourceDto> resourceDtos;

    HorizontalAnimationRecyclerView recyclerView;
    /**
     * Card from the last bind; the scroll listener reports nothing while it is null.
     */
    CardDto card;
    /**
     * Created in the constructor and attached to the list in createView; bindData2 replaces its
     * data and callback on each bind.
     */
    NotRecycleCardItemAdapter adapter;

    /**
     * Only setVisibleCount changes this and pushes it to the view (dp); this class never sends the
     * default of 10 to the view.
     */
    private int itemSpace = 10;

    //切换卡片滑动操作定位
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // This reports only when the list comes to rest, so one swipe reports the visible items
        // once. Despite their names, the two positions also count items that
        // are only partly visible.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            try {
                // Reads the list through the outer field rather than the callback parameter. Any
                // layout manager that is not a LinearLayoutManager means nothing is reported.
                if (HorizontalAnimationContainer.this.recyclerView.getLayoutManager() != null
                        && HorizontalAnimationContainer.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) HorizontalAnimationContainer.this.recyclerView.getLayoutManager();
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    List<ExposureData> exposureDatas = new ArrayList<>();
                    if (card != null) {
                        ExposureData exposureData = new ExposureData(null, card);
                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();

                            // The counter is bumped before use, so i - 1 is the current item.
                            // Example with first 2, last 4 and five resources: items 2 and 3 join
                            // the list, then i reaches 5, so item 4 goes out alone and the loop
                            // ends.
                            int i = firstCompletelyVisibleItemPosition;
                            while (i <= lastCompletelyVisibleItemPosition) {
                                i = i + 1;

                                // Compares i, not i - 1, with the size, so this branch is taken
                                // exactly when the current item is the last resource.
                                if (i != resourceDtos.size()) {
                                    addExposureInfo(exposureInfoList, i - 1);
                                } else {
                                    // 最后一项单独上报
                                    reportLastItemExposure(i - 1);
                                }

                            }

                        exposureData.exposureInfoList = exposureInfoList;
                        exposureDatas.add(exposureData);
                        //  上报卡片数据
                        getCardCallback().reportExposure(exposureDatas);
                    }
                }
            } catch (Exception e) {
                // Any exception from the lookups or the callback is only logged, and the shared
                // report for this scroll is not sent; a last-item report made earlier in the loop
                // has already gone out.
                Logger2.d("HorizontalAnimationContainer", "onScrollStateChanged exception = " + e);
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        }
    };

    /**
     * Pairs the resource at prePosition with its source position in the card; get throws if
     * prePosition is outside resourceDtos.
     */
    private void addExposureInfo(List<ExposureInfo> portion, int prePosition) {

        ExposureInfo ele = new ExposureInfo(resourceDtos.get(prePosition).getSrcPosInCard(), resourceDtos.get(prePosition));

        portion.add(ele);
    }

    private void reportLastItemExposure(int i) {
        List<ExposureData> exposureDatas = new ArrayList<>();
        // Built with the extra true argument, unlike the shared ExposureData, and holding just the
        // one item; it is passed to the callback at once.
        ExposureData exposureData = new ExposureData(null, card, true);
        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();

        addExposureInfo(exposureInfoList, i);

        exposureData.exposureInfoList = exposureInfoList;

        exposureDatas.add(exposureData);
        //  上报卡片数据
        getCardCallback().reportExposure(exposureDatas);

    }

    public HorizontalAnimationContainer(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        adapter = new NotRecycleCardItemAdapter(context, body, itemViewListener);

        this.body = body;
        this.itemListener = itemViewListener;

    }



    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback cardCallback) {
        this.card = cardDto;
        resourceDtos = cardDto.getResourceDtoList();

        // A null or empty list hides the card, but the adapter still receives the list and the
        // callback.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getItemView().setVisibility(View.GONE);
        } else {
            getItemView().setVisibility(View.VISIBLE);
        }

        adapter.setDataList(resourceDtos);
        adapter.setCallback(cardCallback);

    }

    @Override
    public View createView() {
        itemView = new HorizontalAnimationView(context);

        // The snap helper is created before the lookup, but it is attached only when a
        // recycler_view child exists.
        snapHelper = new StartPagerSnapHelper();
        recyclerView = itemView.findViewById(R.id.recycler_view);


        if (recyclerView != null) {
            recyclerView.setFlingScale(0.5f);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            snapHelper.attachToRecyclerView(recyclerView);

        }
        return itemView;
    }

    StartPagerSnapHelper snapHelper;

    @Override
    public ExposureData getExposureData2(Map<String, String> events, CardDto dto) {

        // These defaults put first after last, so with a layout manager that is not linear the
        // loop is skipped and the result has an empty info list.
        int firstCompletelyVisibleItemPosition = 0;
        int lastCompletelyVisibleItemPosition = -1;
        RecyclerView.LayoutManager mLayoutManagerTemp = recyclerView.getLayoutManager();

        if (mLayoutManagerTemp instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManagerTemp;
            firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }


        ExposureData exposureData = new ExposureData(events, dto);
        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();

        // 一个exposureInfo对应dtoList的一个资源位的曝光数据
        int i = firstCompletelyVisibleItemPosition;
        // The loop needs a resource list and a non-negative first position;
        // findFirstVisibleItemPosition returns -1 when nothing is laid out. With first 0, last 1
        // and two resources, item 0 is returned in the list, and item 1 is sent to the callback
        // separately and left out of the returned list.
        while (resourceDtos != null && i >= 0 && i <= lastCompletelyVisibleItemPosition) {
            i = i + 1;

            if (i != resourceDtos.size()) {
                addExposureInfo(exposureInfoList, i - 1);
            } else {
                // 最后一项单独上报
                reportLastItemExposure(i - 1);
            }

        }

        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }


    @Override
    public void onProgress(float progress) {
        // Left padding goes to the inner recycler through setRecyclerPadding, keeping the
        // recycler's other sides; the outer view is untouched.
        HorizontalAnimationView view = (HorizontalAnimationView) itemView;
        int padding = DisplayUtils.dpToPxByResources(view.getResources(), progress);
        view.setRecyclerPadding(padding, view.getRecyclerView().getPaddingTop(), view.getRecyclerView().getPaddingRight(),
                view.getRecyclerView().getPaddingBottom(), false);

    }

    @Override
    public void onProgressEnd(float progress) {
        HorizontalAnimationView view = (HorizontalAnimationView) itemView;
        // Right padding only, applied to the inner recycler; the left, top and bottom sides are
        // copied from it unchanged.
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        ((HorizontalAnimationView) itemView).setRecyclerPadding(view.getRecyclerView().getPaddingLeft(),
                view.getRecyclerView().getPaddingTop(), padding, view.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressStart(float progress) {
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        // Top padding is set on the outer view, not the recycler, unlike the left and right
        // callbacks.
        itemView.setPadding(itemView.getPaddingLeft(), padding, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }



    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Stores the value in itemSpace and passes it to the view as its item spacing. It needs
     * createView to have run, since it calls into itemView.
     */
    public void setVisibleCount(int itemSpace) {
        this.itemSpace = itemSpace;

        HorizontalAnimationView view = (HorizontalAnimationView) itemView;
        view.setItemSpace(itemSpace);
    }
}
