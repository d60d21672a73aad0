/*
 * Shows a card's resources as a linear grid with a configurable column count and builds exposure
 * records. A flag can force exposure to come from the item holders. createView inflates the
 * container and gives its CardLinearLayout the adapter and spanCount; bindData2 refreshes the
 * adapter and binds holders. spanCount reaches the layout only in createView, so setSpanCount must
 * be called before createView to take effect.
 */
package app.card.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardLinearLayout;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

public class ToggleLinearCardPart extends BaseCardView {
    CardLinearLayout cardLayout;
    //列数
    int spanCount = 1;

    TransCardItemAdapter adapter;
    List<ResourceDto> resourceDtos = new ArrayList<>();
    /**
     * When true, getExposureData2 takes the holder path even without a valid position.
     */
    private Boolean skipExposure = Boolean.FALSE;

    public ToggleLinearCardPart(Context context, CardBody body, ItemViewListener itemListener, int spanCount) {
        super(context);
        adapter = new TransCardItemAdapter(context, body, itemListener);
        this.body = body;
        this.itemListener = itemListener;
        this.spanCount = spanCount;
    }

    @Override
    public void onProgress(float progress) {
        // Left padding only, set from progress converted from dp.
        this.itemView.setPadding(DisplayUtils.dpToPxByResources(this.itemView.getResources(), progress), this.itemView.getPaddingTop(), this.itemView.getPaddingRight(), this.itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        // Right side only.
        this.itemView.setPadding(this.itemView.getPaddingLeft(), this.itemView.getPaddingTop(), DisplayUtils.dpToPxByResources(this.itemView.getResources(), progress), this.itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        // Top side only.
        this.itemView.setPadding(this.itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(this.itemView.getResources(), progress), this.itemView.getPaddingRight(), this.itemView.getPaddingBottom());
    }

    /**
     * Attach, detach and destroy hooks do nothing.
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

    /**
     * Stores the count for the next createView; the existing layout is not updated here.
     */
    public void setSpanCount(int spanCount, boolean isHDSource) {
        this.spanCount = spanCount;
    }

    public void setSkipExposure(Boolean value) {
        this.skipExposure = value;
    }

    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        this.resourceDtos = cardDto.getResourceDtoList();
        // The adapter gets the new list and callback before bindHolders so the holders bind
        // against them.
        this.adapter.updateDataList(this.resourceDtos);
        this.adapter.setBindParams(callback);
        this.cardLayout.bindHolders(this.adapter);
    }

    @Override
    public View createView() {
        // With a null parent the root is returned unattached and without layout params from its
        // XML.
        this.itemView = LayoutInflater.from(this.context).inflate(R.layout.card_linear_layout_container, null, true);
        this.cardLayout = (CardLinearLayout) this.itemView.findViewById(R.id.card_ly);
        this.cardLayout.setItems(this.adapter, this.spanCount);
        return this.itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> from, CardDto dto) {
        ExposureData exposureData = new ExposureData(from, dto);
        List<ExposureInfo> exposureInfoList = new ArrayList();
        for (int index = 0; index < this.resourceDtos.size(); index++) {
            // Either a valid position or the skip flag routes an index to its holder's entries.
            // The fallback entry built from the resource's position in the card is used only when
            // both are false.
            if (hasValidPosition() || this.skipExposure.booleanValue()) {
                // Indices past the last holder log a warning and add nothing; for example, 3
                // resources with 2 holders give entries for indices 0 and 1 only.
                if (this.cardLayout.getViewHolders().size() > index) {
                    Logger2.info("CardPartExposure", "getExposureData " + index);
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = this.cardLayout.getViewHolders().get(index);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto, index, this.cardPosition, this.itemPosition));
                } else {
                    Logger2.warn("CardPartExposure", "TransCardItemViewHolder is null");
                }
            } else {
                exposureInfoList.add(new ExposureInfo(this.resourceDtos.get(index).getSrcPosInCard(), this.resourceDtos.get(index)));
            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }
}
