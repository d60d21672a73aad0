package tn;

import banner.ExtraInfo;

/**
 * A page of cards that hands out the listener its cards report to.
 */
public interface IPageCallback {

    ExtraInfo getCardListener();
}
