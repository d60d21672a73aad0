/*
 * Shows a card's resources in a horizontal frame layout that may be one of several parts of a
 * multi-card group. It styles corners and shadows by the part's place in that group and builds
 * exposure records. createView inflates the container and sets the holders' top margin and column
 * count. bindData2 fills the adapter, restyles the root and the body layout, then binds holders.
 * bindData2 casts the root to COUIShadowCardView, so the inflated layout's root must be that type
 * or the cast throws.
 */
package app.card.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.render.ViewHelper;
import app.util.DisplayUtils;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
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

import log.Logger2;

/**
 * 组件
 */

public class HorizontalCardPart extends BaseCardView {
    BaseHorizontalCardFrameLayout cardLayout;
    //列数
    int spanCount = 1;
    /**
     * Top margin for each view holder, applied in createView and set only through the constructor.
     */
    int marginTop = 0;

    VerticalTransCardItemAdapter adapter;
    List<ResourceDto> resourceDtos = new ArrayList<>();

    public HorizontalCardPart(Context context, CardBody body, ItemViewListener itemListener, int spanCount, int marginTop) {
        super(context);
        adapter = new VerticalTransCardItemAdapter(context,body,itemListener);
        this.body = body;
        this.itemListener = itemListener;
        this.spanCount = spanCount;
        this.marginTop = marginTop;
    }


    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        resourceDtos = cardDto.getResourceDtoList();
        adapter.updateDataList(resourceDtos);
        adapter.setBindParams(callback);
        // Corner style is applied on every bind because it depends on the bound dto, and the same
        // view can receive a card at a different place in the group.
        applyCornerStyle(cardDto,(COUIShadowCardView) itemView);
        // Touch handling changes only when the card wants no pressed animation. A card alone in
        // its group (total count 1) gets touch feedback turned off on the body layout; any other
        // count gets the card's own style applied.
        if(!cardDto.isNeedPressedAnimation()){
            if(cardDto.getMultCardtotalCount()==1){
                ViewHelper.setTouchFeedback(body.getLayout(),body.getLayout(),false);
            }else{
                ViewHelper.applyDtoStyle(body.getLayout(),cardDto);
            }
        }
        cardLayout.bindHolders(adapter);
    }

    /**
     * Top corners are always square and the top shadow is hidden. Only the last part in the group
     * gets 16dp bottom corners, a visible bottom shadow and a bottom margin of 8. Every other part
     * gets square bottom corners, no bottom shadow and margin 0, so stacked parts meet without a
     * gap. The margin is written into the dto itself.
     */
    private void applyCornerStyle(CardDto cardDto, COUIShadowCardView card) {
        if(!cardDto.isLastInMultCard()){
            card.setCardBLCornerRadius(0);
            card.setCardBRCornerRadius(0);
            card.setHideBottomShadow(true);
            cardDto.setBodyMarginBottom(0);
        }else{
            card.setCardBLCornerRadius(DisplayUtils.dpToPxByResources(context.getResources(),16));
            card.setCardBRCornerRadius(DisplayUtils.dpToPxByResources(context.getResources(),16));
            card.setHideBottomShadow(false);
            cardDto.setBodyMarginBottom(8);
        }
        card.setHideTopShadow(true);
        card.setCardTLCornerRadius(0);
        card.setCardTRCornerRadius(0);

    }

    @Override
    public View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_horizontal_layout_container,body.getLayout(), false);
        cardLayout = itemView.findViewById(R.id.card_component_content);
        // Margin and column count both come from the constructor, so they are fixed for this view.
        cardLayout.setViewHolderMarginTop(marginTop);
        cardLayout.setItems(adapter, spanCount);
        return itemView;
    }

    // 曝光类型需要具体实现
    @Override
    public ExposureData getExposureData2(Map<String,String> from,CardDto dto) {
        ExposureData exposureData = new ExposureData(from,dto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        for(int index = 0;index<resourceDtos.size();index++){
            // With a valid position, entries come only from the holder at each index; indices past
            // the last holder log a warning and add nothing.
            if(hasValidPosition()){
                if(cardLayout.getViewHolders().size() > index){
                    Logger2.info("CardPartExposure","getExposureData "+index);
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(index);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,index,cardPosition,itemPosition));
                }else{
                    Logger2.warn("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Without a valid position, each resource gets an entry from its position in the
                // card, and its holder's entries are appended too. Because get(index) here has no
                // size check, the layout must hold a holder for every resource; for example, 3
                // resources need at least 3 holders.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(index).getSrcPosInCard(), resourceDtos.get(index)));
                TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(index);
                exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,index,cardPosition,itemPosition));
            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }

    @Override
    public void onProgress(float progress) {
        // Left padding only, set from progress in dp.
        itemView.setPadding(DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        // Right side only.
        itemView.setPadding(itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        // Top side only.
        itemView.setPadding(itemView.getPaddingLeft(),
                DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    @Override
    public void onAttach() {

    }
}
