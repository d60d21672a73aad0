/*
 * Enumerates three load states, IDLE, LOADING and DONE, with no fields or methods.
 */
package com.oplus.play.feature.im.internel.message.data.dto;

public enum LoadMessageSummaryState {
    IDLE,
    LOADING,
    DONE,
}
