/*
 * Hooks for a card's item views. One creates the view for a position, one reports that it was
 * created, and one binds a resource and an item callback to it.
 */
package app.card3;

import callback.CardItemCallback;

import android.view.View;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

public interface ItemViewListener {
    View  onCreateItemView(CardItem cardItem, final int position);

    void onItemViewCreated(CardItem cardItem, final int position);

    void onBindItemView(CardItem cardItem, View itemView, int position, ResourceDto resourceDto,
            final CardItemCallback callback);
}
