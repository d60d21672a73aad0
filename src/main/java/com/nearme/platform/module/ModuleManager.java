/*
 * Keeps a registry of module factories, grouped first by a type class and then by a string key.
 * During startup each IModule receives the private Register and adds its factories through it.
 * Lookups then either return the stored entry or call every factory of a type to build new
 * instances from caller-supplied data. The shared instance is fetched through PlatformService
 * instead of a static field.
 */
package com.nearme.platform.module;

import android.content.Context;

import com.nearme.IComponent;
import com.nearme.platform.PlatformService;

import androidx.annotation.Keep;

import app.util3.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Keep
public class ModuleManager implements IComponent {

    /**
     * Outer key is the type class and inner key is the registration key, so the same key may
     * appear under different types without clashing.
     */
    private Map<Class, Map<String, ModuleEntry>> modules = new HashMap<>();

    /**
     * Returns whatever manager PlatformService holds for the app context, so it depends on that
     * service having created one.
     */
    public static ModuleManager getInstance() {
        PlatformService mPlatformService = PlatformService.getInstance(AppContext.getContext());
        return mPlatformService.getModuleManager();
    }

    /**
     * Handed to modules in registerComponents; the inner map for a type is created on the first
     * registration of that type.
     */
    private Register register = new Register() {
        @Override
        public <Type, Value, Data> void add(String key, Class<Type> typeClass, Class<Value> valueClass,
                                            Class<Data> dataClass, IModuleFactory<Type, Value, Data> factory) {
            Map<String, ModuleEntry> entryMap = modules.get(typeClass);
            if (entryMap == null) {
                entryMap = new HashMap<>();
            }
            // A second registration with the same key and type replaces the first entry.
            entryMap.put(key, new ModuleEntry(valueClass, dataClass, factory));
            // Needed because a newly created inner map is not yet stored in modules.
            modules.put(typeClass, entryMap);
        }
    };

    /**
     * Returns null when either the type has no registrations or the key is absent under it.
     */
    public ModuleEntry findModule(String key, Class typeClass) {
        ModuleEntry item = null;
        Map<String, ModuleEntry> map = modules.get(typeClass);
        if (map != null) {
            item = map.get(key);
        }
        return item;
    }

    /**
     * Returns null, not an empty list, when nothing is registered for typeClass; otherwise the
     * factory is invoked on every call, and list order follows HashMap iteration rather than
     * registration order.
     */
    public <T, V, P> List<T> getModule(Class<T> typeClass, P data) {
        Map<String, ModuleEntry> map = modules.get(typeClass);
        if (map != null) {
            Iterator<Map.Entry<String, ModuleEntry>> iterator = map.entrySet().iterator();
            List<T> values = new ArrayList<>();
            while (iterator.hasNext()) {
                ModuleEntry<T, V, P> entry = iterator.next().getValue();
                values.add(entry.factory.createModule(typeClass, entry.getValueClass(), data));
            }
            return values;
        } else {
            return null;
        }
    }

    /**
     * Same as getModule but keeps each registration key; for keys "a" and "b" under one type it
     * returns two entries built from the same data.
     */
    public <T, V, P> Map<String, T> getModuleMap(Class<T> typeClass, P data) {
        Map<String, ModuleEntry> map = modules.get(typeClass);
        if (map != null) {
            Iterator<Map.Entry<String, ModuleEntry>> iterator = map.entrySet().iterator();
            Map<String, T> values = new HashMap<>();
            while (iterator.hasNext()) {
                Map.Entry<String, ModuleEntry> setEntry = iterator.next();
                ModuleEntry entry = setEntry.getValue();
                values.put(setEntry.getKey(), (T) entry.factory.createModule(typeClass, entry.getValueClass(), data));
            }
            return values;
        } else {
            return null;
        }
    }

    @Override
    public void initial(Context context) {

    }

    /**
     * A null list is ignored; modules register in list order, so a later module can overwrite an
     * earlier one's key.
     */
    public void registerComponents(Context context, List<IModule> registerList) {
        if (registerList != null) {
            for (IModule module : registerList) {
                module.registerComponents(context, register);
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getComponentName() {
        // QgApplicationLike.onComponentInit matches this exact name to hand the loaded modules to
        // this manager.
        return "moduleManager";
    }

    public static class ModuleEntry<Type, Value, Data> {

        private final Class<Value> valueClass;
        private final Class<Data> dataClass;
        private final IModuleFactory<Type, Value, Data> factory;

        public ModuleEntry(Class<Value> valueClass, Class<Data> dataClass,
                           IModuleFactory<Type, Value, Data> factory) {
            this.valueClass = valueClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public Class<Value> getValueClass() {
            return valueClass;
        }
    }

}
