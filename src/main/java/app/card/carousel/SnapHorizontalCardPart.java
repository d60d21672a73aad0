/*
 * Shows a horizontally scrolling, snapping row of resource items inside a card and reports which
 * items are on screen for exposure tracking. The constructor builds the item adapter. createView
 * inflates the layout and wires the recycler view to that adapter, the snap helper and the scroll
 * listener. bindData2 then stores the card and its resource list and hands the list to the
 * adapter. Both exposure paths read those stored fields: the scroll listener reports when a scroll
 * settles, and getExposureData2 answers on demand. The three progress callbacks turn a dp value
 * into top, left or right padding.
 */
package app.card.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import log.Logger2;
import app.util.DisplayUtils;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.snap.QgPagerSnapHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横版吸附卡片.
 *
 */
public class SnapHorizontalCardPart extends BaseCardView {

    /**
     * Looked up from the inflated layout in createView, so it is unset until createView has run.
     */
    QgRecyclerView recyclerView;
    /**
     * Created in the constructor so that it already exists when createView attaches it to the
     * recycler view.
     */
    TransCardItemAdapter adapter;
    QgPagerSnapHelper snapHelper;
    /**
     * Last bound resources, indexed by adapter position when exposure entries are built.
     */
    List<ResourceDto> resourceDtoList;
    /**
     * 更新 recycleview item 的间距
     */
    private int itemSpace = 10;
    /**
     * Card last passed to bindData2; the scroll listener reports nothing while it is null.
     */
    CardDto cardDto;

    public SnapHorizontalCardPart(@NonNull Context context, CardBody part, ItemViewListener itemViewListener) {
        super(context);
        adapter = new TransCardItemAdapter(context, part, itemViewListener);
        this.body = part;
        this.itemListener = itemViewListener;
    }

    /**
     * Pairs the resource at adapter position i with its own position in the card, so i must be a
     * valid index into resourceDtoList.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfoList, int i) {
        exposureInfoList.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
    }

    @Override
    public void bindData2(CardViewHolder holder, CardDto data, CardItemCallback parent) {
        this.cardDto = data;
        List<ResourceDto> resourceDtos = data.getResourceDtoList();
        this.resourceDtoList = resourceDtos;

        // A null or empty list hides the whole card, but the list is still passed on to the
        // adapter below.
        if (resourceDtos != null && resourceDtos.size() != 0) {
            getItemView().setVisibility(View.VISIBLE);
        } else {
            getItemView().setVisibility(View.GONE);
        }

        adapter.setDataList(resourceDtos);

        adapter.setBindParams(parent);
    }

    @Override
    public View createView() {
        // The body's layout supplies the parent for layout parameters, while the false flag keeps
        // the view unattached so the caller can add it.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_horizontal_sanp_layout_container, body.getLayout(), false);
        snapHelper = new QgPagerSnapHelper();
        recyclerView = itemView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        // The snap helper is attached after the adapter and scroll listener are in place on the
        // same recycler view.
        snapHelper.attachToRecyclerView(recyclerView);
        itemView.setBackground(null);
        return itemView;
    }

    /**
     * Casts the root view, so this only works after createView and only when the inflated root is
     * a HorizontalScrollView.
     */
    public void setItemSpace4(int space) {
        itemSpace = space;
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView;
        horizontalScrollView.setItemSpace(space);
    }

    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            // Reports only once scrolling comes to rest, giving one exposure report per settled
            // scroll instead of one per frame.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            try {
                int firstCompletelyVisibleItemPosition;
                int lastCompletelyVisibleItemPosition;
                if (SnapHorizontalCardPart.this.recyclerView.getLayoutManager() == null) {
                    return;
                }
                // Only a QgLinearLayoutManager provides the visible range; any other layout
                // manager skips reporting.
                if (SnapHorizontalCardPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) SnapHorizontalCardPart.this.recyclerView.getLayoutManager();
                    firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                } else {
                    return;
                }

                List<ExposureData> dataList = new ArrayList<>();

                if (SnapHorizontalCardPart.this.cardDto != null) {
                    // No extra map is available here, unlike the map the caller passes into
                    // getExposureData2.
                    ExposureData exposureData = new ExposureData(null, SnapHorizontalCardPart.this.cardDto);
                    ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                    // The range is inclusive at both ends, so visible positions 2 to 4 add three
                    // entries.
                    for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                        addExposureInfo(exposureInfoList, i);
                    }
                    exposureData.exposureInfoList = exposureInfoList;
                    dataList.add(exposureData);
                    SnapHorizontalCardPart.this.getCardCallback().reportExposure(dataList);
                }

            } catch (Exception e) {
                // Any failure, such as a position outside the bound list, is only logged, so a
                // reporting problem never disrupts scrolling.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }

        }
    };

    @Override
    public ExposureData getExposureData2(Map<String, String> extMap, CardDto cardDto) {
        // The defaults 0 and -1 make the loop below run zero times when the layout manager is not
        // linear, which yields an empty exposure list.
        int firstCompletelyVisibleItemPosition = 0;
        int lastCompletelyVisibleItemPosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstCompletelyVisibleItemPosition =
                    linearLayoutManager.findFirstVisibleItemPosition();
            lastCompletelyVisibleItemPosition =
                    linearLayoutManager.findLastVisibleItemPosition();
        }
        final ExposureData exposureData = new ExposureData(extMap, cardDto);

        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Clamps a negative first position to 0. If both positions are -1, the start becomes 0
        // while the end stays -1, so nothing is added.
        for (int i = Math.max(firstCompletelyVisibleItemPosition, 0);
             i <= lastCompletelyVisibleItemPosition; ++i) {
            addExposureInfo(exposureInfoList, i);
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }

    @Override
    public void onProgressStart(float progress) {
        // Converts progress from dp to pixels and uses it as the root view's top padding, keeping
        // the other three sides.
        itemView.setPadding(itemView.getPaddingLeft(),
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgress(float progress) {
        // Uses the converted progress as the inner recycler view's left padding, keeping its
        // current top, right and bottom padding.
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView;
        horizontalScrollView.setRecyclerPadding(
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            horizontalScrollView.getRecyclerView().getPaddingTop(),
            horizontalScrollView.getRecyclerView().getPaddingRight(),
            horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressEnd(float progress) {
        // Same as onProgress, but the converted value replaces the right padding instead of the
        // left.
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView;
        horizontalScrollView.setRecyclerPadding(
            horizontalScrollView.getRecyclerView().getPaddingLeft(),
            horizontalScrollView.getRecyclerView().getPaddingTop(),
            DisplayUtils.dpToPxByResources(itemView.getResources(), progress),
            horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
    }


    /**
     * Attach, detach and destroy need no work for this card.
     */
    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }
}
