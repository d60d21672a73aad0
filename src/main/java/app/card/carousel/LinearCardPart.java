/*
 * Shows a card's resources as a column of item views, with touch feedback on the container, and
 * builds exposure records. createView inflates the container without a parent, hands its
 * CardLinearLayout the constructor's adapter and turns touch feedback on. bindData2 refreshes the
 * adapter and binds holders, so it needs createView to have run first. Exposure walks resourceDtos
 * against the layout's holders by index.
 */
package app.card.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.render.ViewHelper;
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

/**
 * 组件
 */

public class LinearCardPart extends BaseCardView {
    CardLinearLayout cardLayout;
    //列数
    int spanCount = 1;

    /**
     * Created once in the constructor; registered with the layout in createView and refilled by
     * each bindData2.
     */
    TransCardItemAdapter adapter;
    List<ResourceDto> resourceDtos = new ArrayList<>();

    public LinearCardPart(Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        adapter = new TransCardItemAdapter(context,body,itemListener);
        this.body = body;
        this.itemListener = itemListener;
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


    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        resourceDtos = cardDto.getResourceDtoList();
        // Data and callback reach the adapter before bindHolders so the holders bind against them.
        adapter.updateDataList(resourceDtos);
        adapter.setBindParams(callback);
        cardLayout.bindHolders(adapter);
    }

    @Override
    public View createView() {
        // With a null parent the attach flag has no effect and the inflated root is returned, but
        // it gets no layout params from its XML until a container adds it.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_linear_layout_container, null, true);
        cardLayout = itemView.findViewById(R.id.card_ly);
        cardLayout.setItems(adapter, spanCount);
        // Touch feedback is switched on once per created view, not on each bind.
        ViewHelper.setTouchFeedback(itemView,itemView,true);
        return itemView;
    }

    // 曝光类型需要具体实现
    @Override
    public ExposureData getExposureData2(Map<String,String> from,CardDto dto) {
        ExposureData exposureData = new ExposureData(from,dto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        for(int index = 0;index<resourceDtos.size();index++){

            // With a valid position, each index takes only its holder's entries, and a missing
            // holder just logs a warning.
            if(hasValidPosition()){
                if(cardLayout.getViewHolders().size() > index){
                    Logger2.info("CardPartExposure","getExposureData "+index);
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(index);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,index,cardPosition,itemPosition));
                }else{
                    Logger2.warn("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Without a valid position, each resource adds one entry from its position in the
                // card. Its holder's entries follow only when a holder exists for that index; with
                // 2 resources and 1 holder, index 1 gets only its fallback entry.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(index).getSrcPosInCard(), resourceDtos.get(index)));
                if(cardLayout.getViewHolders().size() > index){
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(index);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,index,cardPosition,itemPosition));
                }
            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }
}
