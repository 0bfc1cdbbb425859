/*
 * Keeps one path per model name in a list guarded by this object's monitor. Storing a name
 * replaces its earlier entry, and empty names or paths are ignored on both store and lookup.
 */
package com.bytedance.bmf_mods_lite.downloader.custom

object ModelPathCache {
    private val modelPaths = mutableListOf<Pair<String, String>>()

    fun getModelPath(modelName: String): String? {
        if (modelName.isEmpty()) return null
        synchronized(this) {
            return modelPaths.find { it.first == modelName }?.second
        }
    }

    fun storeModelPath(modelName: String, modelPath: String) {
        if (modelName.isEmpty() || modelPath.isEmpty()) return
        synchronized(this) {
            modelPaths.removeAll { it.first == modelName }
            modelPaths.add(Pair(modelName, modelPath))
        }
    }
}
