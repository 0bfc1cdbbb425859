package com.bytedance.bmf_mods_lite.helper

import android.content.Context
import android.text.TextUtils
import com.bytedance.bmf_mods_lite.common.FileUtils
import com.bytedance.bmf_mods_lite.common.Logger
import com.bytedance.bmf_mods_lite.common.SoLoader
import com.bytedance.bmf_mods_lite.downloader.custom.CustomDownloader
import com.bytedance.bmf_mods_lite_api.bean.AesBoostConfig
import java.io.File

internal object DownloadHelper {

    /**
     * Download aes_boost models.
     *
     * @param[downloadModelPath] The path that model download to.
     * @param[host] See [AesBoostConfig.Builder.setHostAndAccessKey].
     * @param[accessKey] See [AesBoostConfig.Builder.setHostAndAccessKey].
     * @param[deviceId] See [AesBoostConfig.Builder.setDeviceId].
     * @param[modelNamePrefix] See [AesBoostConfig.Builder.setModelNamePrefix].
     * @param[groupIds] See [AesBoostConfig.Builder.setGroupIds].
     * @param[callback] Callback after downloading. Return result code and model paths.
     *
     * @return Return -100020 if the params are invalid,
     * otherwise 200010.
     */
    fun downloadAesBoostModel(
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelNamePrefix: String?,
        groupIds: IntArray?,
        callback: (code: Int, paths: String) -> Unit
    ): Int {
        // Only an empty groupIds array is rejected here; a null one passes this check and is left
        // to the builder. An empty deviceId is allowed.
        if (
            TextUtils.isEmpty(downloadModelPath) ||
            TextUtils.isEmpty(host) ||
            TextUtils.isEmpty(accessKey) ||
            TextUtils.isEmpty(modelNamePrefix) ||
            groupIds?.isEmpty() == true
        ) {
            return -100020
        }

        // The non-null assertion holds because an empty or null path returned above.
        val downloadDir = File(downloadModelPath!!)
        // The resolved absolute path is checked rather than the raw argument, so relative segments
        // are judged after they are resolved.
        if (FileUtils.containsMaliciousPath(downloadDir.absolutePath)) {
            return -100020
        }

        // The builder may throw on values it rejects. Such a failure is logged and reported as the
        // same -100020 as the checks above.
        val config = runCatching {
            AesBoostConfig.Builder()
                .setHostAndAccessKey(host, accessKey)
                .setDeviceId(deviceId)
                .setGroupIds(groupIds)
                .setModelNamePrefix(modelNamePrefix)
                .build()
        }
            .onFailure { Logger.e("bmf_mods_lite", "DownloadHelper downloadAesBoostModel error, ${it.message}") }
            .getOrNull() ?: return -100020

        val modelPathBuilder = StringBuilder()

        val downloader = CustomDownloader()
        // Each group id becomes "<prefix>_<id>" and the folder is "<prefix>_dir". For example,
        // prefix "ab" and ids [1, 2] give ["ab_1", "ab_2"] and "ab_dir".
        downloader.download(
            config.groupIds.map { "${config.modelNamePrefix}_$it" }.toTypedArray(),
            "${config.modelNamePrefix}_dir",
            config.modelNamePrefix,
            "11.0.0",
            modelPathBuilder,
            config.paramMap,
            true,
            downloadDir
        ) {
            // The builder is read only inside the completion callback, after the downloader has
            // filled in the model paths.
            callback(it, modelPathBuilder.toString())
        }

        // 200010 means the request was accepted, not that it finished. The real result code
        // reaches the caller only through the callback.
        return 200010
    }

    /**
     * Download a single model of common types.
     *
     * @param[context] Context.
     * @param[downloadModelPath] The path that model download to.
     * @param[host] See [AesBoostConfig.Builder.setHostAndAccessKey].
     * @param[accessKey] See [AesBoostConfig.Builder.setHostAndAccessKey].
     * @param[deviceId] See [AesBoostConfig.Builder.setDeviceId].
     * @param[modelName] Model name.
     * @param[callback] Callback after downloading. Return result code and model paths.
     *
     * @return Return -100020 if the params are invalid,
     * otherwise 200010.
     */
    fun downloadCommonSingleModel(
        context: Context? = null,
        downloadModelPath: String? = null,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelName: String?,
        callback: (code: Int, paths: String) -> Unit
    ): Int {
        if (
            TextUtils.isEmpty(host) ||
            TextUtils.isEmpty(accessKey) ||
            TextUtils.isEmpty(modelName)
        ) {
            return -100020
        }

        // A path is kept only if it already exists as a directory. A missing directory is not
        // created, and the path is treated as absent.
        val downloadDir = downloadModelPath?.let {
            val f = File(it)
            if (f.exists() && f.isDirectory) {
                return@let f
            } else {
                return@let null
            }
        }
        // A usable target is needed, either an existing directory or a context. Without both there
        // is nowhere to download to.
        if (downloadDir == null && context == null) {
            return -100020
        }

        // The path check runs only when a directory was accepted. With a null directory the
        // downloader falls back on whatever the context provides.
        downloadDir?.absolutePath?.let {
            if (FileUtils.containsMaliciousPath(it)) {
                return -100020
            }
        }

        // The first application context to arrive is kept, and later calls never replace it.
        context?.let {
            val soLoader = SoLoader.getInstance()
            if (soLoader.getAppContext() == null) {
                soLoader.setContext(it.applicationContext)
            }
        }

        // The non-null assertions hold because of the emptiness check above. deviceId is sent only
        // when it is non-empty.
        val paramMap = mutableMapOf("host" to host!!, "accessKey" to accessKey!!).apply {
            deviceId?.takeIf { it.isNotEmpty() }?.let { put("deviceId", it) }
        }

        val modelPathBuilder = StringBuilder()

        val downloader = CustomDownloader()
        downloader.download(
            "${modelName ?: ""}",
            "${modelName}_dir",
            "$modelName",
            "11.0.0",
            modelPathBuilder,
            paramMap,
            downloadDir
        ) {
            callback(it, modelPathBuilder.toString())
        }

        return 200010
    }

    /**
     * Download vqscore model.
     *
     * @param[downloadModelPath] The path that model download to.
     * @param[host] See [AesBoostConfig.Builder.setHostAndAccessKey].
     * @param[accessKey] See [AesBoostConfig.Builder.setHostAndAccessKey].
     * @param[deviceId] See [AesBoostConfig.Builder.setDeviceId].
     * @param[modelName] Model name.
     * @param[callback] Callback after downloading. Return result code and model paths.
     *
     * @return Return -100020 if the params are invalid,
     * otherwise 200010.
     */
    fun downloadVqscoreModel(
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelName: String?,
        callback: (code: Int, paths: String) -> Unit
    ): Int {
        // context is always null here, so downloadModelPath must name an existing directory, or
        // -100020 is returned.
        return downloadCommonSingleModel(
            context = null,
            downloadModelPath = downloadModelPath,
            host = host,
            accessKey = accessKey,
            deviceId = deviceId,
            modelName = modelName,
            callback = callback
        )
    }
}
