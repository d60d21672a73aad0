/*
 * Caches one proxy per class in a shared map, guarded by the class lock. getService creates the
 * proxy with QgipcManager.createProxy, and getSingleton uses createClientProxy. Both share one
 * map, so whichever method first asks for a class decides the kind of proxy every later call gets.
 */
package app.service;

import ability.AbilityUtil;
import app.context.QgipcManager;
import java.util.HashMap;

public class ServiceLocator {
    private final static HashMap<Class<?>, Object> instances = new HashMap<>();
    public static final boolean enabled =  AbilityUtil.isEnabled();
    public synchronized static  <T> T  getService(Class<T> s){
        Object o = instances.get(s);
        if(o==null){
            o = QgipcManager.createProxy(s);
            instances.put(s, o);
        }
        return (T) o;
    }

    public synchronized static <T> T  getSingleton(Class<T> s){
        Object o = instances.get(s);
        if(o==null){
            o = QgipcManager.createClientProxy(s);
            instances.put(s, o);
        }
        return (T) o;
    }
}
