/*
 * Lays out every resource of a card as an item view inside a wrapping flex box, and recreates all
 * item views on each bind. createView builds the flex container with spacing of 8, 16dp left
 * padding and 10dp right padding, and it must run before bindData2, which adds views to that
 * container. Exposure covers every bound resource, visible or not, using each resource's source
 * position in the card.
 */
package app.card.carousel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.FlexBoxLayout;
import com.nearme.play.card.impl.R;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlexLineCard extends BaseCardView {
    /**
     * The last bound list, never null, because bindData2 swaps in an empty list for null;
     * getExposureData2 iterates it.
     */
    private List<ResourceDto> resources = new ArrayList<>();
    private FlexBoxLayout flexLayout;

    public FlexLineCard(Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        this.body = body;
        this.itemListener = itemListener;
    }

    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        List<ResourceDto> datas = cardDto.getResourceDtoList();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.resources = datas;
        if (flexLayout != null) {
            // Old item views are removed so a rebind never stacks items from an earlier card.
            flexLayout.removeAllViews();
        }
        for (int i = 0; i < datas.size(); i++) {
            // Each item gets a fresh CardItem from the body, and its view is created and bound
            // through the item listener, with the loop index as its position.
            CardItem cardItem = body.getCardItem();
            View itemView = itemListener.onCreateItemView(cardItem, i);
            itemListener.onBindItemView(cardItem, itemView, i, datas.get(i), callback);
            flexLayout.addView(itemView);
        }
    }

    @Override
    public View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_new_line_container, null);
        flexLayout = itemView.findViewById(R.id.new_line_container);
        Resources resources = context.getResources();
        int marginLeft = DisplayUtils.dpToPxByResources(resources, 16.0f);
        // Spacing is passed as a raw 8, not converted with dpToPx like the padding values.
        flexLayout.setHorizontalSpace(8);
        flexLayout.setVerticalSpace(8);
        int start = marginLeft;
        int end = DisplayUtils.dpToPxByResources(resources, 10.0f);
        flexLayout.setPadding(start, 0, end, 0);
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> targetMap, CardDto cardDto) {
        ExposureData exposureData = new ExposureData(targetMap, cardDto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            exposureInfoList.add(new ExposureInfo(resources.get(i).getSrcPosInCard(), resources.get(i)));
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }

    @Override
    public void onProgress(float progress) {
        // nothing to do
    }

    @Override
    public void onProgressStart(float progress) {
        // Progress is taken as dp for the top padding only; the left, right and bottom padding
        // stay unchanged.
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }

    @Override
    public void onAttach() {

    }

}
