/*
 * Callback with two arguments and no result, run by Callbacks.invokeWith2.
 */
package functional;

public interface Action2<T1, T2> {

  void invoke(T1 arg1, T2 arg2);
}
