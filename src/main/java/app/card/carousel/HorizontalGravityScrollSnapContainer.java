/*
 * Shows a card's resources in a HorizontalScrollView whose QgRecyclerView uses a
 * TransCardItemAdapter and snaps items to the start edge with a QgGravityPagerSnapHelper. The
 * adapter is built in the constructor, attached in createView and fed by bindData2, which also
 * keeps the card and its resource list for exposure. When scrolling stops, the listener reports
 * every visible item, partly visible ones included, in one ExposureData through the card callback.
 * getExposureData2 builds the same range for its caller. Snap positions are forwarded to
 * snapListener only when it is non-null, and the progress callbacks set recycler or outer padding.
 */
package app.card.carousel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;
import app.util.DisplayUtils;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import callback.CardItemCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.snap.QgGravityPagerSnapHelper;
import com.nearme.play.card.base.view.snap.QgGravitySnapHelper;
import com.nearme.play.card.impl.R;
import log.Logger2;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalGravityScrollSnapContainer extends BaseCardView {

    List<ResourceDto> resourceDtos;

    QgRecyclerView recyclerView;
    CardDto card;
    TransCardItemAdapter adapter;

    private int itemSpace = 10;

    /**
     * 切换卡片滑动操作定位
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {

            try {
                // Three conditions are checked together: the list is at rest, a layout manager
                // exists, and it is a QgLinearLayoutManager. Otherwise nothing is reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && HorizontalGravityScrollSnapContainer.this.recyclerView.getLayoutManager() != null
                        && HorizontalGravityScrollSnapContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {

                    LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalGravityScrollSnapContainer.this.recyclerView.getLayoutManager();
                    // Both calls count partly visible items, so a half-shown item at either edge
                    // is reported too.
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    List<ExposureData> exposureDatas = new ArrayList<>();
                    if (card != null) {
                        ExposureData exposureData = new ExposureData(null, card);
                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();

                        // Every position from first to last inclusive goes into one list; for
                        // example, first 1 and last 3 give items 1, 2 and 3. With no items laid
                        // out, both positions are -1, so get(-1) throws and the catch below drops
                        // the report.
                        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                            addExposureInfo(exposureInfoList, i);
                        }
                        exposureData.exposureInfoList = exposureInfoList;
                        exposureDatas.add(exposureData);
                        //  上报卡片数据
                        getCardCallback().reportExposure(exposureDatas);
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, and no exposure is sent for that scroll.
                Logger2.d("cardtesting", "onScrollStateChanged exception = " + e);
            }

        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {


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


    public HorizontalGravityScrollSnapContainer(Context context, CardBody body, ItemViewListener itemViewListener) {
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
        itemView = new HorizontalScrollView(context);

        // Gravity.START aligns the snapped item to the start edge. The callback runs on each snap
        // with the snapped position, forwards it to snapListener when set, and then logs it.
        snapHelper = new QgGravityPagerSnapHelper(Gravity.START, new QgGravitySnapHelper.SnapCallback() {
            @Override
            public void onSnap(final int currentSnapPosition) {

                if (snapListener != null) {
                    snapListener.onSnap(currentSnapPosition);
                }

                Logger2.d("video_testing", " helper on Snap pos = " + currentSnapPosition);
            }
        });
        recyclerView = itemView.findViewById(R.id.recycler_view);


        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);

        }

        // The adapter above is set only when the child exists, but these two calls use
        // recyclerView unconditionally, so the layout must contain recycler_view.
        recyclerView.addOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(recyclerView);

        return itemView;
    }

    QgGravityPagerSnapHelper snapHelper;
    /**
     * Read only in the snap callback; while it is null, snaps are just logged.
     */
    private SnapListener snapListener;

    @Override
    public ExposureData getExposureData2(Map<String, String> events, CardDto dto) {
        // The defaults (0, -1) fail the range check below, so a layout manager that is not a
        // QgLinearLayoutManager yields an ExposureData whose info list is never assigned here.
        int firstCompletelyVisibleItemPosition = 0;
        int lastCompletelyVisibleItemPosition = -1;

        RecyclerView.LayoutManager mLayoutManagerTemp = recyclerView.getLayoutManager();
        if (mLayoutManagerTemp instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) mLayoutManagerTemp;
            firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }


        ExposureData exposureData = new ExposureData(events, dto);


        // The range check also skips the nothing-laid-out case, where both positions are -1. For
        // first 0 and last 2, items 0, 1 and 2 are added.
        if (firstCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition >= firstCompletelyVisibleItemPosition) {
            ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();

            // 一个exposureInfo对应dtoList的一个资源位的曝光数据
            for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                addExposureInfo(exposureInfoList, i);
            }
            exposureData.exposureInfoList = exposureInfoList;
        }

        return exposureData;
    }


    @Override
    public void onProgress(float progress) {
        HorizontalScrollView view = (HorizontalScrollView) itemView;
        // Left padding goes to the inner recycler through setRecyclerPadding, keeping the
        // recycler's other sides; the outer view is untouched.
        int padding = DisplayUtils.dpToPxByResources(view.getResources(), progress);
        view.setRecyclerPadding(padding, view.getRecyclerView().getPaddingTop(), view.getRecyclerView().getPaddingRight(),
                view.getRecyclerView().getPaddingBottom(), false);

    }

    @Override
    public void onProgressEnd(float progress) {
        HorizontalScrollView view = (HorizontalScrollView) itemView;
        // Right padding only, applied to the inner recycler; the other sides are copied from it
        // unchanged.
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        ((HorizontalScrollView) itemView).setRecyclerPadding(view.getRecyclerView().getPaddingLeft(),
                view.getRecyclerView().getPaddingTop(), padding, view.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressStart(float progress) {
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        // Top padding is set on the outer view, not the recycler, unlike the left and right
        // callbacks.
        itemView.setPadding(itemView.getPaddingLeft(), padding, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }
}
