/*
 * Merges two ints into one through a single combine method.
 */
package view.callback;

public interface IntCombiner {
    int combine(int first, int second);
}
