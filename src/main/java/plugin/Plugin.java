package plugin;

/**
 * A plugin the application has loaded.
 */
public interface Plugin {

    String getId();
}
