/*
 * Concrete card-list adapter. Each CardDto's code is its view type, the CardProvider builds a card
 * for that code, and the holder wraps the card's view. Position 0 is the header when one is set.
 * The last position is the footer when one is set and there is data. getCardItem shifts positions
 * past the header. Binding is skipped when the holder's card already shows the same unchanged DTO.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.dto.card.CardDto;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import app.card3.ICardExpose;

import callback.CardItemCallback;

import app.card4.CardProvider;

public class CardAdapter extends BaseCardAdapter{

    private List<CardDto> mDataList;

    protected Context mContext;

    private ICardExpose iCardExpose;

    private boolean enablePersonal = true;

    private final CardProvider mCardConfig;
    private CardItemCallback mCallback;
    public CardAdapter(Context context,CardProvider config){
        mContext = context;
        mCardConfig = config;
        mDataList = new ArrayList<>();
    }

    /**
     * 新加载数据, dataList 置空
     */
    public synchronized void setDataList(List<CardDto> dataList) {
        if(mDataList==null){
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 传list过来只是不做刷新动作
     * @param dataList
     */
    public synchronized void setDataListNotChangeData(List<CardDto> dataList) {
        if(mDataList==null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    public Context getContext() {
        return mContext;
    }

    public List<CardDto> getDataList(){
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && getHeaderView() != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && getFooterView() != null) {
            return TYPE_FOOTER;
        }
        CardDto cardItem = getCardItem(position);
        return cardItem.getCode();
    }

    /**
     * header 需要占一个position 防止index out of bounds
     */
    @Override
    public synchronized CardDto getCardItem(int position) {
        // With a header, position 3 maps to index 2. The min clamps any later position, such as
        // the footer's, to the last card. An empty list gives index -1, and get throws.
        int index = position - (getHeaderView() == null ? 0 : 1);
        index = Math.min(mDataList.size() - 1, index);
        return mDataList.get(index);
    }

    public synchronized void addDataList(List<CardDto> dataList) {
        if(mDataList==null){
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindCardViewHolder(@NonNull CardViewHolder holder,int position,CardDto cardItem) {
        if (position < 0 || position >= getItemCount()){
            Logger2.debug("CardAdapter","invalid position="+position+",data="+cardItem);
            return;
        }
        BaseCard card = holder.getCard();
        // This is a reference comparison: the card is rebound only for a different DTO object or
        // one flagged as changed. The flag is cleared before binding, so a later bind of the same
        // DTO is skipped.
        if (cardItem != card.getCardDto() || cardItem.isChanged()) {
            cardItem.setEnablePersonal(enablePersonal);
            cardItem.setChanged(false);
            card.setCardDto(cardItem);
            card.bindData(holder, cardItem, mCallback);
        }
    }

    @Override
    public CardViewHolder onCreateCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseCard card = mCardConfig.getCard(mContext, viewType);
        CardViewHolder holder = new CardViewHolder(card, viewType);
        // The expose callback is copied into each card as it is created, so a later setICardExpose
        // does not reach cards that already exist.
        card.setICardExpose(iCardExpose);
        return holder;
    }

    public int getItemCount() {
        int headerSize = getHeaderView() == null ? 0 : 1;
        int footerSize = getFooterView() == null ? 0 : 1;
        // The footer is dropped while there is no data. With a header and a footer, 5 cards give 7
        // items, and no cards give 1.
        if (mDataList.size() == 0) {
            footerSize = 0;
        }
        return mDataList.size() + headerSize + footerSize;
    }

    public ICardExpose getiCardExpose() {
        return iCardExpose;
    }

    public void setICardExpose(ICardExpose iCardExpose) {
        this.iCardExpose = iCardExpose;
    }

    /**
     * Applied to a DTO only when it is next rebound in onBindCardViewHolder.
     */
    public void setEnablePersonal(boolean enablePersonal) {
        this.enablePersonal = enablePersonal;
    }

    public void setCallBack(CardItemCallback cardItemCallback) {
        this.mCallback = cardItemCallback;
    }

}
