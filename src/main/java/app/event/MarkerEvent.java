/*
 * An empty marker type with no fields; only the class itself carries meaning.
 */
package app.event;

public class MarkerEvent {
}
