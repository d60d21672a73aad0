/*
 * Shows a fixed set of recommended games in a horizontal frame whose item holders are filled from
 * an adapter. The constructor creates the adapter. createView inflates the layout against the
 * body's layout and hands the adapter and the card's position to the frame. bindData2 pushes the
 * resource list into the adapter and asks the frame to bind its holders. Exposure data is gathered
 * item by item from the frame's view holders.
 */
package app.card.carousel;

import android.view.LayoutInflater;
import android.view.View;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import log.Logger2;
import app.util.DisplayUtils;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.BaseHorizontalCardFrameLayout;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreeGameRecommendCard extends BaseCardView {
    /**
     * Card position given at construction and passed to the frame in createView.
     */
    private int position;

    VerticalTransCardItemAdapter adapter;
    List<ResourceDto> resourceDtos = new ArrayList<>();

    BaseHorizontalCardFrameLayout cardFrame;

    public ThreeGameRecommendCard(
            android.content.Context context, CardBody body, ItemViewListener itemListener, int position) {
        super(context);
        this.adapter = new VerticalTransCardItemAdapter(context, body, itemListener);
        this.body = body;
        this.itemListener = itemListener;
        this.position = position;
    }

    /**
     * Each progress callback converts dp to pixels and replaces one padding side: left here, top
     * in onProgressStart, right in onProgressEnd.
     */
    @Override
    public void onProgress(float progress) {
        this.itemView.setPadding(
                DisplayUtils.dpToPxByResources(this.itemView.getResources(), progress),
                this.itemView.getPaddingTop(),
                this.itemView.getPaddingRight(),
                this.itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        this.itemView.setPadding(
                this.itemView.getPaddingLeft(),
                DisplayUtils.dpToPxByResources(this.itemView.getResources(), progress),
                this.itemView.getPaddingRight(),
                this.itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        this.itemView.setPadding(
                this.itemView.getPaddingLeft(),
                this.itemView.getPaddingTop(),
                DisplayUtils.dpToPxByResources(this.itemView.getResources(), progress),
                this.itemView.getPaddingBottom());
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

    @Override
    public void bindData2(CardViewHolder viewHolder, CardDto cardDto, CardItemCallback itemCallback) {
        // Must run after createView, since cardFrame is created there.
        this.resourceDtos = cardDto.getResourceDtoList();
        adapter.updateDataList(resourceDtos);
        adapter.setBindParams(itemCallback);
        // The frame binds its holders from the adapter only after the data and callback are in
        // place.
        cardFrame.bindHolders(adapter);
    }

    @Override
    public View createView() {
        // Inflates against the body's layout so layout params apply, without attaching the view to
        // it.
        itemView = LayoutInflater.from(context).inflate(R.layout.three_game_recommend_layout_container, body.getLayout(), false);
        cardFrame = itemView.findViewById(R.id.card_component_content);
        cardFrame.setItems(adapter, position);
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> page, CardDto cardDto) {
        ExposureData exposureData = new ExposureData(page, cardDto);
        List<ExposureInfo> exposeInfoList = new ArrayList<>();
        int size = resourceDtos.size();
        for (int i = 0; i < size; i++) {
            // When hasValidPosition() holds, each item's exposures come only from its holder,
            // which receives cardPosition and itemPosition. A missing holder is logged and the
            // item skipped.
            if (hasValidPosition()) {
                if (cardFrame.getViewHolders().size() > i) {
                    Logger2.info("CardPartExposure", "getExposureData " + i);
                    exposeInfoList.addAll(cardFrame.getViewHolders().get(i)
                            .getCardItem().getExposureData(cardDto, i, cardPosition, itemPosition));
                } else {
                    Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                }
            } else {
                // Otherwise a base entry with the resource's source position goes in before the
                // holder's own entries.
                ResourceDto resourceDto = resourceDtos.get(i);
                exposeInfoList.add(new ExposureInfo(resourceDto.getSrcPosInCard(), resourceDto));
                exposeInfoList.addAll(cardFrame.getViewHolders().get(i)
                        .getCardItem().getExposureData(cardDto, i, cardPosition, itemPosition));
            }
        }
        exposureData.exposureInfoList = exposeInfoList;
        return exposureData;
    }

}
