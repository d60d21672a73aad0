/*
 * Shows card items without sharing views between positions. Each position is its own view type,
 * and onCreateViewHolder keeps one holder per type in holderCache, returning the cached holder
 * when that type is requested again. Binding hands the position's resource and the stored callback
 * to the item-view listener.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.ArrayList;
import java.util.List;

import app.card3.ItemViewListener;

import callback.CardItemCallback;

public class NotRecycleCardItemAdapter extends RecyclerView.Adapter<NotRecycleCardItemAdapter.NotRecycleCardItemViewHolder>{

    protected List<ResourceDto> dataList;

    protected ItemViewListener itemBinder;
    protected CardItemCallback callback;

    private final Context context;

    private final CardBody cardBody;

    public NotRecycleCardItemAdapter(Context context,CardBody cardBody,ItemViewListener itemViewAdapter){
        this.context = context;
        this.cardBody = cardBody;
        this.itemBinder = itemViewAdapter;
        this.dataList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(NotRecycleCardItemViewHolder holder, int position) {
        ResourceDto resourceDto = null;
        if(dataList!=null&&dataList.size()>position) {
            resourceDto = dataList.get(position);
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(),holder.itemView,position,resourceDto,callback);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public NotRecycleCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItem cardItem;
        cardItem = cardBody.getCardItem();
        View itemView = itemBinder.onCreateItemView(cardItem, viewType);
        itemBinder.onItemViewCreated(cardItem, viewType);
        // The cache is keyed by view type, which equals the position.
        NotRecycleCardItemViewHolder notRecycleCardItemViewHolder = holderCache.get(viewType);
        if(notRecycleCardItemViewHolder==null) {
            notRecycleCardItemViewHolder = new NotRecycleCardItemViewHolder(cardItem,itemView);
            holderCache.put(viewType,notRecycleCardItemViewHolder);
        }
        return notRecycleCardItemViewHolder;
    }

    public void setCallback(CardItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Null or empty input is ignored, so this method cannot empty the list.
     */
    public void setDataList(List<ResourceDto> data) {
        if(data!=null&&data.size()!=0) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions never share a type, so the recycled pool never hands one position's holder to
        // another.
        return position;
    }

    public class NotRecycleCardItemViewHolder extends RecyclerView.ViewHolder {

        protected CardItem cardItem;

        public NotRecycleCardItemViewHolder(CardItem cardItem,View v) {
            super(v);
            this.cardItem = cardItem;
        }

        public CardItem getCardItem() {
            return cardItem;
        }
    }

    /**
     * Keeps one holder per view type for the life of the adapter.
     */
    private final SparseArray<NotRecycleCardItemViewHolder> holderCache = new SparseArray<>();
}
