/*
 * Declares an empty marker class with no fields or behaviour.
 */
package com.nearme.play.module.dialog.interest

class InterestTagEvent
