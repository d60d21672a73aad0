/*
 * Empty class with no fields, constructors or methods declared.
 */
package game.video;

public class PlaceholderModel {
}
