/*
 * Exposes static entry points, marked for native callers, that forward model download requests to
 * DownloadHelper and send each completion back to native code. The caller's opaque handle is
 * captured in the callback lambda. The Int returned synchronously is DownloadHelper's own
 * validation code, not the download result.
 */
package com.bytedance.bmf_mods_lite.helper

import f.UsedByNative

@UsedByNative
internal object JniDownloadHelperWrapper {

    @JvmStatic
    @UsedByNative
    fun downloadAesBoostModel(
        opaque: Long,
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelNamePrefix: String?,
        groupIds: IntArray?
    ): Int {
        return DownloadHelper.downloadAesBoostModel(
            downloadModelPath = downloadModelPath,
            host = host,
            accessKey = accessKey,
            deviceId = deviceId,
            modelNamePrefix = modelNamePrefix,
            groupIds = groupIds,
        ) { code, paths -> nCallbackResult(opaque, code, paths) }
    }

    @JvmStatic
    @UsedByNative
    fun downloadVqscoreModel(
        opaque: Long,
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelName: String?
    ): Int {
        return DownloadHelper.downloadVqscoreModel(
            downloadModelPath = downloadModelPath,
            host = host,
            accessKey = accessKey,
            deviceId = deviceId,
            modelName = modelName
        ) { code, paths -> nCallbackResult(opaque, code, paths) }
    }

    /**
     * Implemented natively; receives the opaque handle unchanged, along with the download status
     * and the model path string collected during the download.
     */
    private external fun nCallbackResult(opaque: Long, status: Int, path: String)
}
