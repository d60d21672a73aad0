/*
 * Shows a card's resources as rows of item views in a container and builds exposure records for
 * them. createView inflates the container and gives its CardLinearLayout the adapter made in the
 * constructor. bindData2 then pushes the card's resources and callback into that adapter, so
 * createView must run first. The three progress callbacks each rewrite one padding side of the
 * root view.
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

public class FilletCardPart extends BaseCardView {
    CardLinearLayout cardLayout;
    //列数
    int spanCount = 1;

    /**
     * Made once in the constructor; createView registers it with the layout, and each bindData2
     * replaces its data.
     */
    TransCardItemAdapter adapter;
    List<ResourceDto> resourceDtos = new ArrayList<>();

    public FilletCardPart(Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        adapter = new TransCardItemAdapter(context,body,itemListener);
        this.body = body;
        this.itemListener = itemListener;
    }

    @Override
    public void onProgress(float progress) {
        // Only the left padding changes, set to progress converted from dp to pixels; the other
        // three sides keep their current values.
        itemView.setPadding(DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        // Right side only, same conversion.
        itemView.setPadding(itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        // Top side only, same conversion.
        itemView.setPadding(itemView.getPaddingLeft(),
                DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }


    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        // Adapter data and callback are set before bindHolders so the holders bind against the new
        // list.
        resourceDtos = cardDto.getResourceDtoList();
        adapter.updateDataList(resourceDtos);
        adapter.setBindParams(callback);
        cardLayout.bindHolders(adapter);
    }

    @Override
    public View createView() {
        // Inflating with the body's layout as parent but without attaching gives the root layout
        // params from that parent, while leaving its placement to the caller.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_fillet_container_layout,body.getLayout(), false);
        cardLayout = itemView.findViewById(R.id.card_ly);
        cardLayout.setItems(adapter, spanCount);
        return itemView;
    }

    // 曝光类型需要具体实现
    @Override
    public ExposureData getExposureData2(Map<String,String> from,CardDto dto) {
        ExposureData exposureData = new ExposureData(from,dto);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // The null check ends the loop at once when the card supplied no list, which leaves the
        // exposure list empty.
        for(int index = 0;resourceDtos != null && index<resourceDtos.size();index++){
            // With a valid position, each index uses its holder's entries. With 3 resources and 2
            // holders, indices 0 and 1 add entries and index 2 only logs a warning.
            if(hasValidPosition()){
                if(cardLayout.getViewHolders().size() > index){
                    Logger2.info("CardPartExposure","getExposureData "+index);
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = cardLayout.getViewHolders().get(index);
                    exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(dto,index,cardPosition,itemPosition));
                }else{
                    Logger2.warn("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Otherwise one entry per resource is built from its position in the card, and
                // holders are not consulted.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(index).getSrcPosInCard(), resourceDtos.get(index)));
            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        return exposureData;
    }
}
