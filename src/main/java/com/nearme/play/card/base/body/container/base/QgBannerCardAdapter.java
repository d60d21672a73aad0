/*
 * Shows a card's resources as banner pages by building and binding each page through an
 * ItemViewListener and the CardItem that the CardBody provides. The two view-creating overrides
 * ask the card body for a CardItem, have the renderer build and initialize a full-size view, and
 * tag the view with that item. The holder reads the tag back in its constructor and uses it on
 * every bind, together with the callback last set through setItemListener. Each holder also gives
 * press feedback while the page is touched.
 */
package com.nearme.play.card.base.body.container.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garberex.appcompat.banner.adapter.COUIBannerBaseAdapter;
import com.garberex.appcompat.recyclerview.COUIBaseViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import pressfeedback.PressFeedbackHelper;

import app.card3.ItemViewListener;

import callback.CardItemCallback;

import touch.BaseTouchListener;

public class QgBannerCardAdapter extends COUIBannerBaseAdapter<ResourceDto, QgBannerCardAdapter.QgBannerViewHolder> {
    /**
     * Creates, initializes and binds every page view, and is handed to each holder that g builds.
     */
    protected ItemViewListener itemRenderer;
    protected CardBody cardProvider;


    public QgBannerCardAdapter(CardBody provider, ItemViewListener itemRenderer) {
        this.cardProvider = provider;
        this.itemRenderer = itemRenderer;
    }


    /**
     * Passed to onBindItemView on every bind, so it is null for pages bound before setItemListener
     * is called.
     */
    public CardItemCallback itemListener;


    /**
     * Fetches a CardItem from the card body, has the renderer build the view for viewType,
     * stretches it to fill the parent and notifies the renderer. The item is tagged onto the view
     * last because QgBannerViewHolder reads that tag in its constructor.
     */
    @Override
    public View l(ViewGroup parent, int viewType) {
        CardItem item = this.cardProvider.getCardItem();
        View itemView = itemRenderer.onCreateItemView(item, viewType);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.itemRenderer.onItemViewCreated(item, viewType);
        itemView.setTag(item);
        return itemView;
    }

    /**
     * Builds a page view in the same steps as l: create, fill parent, notify, tag with the
     * CardItem.
     */
    @Override
    public View m(ViewGroup parent, int viewType) {
        CardItem item = this.cardProvider.getCardItem();
        View itemView = itemRenderer.onCreateItemView(item, viewType);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.itemRenderer.onItemViewCreated(item, viewType);
        itemView.setTag(item);
        return itemView;
    }

    /**
     * The view must carry the CardItem tag from l or m, otherwise the holder's cardItem stays null
     * and a binds nothing.
     */
    @Override
    public QgBannerViewHolder g(View itemView) {
        return new QgBannerViewHolder(itemView, itemRenderer);
    }

    public void setItemListener(CardItemCallback listener) {
        this.itemListener = listener;
    }


    /**
     * Inner, not static, so that binding reads the adapter's current itemListener.
     */
    public class QgBannerViewHolder extends COUIBaseViewHolder<ResourceDto> {
        private final View rootView;
        protected ItemViewListener itemRenderer;
        private CardItem cardItem;
        private final PressFeedbackHelper touchHelper;

        /**
         * A view whose tag is not a CardItem leaves cardItem null, and every later bind is then
         * skipped.
         */
        @SuppressLint("ClickableViewAccessibility")
        public QgBannerViewHolder(@NonNull View itemView, ItemViewListener itemRenderer) {
            super(itemView);
            this.itemRenderer = itemRenderer;
            this.rootView = itemView;
            Object tag = itemView.getTag();
            if (tag instanceof CardItem) {
                cardItem = (CardItem) tag;
            }
            touchHelper = new PressFeedbackHelper(itemView, 0);
            // Down turns the press feedback on and up or cancel turns it off. BaseTouchListener
            // sees each event first, and the listener returns true for all events.
            itemView.setOnTouchListener(new BaseTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    super.onTouch(view, motionEvent);
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchHelper.executeFeedback(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            touchHelper.executeFeedback(false);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });

        }

        /**
         * Forwards the tagged item, the root view, the position, the data and the adapter's
         * current item listener to the renderer.
         */
        @Override
        public void a(ResourceDto baseInfoDto, int position) {
            if (cardItem != null) {
                itemRenderer.onBindItemView(cardItem, rootView, position, baseInfoDto, itemListener);
            }
        }
    }
}
