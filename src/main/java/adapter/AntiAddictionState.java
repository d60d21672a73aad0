package adapter;

/**
 * The anti-addiction dialogs' state kept for the game: whether the user chose to leave at the
 * exit dialog.
 */
public final class AntiAddictionState {
    public static final AntiAddictionState INSTANCE = new AntiAddictionState();

    private boolean exitSelected;

    private AntiAddictionState() {
    }

    public void setExitSelected(boolean exitSelected) {
        this.exitSelected = exitSelected;
    }
}
