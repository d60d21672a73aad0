package app.imageloader;

/**
 * Loader settings a request may carry; the app's requests set none, so the loader uses its
 * defaults.
 */
public class LoaderConfig {
}
