/*
 * Video card item that delegates both view creation and binding to a VideoCardWrapper, so
 * createView or setVideoCardWrapper must run before bindView.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import callback.CardItemCallback;

public class SingleVideoCardItem extends CardItem {
    protected VideoCardWrapper videoCardWrapper;

    @Override
    public void bindView(View rootView, int position, ResourceDto dto, final CardItemCallback callback) {
        videoCardWrapper.bindView(rootView, position, dto, callback);
    }

    @Override
    public View createView(Context context, int viewType) {
        // A fresh wrapper is built on each createView call, and it receives this item as well as
        // the context.
        this.videoCardWrapper = new VideoCardWrapper(context, this);
        return this.videoCardWrapper.getItemRoot();
    }

    public VideoCardWrapper getVideoCardWrapper() {
        return videoCardWrapper;
    }

    public void setVideoCardWrapper(VideoCardWrapper videoCardWrapper) {
        this.videoCardWrapper = videoCardWrapper;
        // Keeps the base class's root view in step with the injected wrapper's view.
        mItemRoot = videoCardWrapper.getItemRoot();
    }
}
