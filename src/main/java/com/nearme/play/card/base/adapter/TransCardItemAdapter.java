/*
 * Backs a RecyclerView with a list of ResourceDto entries and hands all view work to an
 * ItemViewListener. onCreateViewHolder takes a CardItem from the card body and has the listener
 * build the item view. The holder keeps that CardItem so onBindViewHolder can pass it back along
 * with the row's data and the optional CardItemCallback. The adapter owns its list: setDataList
 * and updateDataList copy entries into it rather than keeping the caller's list object.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.ArrayList;
import java.util.List;

import app.card3.ItemViewListener;

import callback.CardItemCallback;

public class TransCardItemAdapter extends RecyclerView.Adapter<TransCardItemAdapter.TransCardItemViewHolder> {
    protected ItemViewListener itemCallback;
    protected CardItemCallback bindParams;
    /**
     * Starts empty; setDataList and updateDataList only clear and refill it, never replace it.
     */
    protected List<ResourceDto> dataList; //数据

    private final Context context;
    private final CardBody cardBody;

    public TransCardItemAdapter(@NonNull Context context, @NonNull CardBody cardBody,
                                ItemViewListener itemCallback) {
        this.context = context;
        this.cardBody = cardBody;
        this.itemCallback = itemCallback;
        dataList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull TransCardItemViewHolder holder, int position) {
        // A null list or a position past the end hides the row instead of throwing; for example,
        // position 3 with two entries gets GONE.
        if (dataList == null || dataList.size() <= position) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            ResourceDto data = dataList.get(position);
            // A recycled holder may have been hidden by the branch above, so visibility is
            // restored before binding.
            holder.itemView.setVisibility(View.VISIBLE);
            itemCallback.onBindItemView(holder.getCardItem(), holder.itemView, position, data, bindParams);
        }
    }

    @NonNull
    @Override
    public TransCardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItem cardItem = cardBody.getCardItem();

        // viewType is 0 here unless a subclass overrides getItemViewType, since that is
        // RecyclerView.Adapter's default; onItemViewCreated runs only after the view exists.
        View itemView = itemCallback.onCreateItemView(cardItem, viewType);
        itemCallback.onItemViewCreated(cardItem, viewType);

        return new TransCardItemViewHolder(cardItem, itemView);
    }

    public void setBindParams(CardItemCallback bindParams) {
        // Stays null until this is called, and onBindViewHolder passes it to the listener as it
        // is.
        this.bindParams = bindParams;
    }

    /**
     * Replaces the contents without notifying RecyclerView, so the caller must trigger a refresh;
     * a null or empty list leaves the old data untouched.
     */
    public void updateDataList(List<ResourceDto> list) {
        if (list != null && list.size() != 0) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Does the same replacement as updateDataList and then calls notifyDataSetChanged; an empty
     * list is ignored, so this cannot clear the adapter.
     */
    public void setDataList(List<ResourceDto> list) {
        if (list != null && list.size() != 0) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class TransCardItemViewHolder extends RecyclerView.ViewHolder {

        protected CardItem cardItem;

        public TransCardItemViewHolder(CardItem cardItem, View itemView) {
            super(itemView);
            this.cardItem = cardItem;
        }

        public CardItem getCardItem() {
            return cardItem;
        }
    }
}
