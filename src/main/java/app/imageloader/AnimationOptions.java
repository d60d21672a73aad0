package app.imageloader;

/**
 * Animation settings a request may carry; they take no part in the request's cache key, and the
 * app's requests set none.
 */
public class AnimationOptions {
}
