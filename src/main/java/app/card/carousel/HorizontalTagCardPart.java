/*
 * Shows a card's resources in a horizontal tag frame layout and builds exposure records for them.
 * createView inflates the container and sets the holders' top margin and column count. bindData2
 * fills the adapter, binds holders and fixes the dto's bottom margin at 8. Exposure reads
 * resourceDtos and the layout's holders, so it reflects the most recent bind.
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
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.BaseHorizontalTagCardFrameLayout;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

/**
 * 组件
 */

public class HorizontalTagCardPart extends BaseCardView {
    BaseHorizontalTagCardFrameLayout cardLayout;
    //列数
    int spanCount = 1;
    int marginTop = 0;

    VerticalTransCardItemAdapter adapter;
    /**
     * Empty until the first bind, so exposure requested before then returns no entries.
     */
    List<ResourceDto> resourceDtos = new ArrayList<>();

    public HorizontalTagCardPart(Context context, CardBody body, ItemViewListener itemListener, int spanCount, int marginTop) {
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
        // The adapter gets the new list and callback before bindHolders so the holders see both.
        adapter.updateDataList(resourceDtos);
        adapter.setBindParams(callback);
        cardDto.isNeedPressedAnimation();
        cardLayout.bindHolders(adapter);
        // The dto's bottom margin is set to 8 on every bind, whatever the card's place.
        cardDto.setBodyMarginBottom(8);
    }


    @Override
    public View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_horizontal_tag_container,body.getLayout(), false);
        cardLayout = itemView.findViewById(R.id.card_component_content);
        // Margin and column count are constructor values, fixed for this view.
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
            // With a valid position, each index takes its holder's entries. With 2 resources and 1
            // holder, index 0 contributes and index 1 only logs a warning.
            if(hasValidPosition()){
                if(cardLayout.getViewHolders().size() > index){
                    Logger2.info("CardPartExposure","getExposureData "+index);
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(index);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,index,cardPosition,itemPosition));
                }else{
                    Logger2.warn("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Without a valid position, a fallback entry from the resource's position in the
                // card is added, followed by the holder's entries. The unchecked get(index)
                // requires a holder for every resource index.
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
        // Left padding only, set from progress converted from dp.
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


    /**
     * Attach, detach and destroy hooks do nothing here.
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
