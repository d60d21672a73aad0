package listener;

/**
 * Hears taps on a list that land on no item.
 */
public interface BlankClickListener {

    void onBlankClick();
}
