package adapter;

/**
 * The anti-addiction dialogs' state kept for the game: whether the user chose to leave at the
 * exit dialog.
 */
public final class AntiAddictionAdapter {
    public static final AntiAddictionAdapter INSTANCE = new AntiAddictionAdapter();

    private boolean exitSelected;

    private AntiAddictionAdapter() {
    }

    public void setExitSelected(boolean exitSelected) {
        this.exitSelected = exitSelected;
    }
}
