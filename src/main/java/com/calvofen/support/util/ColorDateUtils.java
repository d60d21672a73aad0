/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.calvofen.support.util;

public class ColorDateUtils {
}
