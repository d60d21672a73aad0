/*
 * Supplies the BaseCard to show at a given list position.
 */
package app.card4;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;

public interface CardProvider<T> {
    BaseCard getCard(Context context, int pos);
}
