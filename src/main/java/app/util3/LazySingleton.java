/*
 * Builds one instance per holder on first get, using double-checked locking; only the first call's
 * param reaches create, and later params are ignored.
 */
package app.util3;

public abstract class LazySingleton<T, P> {
	private volatile T instance;

	public final T get(P param) {
		if (instance == null) {
			synchronized (this) {
				if (instance == null) {
					instance = create(param);
				}
			}
		}
		return instance;
	}

	protected abstract T create(P param);

}
