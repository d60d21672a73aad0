/*
 * Defines a config store that receives events, plus the shared factory that builds one store per
 * config trace. The default factory switches on configTrace.g(): 1 gets EntityDBProvider, 2 gets
 * e_2 and 3 gets f_2, while any other value also falls back to EntityDBProvider.
 */
package cloudconfig

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.b_2
import com.heytap.nearx.cloudconfig.impl.EntityDBProvider
import com.heytap.nearx.cloudconfig.impl.e_2
import com.heytap.nearx.cloudconfig.impl.f_2

interface ConfigStore<T : Any> {

    companion object {

        private val FACTORY: StoreFactory<Any> = object : StoreFactory<Any> {
            override fun createStore(context: Context, configTrace: b_2): ConfigStore<Any> {
                // 按配置类型选择存储实现，未知类型使用数据库存储
                return when (configTrace.g()) {
                    1 -> EntityDBProvider(context, configTrace) as ConfigStore<Any>
                    2 -> e_2(configTrace) as ConfigStore<Any>
                    3 -> f_2(configTrace) as ConfigStore<Any>
                    else -> EntityDBProvider(context, configTrace) as ConfigStore<Any>
                }
            }
        }

        /**
         * Every read returns the same single FACTORY instance, and the casts inside it to
         * ConfigStore<Any> are unchecked.
         */
        val defaultFactory: StoreFactory<Any>
            get() = FACTORY
    }

    fun onEvent(eventName: String, requestType: Int, exceptionMessage: String)

    interface StoreFactory<T : Any> {
        fun createStore(context: Context, configTrace: b_2): ConfigStore<T>
    }
}
