package com.nearme.play.module.ucenter;

/**
 * Event bus event: the user confirmed the location tip dialog, so the location can be asked for.
 */
public class LocationDialogTipEvent {
}
