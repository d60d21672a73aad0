/*
 * Holds fixed integer resource IDs for cancel, confirm, hint and error texts.
 */
package resources;

/**
 * 资源ID表
 */
public final class StringIds {

  public static final int cancelText = 2131167654;
  public static final int confirmText = 2131168714;
  public static final int hintText = 2131168715;
  public static final int errorText = 2131168716;
}
