/*
 * Declares an empty final class with no fields or methods.
 */
package com.oplus.play.middleware.comp.common.util;

public final class UtilNamespace {
}
