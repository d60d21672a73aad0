/*
 * Holds a fixed integer resource ID for a placeholder image.
 */
package resources;

/**
 * 资源ID表
 */
public final class ImageIds {

  public static final int placeholderImage = 2131361847;
}
