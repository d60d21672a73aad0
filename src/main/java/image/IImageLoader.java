package image;

/**
 * The application's image loader.
 */
public interface IImageLoader {
}
