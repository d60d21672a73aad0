/*
 * The factory that InstanceCache calls when its map has no entry for a class.
 */
package instancecache;

public interface InstanceProvider {
    <T> T createInstance(Class<T> cls);
}
