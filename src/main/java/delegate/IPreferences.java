package delegate;

/**
 * The switches the user sets in the settings.
 */
public interface IPreferences {

    void setAutoUpdate(Boolean autoUpdate);

    void setNotifyEnabled(Boolean notifyEnabled);
}
