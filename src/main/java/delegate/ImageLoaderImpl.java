package delegate;

import image.IImageLoader;

/**
 * The image loader AppChina hands out.
 */
public class ImageLoaderImpl implements IImageLoader {
}
