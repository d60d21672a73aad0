/*
 * Backs a looping item list. With more than one resource it reports 500 copies of the data and
 * maps each adapter position back by modulo, so the list can scroll far in either direction. Each
 * item view is stretched to fill its parent. Binding passes the data index, not the adapter
 * position, to the item-view listener, together with the callback set through setBindParams.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.card3.ItemViewListener;

import callback.CardItemCallback;

public class ScrollViewPagerAdapter extends RecyclerView.Adapter<ScrollViewPagerAdapter.TransCardItemViewHolder> {

    private final List<ResourceDto> dataList;

    private final ItemViewListener itemBinder;
    private CardItemCallback callback;

    private final Context context;

    private final CardBody cardBody;

    /**
     * Static, so one map is shared by every instance of this adapter.
     */
    public static ConcurrentHashMap<Long,Integer> selectedPositions = new ConcurrentHashMap<>();

    public ScrollViewPagerAdapter(Context context,CardBody cardBody,ItemViewListener itemViewAdapter){
        this.context = context;
        this.cardBody = cardBody;
        this.itemBinder = itemViewAdapter;
        this.dataList = new ArrayList<>();
    }

    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
        if(dataList!=null&&dataList.size()>0) {

            //多于1个产品适用取模
            int pos = dataList.size()>1?position % dataList.size():position;
            ResourceDto resourceDto = dataList.get(pos);
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(),holder.itemView,pos,resourceDto,callback);
        }
    }


    @Override
    public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItem cardItem;
        cardItem = cardBody.getCardItem();
        View itemView = itemBinder.onCreateItemView(cardItem, viewType);
        // Forces the item view to fill its parent in both directions, whatever layout params the
        // listener gave it.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        itemBinder.onItemViewCreated(cardItem, viewType);
        return new TransCardItemViewHolder(cardItem, itemView);
    }

    /**
     * The callback is handed to the binder on each later bind.
     */
    public void setBindParams(CardItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Four resources give 2000 items, one gives 1, and none gives 0.
     */
    @Override
    public int getItemCount() {
        if(dataList.size()==0){
            return dataList.size();
        } else if(dataList.size()==1){
            return 1;
        } else {
            return getDataCount() * 500;
        }
    }

    public void setDataList(List<ResourceDto> data) {
        // Null or empty input is ignored and the old data stays.
        if (data != null && data.size() != 0) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class TransCardItemViewHolder extends RecyclerView.ViewHolder {

        protected CardItem cardItem;

        public TransCardItemViewHolder(CardItem cardItem, View v) {
            super(v);
            this.cardItem = cardItem;
        }

        public CardItem getCardItem() {
            return cardItem;
        }
    }
}
