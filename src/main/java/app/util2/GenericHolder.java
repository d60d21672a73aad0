/*
 * Empty generic class: type parameter T, with no fields or methods.
 */
package app.util2;

public class GenericHolder<T> {

}
