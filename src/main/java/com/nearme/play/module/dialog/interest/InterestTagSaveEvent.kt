/*
 * Declares the empty event that the dialog posts after committing selected tags.
 */
package com.nearme.play.module.dialog.interest

class InterestTagSaveEvent
