package welfare.callback;

/**
 * The service that opens the privacy settings dialog when the home page asks for it.
 */
public interface KebiPolicyCallback {
    void showPrivacySetting();
}
