/*
 * A registry of module factories, grouped first by requested type and then by name. Modules add
 * entries through the shared registrar passed to IModule.registerComponents. getModule calls every
 * factory registered for a type, while findModule returns a single entry. The manager is reached
 * as the "moduleManager" component of the platform service. The maps are plain HashMaps without
 * locking.
 */
package com.nearme.platform.module;

import android.content.Context;

import com.nearme.platform.IPlatformService;
import com.nearme.platform.QgPlatformService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util3.AppContext;

import com.nearme.IComponent;

import androidx.annotation.Keep;

@Keep
public class QgModuleManager implements IComponent {

    private Map<Class, Map<String, ModuleEntry>> modules = new HashMap<>();
    /**
     * The inner map is made on the first add for a type. A repeated name replaces the earlier
     * entry, so adding "a" twice for one type leaves a single factory.
     */
    private Register registrar = new Register() {
        @Override
        public <Type, Value, Data> void add(String name, Class<Type> type, Class<Value> value, Class<Data> data,
            IModuleFactory<Type, Value, Data> factory) {
            Map<String, ModuleEntry> map = modules.get(type);
            if (null == map) {
                map = new HashMap<String, ModuleEntry>();
            }
            map.put(name, new ModuleEntry<>(value, factory));
            modules.put(type, map);
        }
    };

    /**
     * Delegating to the platform service means every caller gets the same manager, created on the
     * first call.
     */
    public static QgModuleManager getInstance() {
        IPlatformService platformService = QgPlatformService.getInstance(AppContext.getAppContext());
        return platformService.getModuleManager();
    }

    /**
     * Returns null both when the type has no entries and when the name is unknown for that type.
     */
    public ModuleEntry findModule(String productId, Class kClass) {
        Map<String, ModuleEntry> map = modules.get(kClass);
        if (null == map) {
            return null;
        }
        return map.get(productId);
    }

    /**
     * Returns null rather than an empty list when the type was never registered. Otherwise each
     * call invokes every factory once and collects the results in HashMap iteration order, which
     * is unspecified.
     */
    public <T, V, P> List<T> getModule(Class<T> request, P param) {
        Map<String, ModuleEntry> map = modules.get(request);
        if (null == map) {
            return null;
        }
        Iterator<Map.Entry<String, ModuleEntry>> iterator = map.entrySet().iterator();
        List<T> datas = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, ModuleEntry> next = iterator.next();
            ModuleEntry value = next.getValue();
            @SuppressWarnings("unchecked")
            V create = (V) value.factory.createModule(request, value.getValueClass(), param);
            datas.add((T) create);
        }
        return datas;
    }

    /**
     * 这里仅做注册工作
     * 
     * @param modules 模块实现接口
     */
    public void registerComponents(Context context, List<IModule> modules) {
        // A null list registers nothing.
        if (modules != null) {
            for (IModule module : modules) {
                module.registerComponents(context, registrar);
            }
        }
    }

    @Override
    public void initial(Context context) {

    }

    @Override
    public String getComponentName() {
        return "moduleManager";
    }

    public void destroy() {
    }

    /**
     * Pairs a factory with the value class that getModule passes to it.
     */
    public static class ModuleEntry<Type, Value, Data> {
        private final Class<Value> valueClass;
        private final IModuleFactory<Type, Value, Data> factory;

        public ModuleEntry(Class<Value> valueClass, IModuleFactory<Type, Value, Data> factory) {
            this.valueClass = valueClass;
            this.factory = factory;
        }

        public Class<Value> getValueClass() {
            return valueClass;
        }
    }

}
