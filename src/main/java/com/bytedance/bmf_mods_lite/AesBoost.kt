/*
 * Wraps a native texture-processing engine behind the AesBoostApi interface, keeping the native
 * instance handle in nativePtr. Init validates the config, creates the native instance, and sets
 * up its GL runtime. If every model file is already in a cached directory, it initializes the
 * engine at once; otherwise it starts a model download and initializes in the download callback.
 * The Process, result and performance methods check that the library is loaded and the handle is
 * nonzero, then forward to native code. Free releases the handle, and it and Init swap or clear it
 * under initLock.
 */
package com.bytedance.bmf_mods_lite

import android.content.Context
import com.bytedance.bmf_mods_lite.callback.IDownloadCallback
import com.bytedance.bmf_mods_lite.common.FileUtils
import com.bytedance.bmf_mods_lite.common.GsonUtils
import com.bytedance.bmf_mods_lite.common.Logger
import com.bytedance.bmf_mods_lite.common.SoLoader
import com.bytedance.bmf_mods_lite.downloader.custom.CustomDownloader
import com.bytedance.bmf_mods_lite.downloader.custom.ModelPathCache
import com.bytedance.bmf_mods_lite_api.AesBoostApi
import com.bytedance.bmf_mods_lite_api.bean.AesBoostConfig
import com.bytedance.bmf_mods_lite_api.bean.PerfConfig
import com.bytedance.bmf_mods_lite_api.bean.PerfReport
import com.bytedance.bmf_mods_lite_api.callback.AesBoostInitCallback
import java.io.File

/**
 * AesBoost implementation backed by the native library.
 */
class AesBoost(private val context: Context) : AesBoostApi {
    companion object {
        private const val TAG = "bmf_mods_lite"

        /**
         * Negative status codes: INVALID_PARAM when argument checks fail, LIB_AESBOOST_UNINIT when
         * the library is not loaded or no native instance exists.
         */
        private const val INVALID_PARAM = -100020
        private const val LIB_AESBOOST_UNINIT = -100010
        /**
         * A nonzero download status is reduced by this before reaching the init callback, e.g.
         * status 5 becomes 5 - 1100000 = -1099995.
         */
        private const val LIB_AESBOOST_DOWNLOAD_BASE = 1100000
        /**
         * Returned by Init when a model download was started instead of initializing at once; the
         * real result arrives later through the init callback.
         */
        private const val DOWNLOADING = 200010
        /**
         * Passed to the downloader as the model version string.
         */
        private const val VERSION_AESBOOST = "11.0.0"
    }

    // Guards native init and release
    private val initLock = Object()

    /**
     * Volatile so a handle written under initLock by Init or Free is seen by Process and result
     * calls, which read it without the lock.
     */
    @Volatile
    private var nativePtr = 0L
    /**
     * Stored by Init and used only to build the alg_name field of the performance report.
     */
    private var algType = 0

    /**
     * Created on first use, so an Init served from the model path cache never constructs a
     * downloader.
     */
    private val downloader: CustomDownloader by lazy { CustomDownloader() }
    /**
     * On the cache path it is cleared and set to the cached directory. On the download path it is
     * handed to the downloader and read again as the model path in the success callback.
     */
    private val modelPathBuilder = StringBuilder()

    init {
        Logger.i(TAG, "New AesBoost")
        // Gives the loader a context before any native call is made.
        SoLoader.getInstance().setContext(context)
    }

    /**
     * Does nothing when the library is not loaded or the handle is already 0, so repeated calls
     * are harmless. Resetting the handle makes later calls return LIB_AESBOOST_UNINIT.
     */
    override fun Free() {
        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.onSuccess {
            synchronized(initLock) {
                Logger.i(TAG, "AesBoost Free")
                nativeReleaseAesBoost(nativePtr)
                nativePtr = 0L
            }
        }
    }

    /**
     * Argument errors are logged and return INVALID_PARAM, and an unloaded library or zero handle
     * returns LIB_AESBOOST_UNINIT without logging. Otherwise the native return value is passed
     * through unchanged.
     */
    override fun ProcessTexture(
        textureId: Int,
        width: Int,
        height: Int,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int {
        // runCatching and onFailure are inline, so the return inside the lambda leaves
        // ProcessTexture itself.
        runCatching {
            require(width > 0) { "width $width invalid" }
            require(height > 0) { "height $height invalid" }
        }.onFailure {
            Logger.e(TAG, "ProcessTexture error, ${it.message}")
            return INVALID_PARAM
        }

        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.getOrElse {
            return LIB_AESBOOST_UNINIT
        }
        return nativeAesBoostProcess(
            nativePtr,
            textureId,
            width,
            height,
            newVideo,
            interval,
            groupIndex
        )
    }

    /**
     * Same flow as ProcessTexture, but a null matrix is also rejected with INVALID_PARAM.
     */
    override fun ProcessOesTexture(
        textureId: Int,
        width: Int,
        height: Int,
        matrix: FloatArray?,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int {
        runCatching {
            requireNotNull(matrix) { "matrix empty" }
            require(width > 0) { "width $width invalid" }
            require(height > 0) { "height $height invalid" }
        }.onFailure {
            Logger.e(TAG, "ProcessOesTexture error, ${it.message}")
            return INVALID_PARAM
        }

        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.getOrElse {
            return LIB_AESBOOST_UNINIT
        }
        // matrix cannot be null here, because a null one already returned INVALID_PARAM above.
        return nativeAesBoostProcessOes(
            nativePtr,
            textureId,
            width,
            height,
            matrix!!,
            newVideo,
            interval,
            groupIndex
        )
    }

    /**
     * Same checks and error codes as ProcessTexture, forwarded to the mix entry point.
     */
    override fun ProcessTextureMix(
        textureId: Int,
        width: Int,
        height: Int,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int {
        runCatching {
            require(width > 0) { "width $width invalid" }
            require(height > 0) { "height $height invalid" }
        }.onFailure {
            Logger.e(TAG, "ProcessTextureMix error, ${it.message}")
            return INVALID_PARAM
        }

        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.getOrElse {
            return LIB_AESBOOST_UNINIT
        }
        return nativeAesBoostProcessMix(
            nativePtr,
            textureId,
            width,
            height,
            newVideo,
            interval,
            groupIndex
        )
    }

    /**
     * Process oes texture in mix mode
     */
    override fun ProcessOesTextureMix(
        textureId: Int,
        width: Int,
        height: Int,
        matrix: FloatArray?,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int {
        runCatching {
            requireNotNull(matrix) { "matrix empty" }
            require(width > 0) { "width $width invalid" }
            require(height > 0) { "height $height invalid" }
        }.onFailure {
            Logger.e(TAG, "ProcessOesTextureMix error, ${it.message}")
            return INVALID_PARAM
        }

        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.getOrElse {
            return LIB_AESBOOST_UNINIT
        }
        return nativeAesBoostProcessOesMix(
            nativePtr,
            textureId,
            width,
            height,
            matrix!!,
            newVideo,
            interval,
            groupIndex
        )
    }

    /**
     * Takes no arguments to validate, so only the library and handle checks apply before the
     * native texture id is returned.
     */
    override fun GetResultTexture(): Int {
        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.getOrElse {
            return LIB_AESBOOST_UNINIT
        }
        return nativeAesBoostGetResultTexture(nativePtr)
    }

    /**
     * Get result texture mix
     *
     * @return the gl texture id of the mixed result
     */
    override fun GetResultTextureMix(): Int {
        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.getOrElse {
            return LIB_AESBOOST_UNINIT
        }
        return nativeAesBoostGetResultTextureMix(nativePtr)
    }

    /**
     * Returns null when uninitialized or when native returns null or empty text. Otherwise the
     * native text is wrapped as the members of a JSON object after an alg_name field, e.g. algType
     * 2 and "fps":30 give {"alg_name":"AesBoost_2","fps":30}.
     */
    override fun GetPerformanceReport(): PerfReport? {
        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
        }.onFailure {
            return null
        }
        return nativeAesBoostGetPerformanceReport(nativePtr)
            ?.takeIf { it.isNotEmpty() }
            ?.let { "{\"alg_name\":\"AesBoost_${algType}\",${it}}" }
            ?.let { GsonUtils.fromJson(it, PerfReport::class.java) }
    }

    /**
     * Returns silently, without logging, when the library is not loaded, the handle is 0 or config
     * is null.
     */
    override fun PerformanceMeasurementConfig(config: PerfConfig?) {
        runCatching {
            check(SoLoader.getInstance().isSoInitialized)
            check(nativePtr != 0L)
            requireNotNull(config) { "config null" }
        }.onFailure {
            return
        }

        // Only an enabled config needs a positive interval. A disabled config with interval 0 is
        // still forwarded, while an enabled one with interval 0 is logged and dropped.
        if (config!!.isEnable && config.sampleFrameInterval <= 0) {
            Logger.e(
                TAG,
                "[AesBoost] PerformanceMeasurementConfig invalid sample interval " +
                        config.sampleFrameInterval
            )
            return
        }

        Logger.i(
            TAG,
            "[AesBoost] PerformanceMeasurementConfig isEnable: ${config.isEnable} " +
                    "measureTool: ${config.measureTool} " +
                    "sample frame interval: ${config.sampleFrameInterval}"
        )
        nativeConfigPerformanceMeasurement(
            nativePtr,
            config.isEnable,
            config.measureTool,
            config.sampleFrameInterval
        )
    }

    /**
     * Returns INVALID_PARAM or LIB_AESBOOST_UNINIT without calling the callback. It returns the
     * native result after calling the callback synchronously on a cache hit, and returns
     * DOWNLOADING when the callback will be called after the download ends.
     */
    override fun Init(
        algType: Int,
        maxWidth: Int,
        maxHeight: Int,
        poolSize: Int,
        licenseModuleName: String?,
        programCacheDir: String?,
        config: AesBoostConfig?,
        callback: AesBoostInitCallback?
    ): Int {
        // argument validation
        runCatching {
            require(maxWidth > 0) { "maxWidth $maxWidth invalid" }
            require(maxHeight > 0) { "maxHeight $maxHeight invalid" }

            requireNotNull(config) { "config null" }
            // groupIds must be non-empty because reduce below throws on an empty list.
            val groupIds = requireNotNull(config.groupIds) { "config groupIds null" }
            require(groupIds.isNotEmpty()) { "config groupIds empty" }
            require(config.downsample > 0) { "downsample must be greater than 0" }
            require(config.modelNamePrefix.isNotBlank()) {
                "modelName ${config.modelNamePrefix}"
            }
            requireNotNull(config.paramMap) { "config paramMap null" }
        }.onFailure {
            Logger.e(TAG, "AesBoost Init error, ${it.message}")
            return INVALID_PARAM
        }

        // check the native library is loaded
        runCatching {
            // Any existing native instance is released before a new one is created, so calling
            // Init again replaces the engine instead of keeping two.
            check(SoLoader.getInstance().isSoInitialized)

            // create AesBoost in native
            synchronized(initLock) {
                if (nativePtr != 0L) nativeReleaseAesBoost(nativePtr)
                nativePtr = nativeCreateAesBoost()
            }
            // A zero handle from native creation is reported as LIB_AESBOOST_UNINIT.
            check(nativePtr != 0L)
        }.onFailure {
            return LIB_AESBOOST_UNINIT
        }

        Logger.i(
            TAG,
            "AesBoost Init, algType $algType, maxWidth $maxWidth, maxHeight $maxHeight, " +
                    "poolSize $poolSize, licenseModuleName $licenseModuleName," +
                    "programCacheDir $programCacheDir, config $config, callback ${callback.hashCode()}"
        )

        this.algType = algType
        val modelName = config!!.modelNamePrefix
        val groupIds = config.groupIds;
        // Each group id sets one bit, e.g. groupIds [0, 2] give 1 or 4 = 5, and duplicate ids set
        // the same bit. Int shl uses only the low five bits of the shift count, so id 32 sets bit
        // 0.
        val groups = groupIds.map { 1 shl it }.reduce { accumlate, curr ->
            accumlate or curr
        }
        // One model name per group id, e.g. prefix "m" with [0, 2] gives m_0 and m_2.
        val modelNames = groupIds.map {
            "${modelName}_${it}"
        }.toTypedArray()

        // The GL runtime is set up before either path, and its return value is not checked.
        nativeInitGlRuntime(nativePtr)

        val modelDirName = "${modelName}_dir"
        // joinToString uses ", " by default, so the cache key for the example above is "m_0, m_2".
        val joinModels = modelNames.joinToString()
        // Check model path cache
        val modelPath = ModelPathCache.getModelPath(joinModels)

        // If model path cache if not empty, use the path directly
        if (!modelPath.isNullOrEmpty() && !FileUtils.containsMaliciousPath(modelPath)) {
            // Reached only with a non-empty cached path that passes the path check.
            val modelDir = File(modelPath)
            if (modelDir.exists() && FileUtils.isDirectoryValid(modelDir)) {
                // Every model file must resolve inside the cached directory and be valid. The
                // first failure stops the scan and falls through to the download.
                var allModelsValid = true

                // Check whether all models exist
                for (modelName in modelNames) {
                    val modelFile = modelDir.resolve(modelName)
                    if (FileUtils.containsMaliciousPath(modelFile.absolutePath) ||
                        !FileUtils.isFileValid(modelFile)
                    ) {
                        allModelsValid = false
                        break
                    }
                }

                // If all models are valid, initialize directly
                if (allModelsValid) {
                    // Cleared first so the path from an earlier Init is not appended to.
                    modelPathBuilder.setLength(0)
                    modelPathBuilder.append(modelPath)

                    // asyncInit is false on this path and true after a download. Holding initLock
                    // keeps native init from overlapping Free or another Init swapping the handle.
                    val result = synchronized(initLock) {
                        nativeInitAesBoost(
                            nativePtr,
                            false,
                            algType,
                            maxWidth,
                            maxHeight,
                            poolSize,
                            licenseModuleName ?: "",
                            programCacheDir ?: "",
                            groups,
                            modelPathBuilder.toString(),
                            config.modelNamePrefix,
                            config.downsample
                        )
                    }
                    Logger.i(TAG, "AesBoost init without downloading, result: $result")
                    // The callback runs on the caller's thread before Init returns the same value.
                    callback?.onInitResult(result)
                    return result
                }
            }
        }

        // If the model path cache is empty or not all models are valid, download all models
        downloader.download(
            modelNames,
            modelDirName,
            modelName,
            VERSION_AESBOOST,
            modelPathBuilder,
            config.paramMap,
            true,
            null,
            object : IDownloadCallback {
                override fun callback(status: Int) {
                    // Status 0 means every model downloaded; any other status skips native init
                    // and is offset by LIB_AESBOOST_DOWNLOAD_BASE.
                    if (status != 0) { // download model failed
                        Logger.e(TAG, "AesBoost download failed")
                        callback?.onInitResult(status - LIB_AESBOOST_DOWNLOAD_BASE)
                    } else {
                        // nativePtr is read when the callback runs, not when Init was called.
                        val result = synchronized(initLock) {
                            nativeInitAesBoost(
                                nativePtr,
                                true,
                                algType,
                                maxWidth,
                                maxHeight,
                                poolSize,
                                licenseModuleName ?: "",
                                programCacheDir ?: "",
                                groups,
                                modelPathBuilder.toString(),
                                config.modelNamePrefix,
                                config.downsample
                            )
                        }
                        Logger.i(TAG, "AesBoost init after download, result: $result")
                        callback?.onInitResult(result)
                    }
                }
            }
        )

        // Positive, so callers can tell it apart from the negative error codes.
        return DOWNLOADING
    }

    private external fun nativeConfigPerformanceMeasurement(
        nativePtr: Long,
        isEnable: Boolean,
        measureTool: Int,
        sampleFrameInterval: Int
    )

    /**
     * A return of 0 is treated by Init as LIB_AESBOOST_UNINIT.
     */
    private external fun nativeCreateAesBoost(): Long

    private external fun nativeReleaseAesBoost(nativePtr: Long)

    private external fun nativeInitAesBoost(
        nativePtr: Long,
        asyncInit: Boolean,
        algType: Int,
        maxWidth: Int,
        maxHeight: Int,
        poolSize: Int,
        licenseModuleName: String,
        programCache: String,
        groups: Int,
        modelPath: String,
        modelNamePrefix: String,
        downsample: Int
    ): Int

    private external fun nativeInitGlRuntime(nativePtr: Long): Int

    private external fun nativeAesBoostProcess(
        nativePtr: Long,
        textureId: Int,
        width: Int,
        height: Int,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int

    private external fun nativeAesBoostProcessOes(
        nativePtr: Long,
        textureId: Int,
        width: Int,
        height: Int,
        matrix: FloatArray,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int

    private external fun nativeAesBoostProcessMix(
        nativePtr: Long,
        textureId: Int,
        width: Int,
        height: Int,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int

    private external fun nativeAesBoostProcessOesMix(
        nativePtr: Long,
        textureId: Int,
        width: Int,
        height: Int,
        matrix: FloatArray,
        newVideo: Boolean,
        interval: Int,
        groupIndex: Int
    ): Int

    private external fun nativeAesBoostGetResultTexture(nativePtr: Long): Int

    private external fun nativeAesBoostGetResultTextureMix(nativePtr: Long): Int

    /**
     * Null and empty text are both mapped to a null report by GetPerformanceReport.
     */
    private external fun nativeAesBoostGetPerformanceReport(nativePtr: Long): String?
}
