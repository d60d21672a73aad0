/*
 * Creates one FullScreenVideoCardWrapper per createItemView call and routes binding and lookups to
 * it. holder stays null until createItemView runs, and each later call replaces it, so
 * dispatchItemAction and the getters always act on the most recent wrapper.
 */
package app.video.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.model.data.entity.QgVideoInfo;

import app.stat2.StatPageProvider;

public class FullScreenVideoViewHelper {
    FullScreenVideoCardWrapper holder;

    public View createItemView(final Context context, boolean flag, StatPageProvider statPageProvider, final int position) {

        holder = new FullScreenVideoCardWrapper(context, this, flag, statPageProvider, position);
        return holder.getItemRoot();


    }


    public void dispatchItemAction(View root, int index, QgVideoInfo goodsInfo, VideoCardBinder binder,
                                   int cardPosition) {
        holder.bindView(root, index, goodsInfo, binder, cardPosition);


    }


    public FullScreenVideoCardWrapper getCardWrapper() {
        return holder;
    }

    /**
     * getPlayer and getVideoPlayer both return the same wrapper as getCardWrapper.
     */
    public FullScreenVideoCardWrapper getPlayer() {
        return getCardWrapper();
    }

    public FullScreenVideoCardWrapper getVideoPlayer() {
        return getCardWrapper();
    }
}
