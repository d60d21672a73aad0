/*
 * Renders a card's resources through a VerticalTransCardItemAdapter inside a CardFrameLayout whose
 * root is a shadow card view. Corners, shadows and bottom padding are shaped by whether the card
 * is the last one in a multi-card group. createView inflates the layout and registers the adapter
 * with the frame layout using layoutType 1. bindData2 then updates the adapter, styles the shadow
 * view and finally binds the holders. Exposure either lists each resource plus its holder's item
 * exposure, or only the holders' item exposure, depending on hasValidPosition.
 */
package app.card.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardFrameLayout;
import com.nearme.play.card.impl.R;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.render.ViewHelper;
import app.util.DisplayUtils;
import log.Logger2;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplitLinearCard extends BaseCardView {
    CardFrameLayout frameLayout;
    VerticalTransCardItemAdapter adapter;
    /**
     * Read only once, in createView, when the adapter is registered with the frame layout.
     */
    int layoutType = 1;
    List<ResourceDto> resources = new ArrayList<>();

    public SplitLinearCard(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        adapter = new VerticalTransCardItemAdapter(context, body, itemViewListener);
        this.body = body;
        this.itemListener = itemViewListener;
    }

    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        resources = cardDto.getResourceDtoList();
        adapter.updateDataList(resources);
        adapter.setBindParams(callback);
        // The cast assumes the root of the inflated layout is the shadow card view.
        COUIShadowCardView shadowCardView = (COUIShadowCardView) itemView;
        int radius = DisplayUtils.dpToPxByResources(context.getResources(), 16.0f);
        // A card that is not last loses its bottom corners, bottom shadow, bottom padding and body
        // bottom margin, so it joins the card below. The last card gets 16dp bottom corners, 8dp
        // bottom padding and a body bottom margin of 8.
        if (!cardDto.isLastInMultCard()) {
            shadowCardView.setPadding(0, 0, 0, 0);
            shadowCardView.setCardBLCornerRadius(0);
            shadowCardView.setCardBRCornerRadius(0);
            shadowCardView.setHideBottomShadow(true);
            cardDto.setBodyMarginBottom(0);
        } else {
            shadowCardView.setPadding(0, 0, 0, DisplayUtils.dpToPxByResources(context.getResources(), 8.0f));
            shadowCardView.setCardBLCornerRadius(radius);
            shadowCardView.setCardBRCornerRadius(radius);
            shadowCardView.setHideBottomShadow(false);
            cardDto.setBodyMarginBottom(8);
        }
        // Both branches end with a square, unshadowed top edge, so the card sits flush under
        // whatever precedes it.
        shadowCardView.setHideTopShadow(true);
        shadowCardView.setCardTLCornerRadius(0);
        shadowCardView.setCardTRCornerRadius(0);
        // A card alone in its group gets the plain style; otherwise the style is chosen using the
        // card DTO.
        if (cardDto.getMultCardtotalCount() == 1) {
            ViewHelper.applyStyle(body.getLayout(), body.getLayout(), false);
        } else {
            ViewHelper.applyStyleForCard(body.getLayout(), cardDto);
        }
        // Holders are bound last, after the adapter has the new data and callback and the view has
        // been styled.
        frameLayout.bindHolders(adapter);
    }


    @Override
    public void onAttach() {

    }

    @Override
    public void onDestroy4() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_split_linear_layout_container, body.getLayout(), false);
        frameLayout = itemView.findViewById(R.id.card_component_content);
        frameLayout.setItems(adapter, layoutType);
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> targetMap, CardDto cardDto) {
        ExposureData data = new ExposureData(targetMap, cardDto);
        List<ExposureInfo> list = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            // Without a valid position, each resource adds its own info plus its holder's item
            // exposure. This branch indexes holders directly, so it needs one holder per resource.
            if (!hasValidPosition()) {
                list.add(new ExposureInfo(resources.get(i).getSrcPosInCard(), resources.get(i)));
                list.addAll(frameLayout.getViewHolders().get(i).getCardItem().getExposureData(cardDto, i, cardPosition, itemPosition));
            } else {
                // With a valid position, missing holders are skipped with a warning; for example,
                // 3 resources and 2 holders yield exposure for indices 0 and 1 only.
                if (frameLayout.getViewHolders().size() > i) {
                    Logger2.d("CardPartExposure", "getExposureData " + i);
                    list.addAll(frameLayout.getViewHolders().get(i).getCardItem().getExposureData(cardDto, i, cardPosition, itemPosition));
                } else {
                    Logger2.w("CardPartExposure", "TransCardItemViewHolder is null");
                }
            }
        }
        data.exposureInfoList = list;
        return data;
    }

    @Override
    public void onProgress(float progress) {
        // Progress is taken as dp for the left padding only.
        itemView.setPadding(DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        // Same dp conversion, applied to the right padding only.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingBottom());

    }

    @Override
    public void onProgressStart(float progress) {
        // Same dp conversion, applied to the top padding only.
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());

    }
}
