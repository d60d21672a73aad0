/*
 * A mutable holder that pairs a string blackId with an int rate. Both are set in the constructor
 * and can be replaced through setters. toString keeps Object's default class-and-hash form.
 */
package com.nearme.play.feature.ad;

import androidx.annotation.NonNull;

public class AdNetBlackEntity {

  private String blackId;
  private int rate;

  public AdNetBlackEntity(String blackId, int rate) {
    this.blackId = blackId;
    this.rate = rate;
  }

  public String getBlackId() {
    return blackId;
  }

  public int getRate() {
    return rate;
  }

  public void setBlackId(String blackId) {
    this.blackId = blackId;
  }

  public void setRate(int rate) {
    this.rate = rate;
  }

  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
