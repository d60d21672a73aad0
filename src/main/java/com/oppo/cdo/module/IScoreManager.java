/*
 * Single callback that signals a score has changed.
 */
package com.oppo.cdo.module;

public interface IScoreManager {
    public void notifyScoreChange();
}
