/*
 * An empty class whose companion and top-level property lazily share one instance.
 */
package com.renvarex.vodrama.base.point

class SensorsNetworkInfoStore {

    companion object {
        val instance by lazy { SensorsNetworkInfoStore() }
    }
}

val sensorsNetworkInfoStore by lazy { SensorsNetworkInfoStore.instance }
