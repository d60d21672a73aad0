/*
 * Callback with five arguments and no result, run by Callbacks.invokeWith5.
 */
package functional;

/**
 * Action with 5 parameters.
 */
public interface Action5<T1, T2, T3, T4, T5> {

  void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);
}
