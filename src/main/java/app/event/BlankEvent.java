/*
 * An empty class whose instances hold no state, so only their type tells them apart.
 */
package app.event;

public class BlankEvent {
}
