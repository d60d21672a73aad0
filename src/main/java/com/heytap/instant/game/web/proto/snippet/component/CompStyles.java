/*
 * Layout and look settings for a snippet component: padding, margin and corner radius as int
 * arrays, and background colour, background image URL and gravity as strings. Nothing here checks
 * array lengths or string formats, so whoever fills them sets the element order and count.
 */
package com.heytap.instant.game.web.proto.snippet.component;

import io.protostuff.Tag;

public class CompStyles {
  /**
   * The arrays are stored and returned as given, so writing into a returned array changes this
   * object.
   */
  @Tag(1) private int[] padding;
  @Tag(2) private int[] margin;
  @Tag(3) private int[] connerRadius;
  @Tag(4) private String bgColor;
  @Tag(5) private String bgUrl;
  @Tag(6) private String gravity;

  public String getBgColor() {
    return bgColor;
  }

  public String getBgUrl() {
    return bgUrl;
  }

  public int[] getConnerRadius() {
    return connerRadius;
  }

  public String getGravity() {
    return gravity;
  }

  public int[] getMargin() {
    return margin;
  }

  public int[] getPadding() {
    return padding;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public void setBgUrl(String bgUrl) {
    this.bgUrl = bgUrl;
  }

  public void setConnerRadius(int[] connerRadius) {
    this.connerRadius = connerRadius;
  }

  public void setGravity(String gravity) {
    this.gravity = gravity;
  }

  public void setMargin(int[] margin) {
    this.margin = margin;
  }

  public void setPadding(int[] padding) {
    this.padding = padding;
  }
}
