package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the program's streams run on: background work and the main thread.
 */
public class SchedulerProvider {

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return background();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
