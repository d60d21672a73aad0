package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 *
 * <p>
 * If {@link #dispose} has been called, attempting to {@link #add}
 * new disposables to the to-be-disposed container will result in
 * immediate disposal of those disposables.
 *
 * <p>
 * All methods are thread safe. This implementation allows
 * removing individual disposables from this via {@link #remove} or {@link #removeAndDispose}
 * as well.
 *
 * <p>Note that deleting and disposing an element is done on the caller's thread.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on first add and set to null on dispose. Guarded by this.
     */
    List<Disposable> disposables;

    /**
     * Volatile for the unlocked fast-path checks; only ever changes from false to true.
     */
    volatile boolean disposed;

    @Override
    public boolean removeAndDispose(Disposable d) {
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Checked again under the lock because dispose may run between the two checks.
                if (!disposed) {
                    List<Disposable> list = disposables;
                    if (list == null) {
                        list = new LinkedList<Disposable>();
                        disposables = list;
                    }
                    list.add(d);
                    return true;
                }
            }
        }
        // Reached only once disposed: the item is disposed at once instead of being kept.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> list = disposables;
            // LinkedList.remove drops only the first equal element, so an item added twice stays
            // once.
            if (list == null || !list.remove(d)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Dispose the contents of the list by suppressing non-fatal
     * Throwables till the end.
     * @param disposables the list to dispose elements of
     */
    void disposeAll(List<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> list = null;
        for (Disposable d : disposables) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Fatal errors rethrow at once and skip the remaining items. Other errors are
                // collected so every item still gets disposed.
                Exceptions.throwIfFatal(ex);
                if (list == null) {
                    list = new ArrayList<Throwable>();
                }
                list.add(ex);
            }
        }
        if (list != null) {
            // One failure is rethrown, wrapped if checked; two or more become a
            // CompositeException.
            if (list.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Detach under the lock and dispose outside it, so item dispose calls never run while
            // holding this.
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
