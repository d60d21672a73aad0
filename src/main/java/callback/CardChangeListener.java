package callback;

/**
 * Told at the two steps of a card's change animation: when the icon is swapped and when the rest of
 * the item is.
 */
public interface CardChangeListener {

    void onIconChange();

    void onItemChange();
}
