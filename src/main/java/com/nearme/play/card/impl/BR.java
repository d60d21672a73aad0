/*
 * Gives data-binding variables fixed integer ids, which generated bindings use to address
 * properties. The id 0 (_all) refers to every property at once.
 */
package com.nearme.play.card.impl;

public class BR {
  public static final int _all = 0;
  
  public static final int callback = 1;
  
  public static final int clickcallback = 2;
  
  public static final int gameDisplayData = 3;
  
  public static final int gameInfoDisplay = 4;
  
  public static final int messageDetails = 5;
  
  public static final int messageSummaryInfo = 6;
  
  public static final int position = 7;
  
  public static final int viewModel = 8;
}
