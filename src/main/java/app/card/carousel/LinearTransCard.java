/*
 * Shows a card's resources in a CardLinearLayout fed by a TransCardItemAdapter. The number of
 * slots either follows the data or is pinned by setCount. createView must run before bindData2,
 * which hands the adapter and the count to the layout. Exposure comes from an optional
 * ExposeDataProvider, or else from every bound resource by its source position, and the progress
 * callbacks map a dp value onto the left, right or top padding.
 */
package app.card.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardLinearLayout;
import com.nearme.play.card.impl.R;

import app.card3.BaseCardView;
import app.card3.ExposeDataProvider;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinearTransCard extends BaseCardView {
    CardLinearLayout cardLayout;
    TransCardItemAdapter adapter;
    /**
     * Slot count given to addAndBind. It starts at 4, and each bind replaces it with the resource
     * list size unless setCount has pinned it.
     */
    int count = 4;
    public List<ResourceDto> resources = new ArrayList<>();
    /**
     * When true, bindData2 keeps the count from setCount regardless of the data size; for example,
     * setCount(3, true) with 5 resources still passes 3.
     */
    private boolean fixedCount = false;

    private ExposeDataProvider exposeProvider;

    public LinearTransCard(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        adapter = new TransCardItemAdapter(context, body, itemViewListener);
        this.body = body;
        this.itemListener = itemViewListener;
    }

    @Override
    public void bindData2(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        resources = cardDto.getResourceDtoList();
        // A null list leaves count unchanged rather than setting it to zero.
        if (resources != null && !fixedCount) {
            count = resources.size();
        }
        adapter.updateDataList(resources);
        adapter.setBindParams(callback);
        cardLayout.addAndBind(adapter, count);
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
    public View createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.card_linear_layout_container, null, true);
        cardLayout = itemView.findViewById(R.id.card_ly);
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> targetMap, CardDto cardDto) {
        // A provider set through setExposeProvider replaces the default exposure list entirely.
        if (exposeProvider != null) {
            return exposeProvider.onGetExposeData(targetMap, cardDto);
        } else {
            ExposureData exposureData = new ExposureData(targetMap, cardDto);
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            // The null check sits in the loop condition, so a null resource list yields an empty
            // info list.
            for (int i = 0; resources != null && i < resources.size(); i++) {
                exposureInfoList.add(new ExposureInfo(resources.get(i).getSrcPosInCard(), resources.get(i)));
            }
            exposureData.exposureInfoList = exposureInfoList;
            return exposureData;
        }
    }

    @Override
    public void onProgress(float progress) {
        itemView.setPadding(DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dpToPxByResources(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    public void setExposeProvider(ExposeDataProvider exposeProvider) {
        this.exposeProvider = exposeProvider;
    }

    /**
     * Takes effect on the next bindData2. Passing fixed as false lets that bind overwrite count
     * with the data size.
     */
    public void setCount(int count, boolean fixed) {
        this.count = count;
        this.fixedCount = fixed;
    }

}
