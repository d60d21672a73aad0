/*
 * Shows a card's resources in a vertical card layout with a given column count and builds exposure
 * records. createView inflates the container against the body's layout and gives its
 * VerticalCardLinearLayout the adapter and spanCount. bindData2 refreshes the adapter and binds
 * holders, so createView must come first. Exposure pairs resourceDtos with the layout's holders by
 * index.
 */
package app.card.carousel;

import android.annotation.SuppressLint;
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
import com.nearme.play.card.base.view.VerticalCardLinearLayout;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

public class VerticalCardPart extends BaseCardView {
    VerticalCardLinearLayout cardLayout;

    //列数
    int spanCount = 1;

    /**
     * Built once in the constructor; createView registers it with the layout, and each bindData2
     * replaces its data.
     */
    VerticalTransCardItemAdapter adapter;
    /**
     * Empty until the first bind, so exposure before then yields no entries.
     */
    List<ResourceDto> resourceDtos = new ArrayList<>();

    public VerticalCardPart(Context context, CardBody body, ItemViewListener itemListener,int spanCount) {
        super(context);
        adapter = new VerticalTransCardItemAdapter(context,body,itemListener);
        this.body = body;
        this.itemListener = itemListener;
        this.spanCount = spanCount;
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
        // The list and callback go to the adapter before bindHolders so the holders bind against
        // them.
        adapter.updateDataList(resourceDtos);
        adapter.setBindParams(callback);
        cardLayout.bindHolders(adapter);
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView() {
        // Passing the body's layout as parent without attaching gives the root layout params while
        // leaving placement to the caller.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_vertical_layout_container,body.getLayout(), false);
        cardLayout = itemView.findViewById(R.id.card_component_content);
        cardLayout.setItems(adapter, spanCount);
        return itemView;
    }

    // 曝光类型需要具体实现
    @Override
    public ExposureData getExposureData2(Map<String,String> from,CardDto dto) {
        // The record starts from the caller's map and the card dto; only its entry list is filled
        // in here.
        ExposureData exposureData = new ExposureData(from,dto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // One pass per resource, with i used both to pick the holder and as the index passed to
        // the holder's card item.
        for(int i = 0;i<resourceDtos.size();i++){
            // With a valid position, only holder entries are used. With 3 resources and 2 holders,
            // indices 0 and 1 add entries and index 2 only logs a warning.
            if(hasValidPosition()){
                if(cardLayout.getViewHolders().size() > i){
                    Logger2.info("CardPartExposure","getExposureData "+i);
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(i);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,i,cardPosition,itemPosition));
                }else{
                    Logger2.warn("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Without a valid position, a resource entry is added, plus the holder's entries
                // when a holder exists for the index.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
                if(cardLayout.getViewHolders().size() > i){
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(i);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,i,cardPosition,itemPosition));
                }
            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }
}
