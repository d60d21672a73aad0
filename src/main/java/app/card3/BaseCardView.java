/*
 * Abstract base for a card's view. Subclasses build the view, bind card data, supply exposure data
 * and react to progress updates. This class holds the shared context, body, callbacks and the card
 * and item positions. The positions start unset at -1 and are filled in through the setters.
 * onAttach, onDetach and onDestroy4 do nothing here, so subclasses override only the ones they
 * need.
 */
package app.card3;

import callback.CardItemCallback;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import java.util.Map;

import app.util.DisplayUtils;

public abstract class BaseCardView {

    protected View itemView;

    protected Context context;

    protected CardBody body;

    protected ICardExpose cardCallback;

    protected ItemViewListener itemListener;

    /**
     * -1 means not yet assigned; hasValidPosition compares both this and itemPosition against it.
     */
    protected int cardPosition = -1;

    protected int itemPosition = -1;

    public BaseCardView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract ExposureData getExposureData2(Map<String, String> statMap, CardDto cardDto);

    public void onAttach(){}

    public void onDetach(){}

    public void onDestroy4(){}

    public View getItemView() {
        return itemView;
    }

    public ICardExpose getCardCallback() {
        return cardCallback;
    }

    /**
     * Clips the created view to rounded corners; the radius is in dp.
     */
    public void setCornerRadius(int radius) {
        // The dp value is converted to pixels once here. itemView must already be set, because
        // this line and the outline setup both dereference it.
        final int radiusPx = DisplayUtils.dpToPxByResources(itemView.getResources(), radius);
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle uses the view's current width and height each time the outline is
                // requested, so the rounding follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        itemView.setClipToOutline(true);
    }

    public boolean hasValidPosition(){
        // For example, after setCardPosition(2) alone this stays false until setItemPosition is
        // also called.
        return cardPosition != -1 && itemPosition != -1;
    }

    public void setCardCallback(ICardExpose cardCallback) {
        this.cardCallback = cardCallback;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }

    public abstract void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback callback);

    public abstract void onProgress(float progress);

    public abstract void onProgressStart(float progress);

    public abstract void onProgressEnd(float progress);
}
