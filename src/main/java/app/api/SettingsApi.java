package app.api;

/**
 * The settings service of the battle component context; the settings module registers under it.
 */
public interface SettingsApi {
}
