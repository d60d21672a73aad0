/*
 * Hosts a horizontal auto-scrolling card part inside a card slot and keeps one
 * HorizontalAutoScrollController per card id in a static cache that every instance shares.
 * createView inflates the outer container and builds a first controller, so it must run before
 * bindData2. bindData2 hides the card when the card has no resources. Otherwise it swaps in the
 * cached controller for the card id, or a new one, moves that controller's view under this
 * container, and binds the data. The progress callbacks turn their values into left, top or right
 * padding, and the animation methods forward to the current controller when one exists.
 */
package app.card.carousel;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.util.DisplayUtils;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import callback.CardItemCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.view.HorizontalAutoScrollController;
import com.nearme.play.card.impl.R;
import log.Logger2;

import java.util.Map;

public class AutoScrollContainer extends BaseCardView {


    /**
     * Outer layout inflated in createView and also used as itemView; after each swap in bindData2
     * it holds only the current controller's view.
     */
    private ViewGroup container;
    /**
     * Because this is static, all instances share the controllers, keyed by card id. Entries are
     * cleared when a card is destroyed.
     */
    private static final LongSparseArray viewCache = new LongSparseArray();
    /**
     * Controller currently shown. createView sets it so that bindData2 can read its container
     * before the first swap; it is then replaced whenever the card id changes.
     */
    private HorizontalAutoScrollController autoScrollPart;
    /**
     * Card id of the last swap. It stays -1 until the first bind, so a first bind with any other
     * id always swaps.
     */
    private long lastCardId = -1;


    public AutoScrollContainer(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        this.body = body;
        this.itemListener = itemViewListener;
        this.context = context;

    }



    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback cardCallback) {

        Logger2.d("HorizontalAutoScrollContainer", "bindData");

        // A null or empty resource list hides the whole card and returns before any swap or bind,
        // leaving the current controller in place.
        if (cardDto.getResourceDtoList() != null && !cardDto.getResourceDtoList().isEmpty()) {
            getItemView().setVisibility(View.VISIBLE);
        } else {
            getItemView().setVisibility(View.GONE);
            return;
        }
        long cardId = cardDto.getCardId();
        // Views are swapped when the card id changes or another card took this one's view.
        if (cardId != lastCardId || autoScrollPart.getContainer().getParent() != container) {
            // The lookup runs before removeAllViews. A hit reuses the controller and its existing
            // state; a miss builds a controller and caches it under this card id.
            Object view = viewCache.get(cardId);
            container.removeAllViews();
            if (view != null) {
                autoScrollPart = (HorizontalAutoScrollController) view;
            } else {

                view = new HorizontalAutoScrollController(context, body, itemListener, getCardCallback(), itemView);
                viewCache.put(cardId, view);
                autoScrollPart = (HorizontalAutoScrollController) view;

            }
            // Because the cache is static, a cached controller's view may still sit under another
            // instance's container. It is detached first because addView throws for a child that
            // already has a parent.
            ViewParent vpImp = autoScrollPart.getContainer().getParent();
            if (vpImp instanceof ViewGroup) {
                ((ViewGroup) vpImp).removeView(autoScrollPart.getContainer());
            }
            container.addView(autoScrollPart.getContainer());

            // Recorded only after a swap, so later binds with the same id and a still-attached
            // view go straight to bindData.
            lastCardId = cardId;
        }
        autoScrollPart.bindData(cardDto, cardCallback);

    }

    @Override
    public View createView() {

        Logger2.d("HorizontalAutoScrollContainer", "createView");
        container = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.card_topic_auto_scroll_layout_container, body.getLayout(), false);
        itemView = container;

        autoScrollPart = new HorizontalAutoScrollController(context, body, itemListener, getCardCallback(), itemView);

        return itemView;
    }


    @Override
    public void onProgress(float progress) {
        // Sets only the left padding to the converted progress value and keeps the other three
        // sides as they are.
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        itemView.setPadding(padding, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onProgressEnd(float progress) {
        int padding = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), padding, itemView.getPaddingBottom());
    }

    @Override
    public void onProgressStart(float progress) {
        final int adjust = DisplayUtils.dpToPxByResources(itemView.getResources(), progress);

        // The left side is read from container, which createView made the same view as itemView,
        // so only the top changes.
        itemView.setPadding(container.getPaddingLeft(), adjust, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    @Override
    public void onAttach() {
        // Clears every card's cached controller across all instances, so the next bind of each
        // card id builds a fresh controller.
        viewCache.clear();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }


    @Override
    public ExposureData getExposureData2(Map<String, String> events, CardDto dto) {
        return null;
    }

    public void pauseAnimation() {
        if (autoScrollPart != null) {
            // Pausing is done through registerIdleHandler on the controller; the null check covers
            // calls made before createView.
            autoScrollPart.registerIdleHandler();
        }
    }

    public void setRefresh(boolean isRefresh) {
        // Only logs the flag; no state changes.
        Logger2.d("HorizontalAutoScrollContainer", "setRefresh " + isRefresh);
    }

    public void playAnimation() {
        Logger2.d("HorizontalAutoScrollContainer", "playAnimation");
        if (autoScrollPart != null) {
            autoScrollPart.playAnimation();
        }
    }

    public void stopAnimation() {
        Logger2.d("HorizontalAutoScrollContainer", "stopAnimation");
        if (autoScrollPart != null) {
            autoScrollPart.stopAnimation();
        }
    }

}
