/*
 * Callback with three arguments and no result, run by Callbacks.invokeWith3.
 */
package functional;

public interface Action3<T1, T2, T3> {

  void invoke(T1 arg1, T2 arg2, T3 arg3);
}
