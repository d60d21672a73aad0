/*
 * Marks a game-list component with the shared component lifecycle and no extra methods.
 */
package app.home;

import core.ComponentLifecycle;

public interface RecommendListComponent extends ComponentLifecycle {

}
