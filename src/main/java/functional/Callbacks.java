/*
 * Static helpers that run an ActionN callback only when it is non-null, building an argument
 * description first; a null action makes the call a no-op.
 */
package functional;

public final class Callbacks {

  // Builds a description of the arguments; the result is not used.
  private static void logArgs(Object... args) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < args.length; i++) {
      sb.append("T");
      sb.append(i);
      sb.append("=");
      Object arg = args[i];
      if (arg == null) {
        sb.append("null");
      } else {
        // For an Integer 5 at index 0 this piece reads T0=Integer【5】, followed by five spaces
        // before the next argument.
        sb.append(arg.getClass().getSimpleName() + "【" + arg + "】");
      }
      sb.append("     ");
    }
  }

  public static <T1, T2> void invokeWith2(Action2<T1, T2> action, T1 arg1, T2 arg2) {
    // With a null action, neither the description nor the callback runs, and the arguments are
    // ignored.
    if (null != action) {
      logArgs(arg1, arg2);
      action.invoke(arg1, arg2);
    }
  }

  public static <T1, T2, T3> void invokeWith3(Action3<T1, T2, T3> action, T1 arg1, T2 arg2, T3 arg3) {
    if (null != action) {
      logArgs(arg1, arg2, arg3);
      action.invoke(arg1, arg2, arg3);
    }
  }

  public static <T1, T2, T3, T4, T5> void invokeWith5(Action5<T1, T2, T3, T4, T5> action, T1 arg1, T2 arg2, T3 arg3, T4 arg4,
                                                      T5 arg5) {
    if (null != action) {
      logArgs(arg1, arg2, arg3, arg4, arg5);
      action.invoke(arg1, arg2, arg3, arg4, arg5);
    }
  }

  public static <T> void invokeWith1(Action1<T> action, T arg) {
    if (null != action) {
      logArgs(arg);
      action.invoke(arg);
    }
  }
}
