/*
 * Single-method check reporting whether something is ready.
 */
package game.view;

public interface Readiness {
    boolean isReady();
}
