package app.rx;

import io.reactivex.disposables.Disposable;

/**
 * Interface for adding and removing {@link Disposable}s from
 * a container.
 */
public interface DisposableContainer {

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     * @param d the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    boolean removeAndDispose(Disposable d);

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     * @param d the disposable to add, not null
     * @return true if the operation was successful, false if the container has been
     * disposed
     */
    boolean add(Disposable d);

    /**
     * Removes (but does not dispose) the given disposable if it is part of this
     * container.
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    boolean remove(Disposable d);
}
