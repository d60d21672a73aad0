/*
 * Callback with one argument and no result, run by Callbacks.invokeWith1.
 */
package functional;

public interface Action1<T1> {

  void invoke(T1 arg1);
}
