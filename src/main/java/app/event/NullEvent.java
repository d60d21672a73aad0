/*
 * Declares no fields or methods, so an instance is told apart only by its class.
 */
package app.event;

public class NullEvent {
}
