/*
 * Contract for fetching either one model or several by name, with results reported through an
 * IDownloadCallback.
 */
package com.bytedance.bmf_mods_lite.downloader

import com.bytedance.bmf_mods_lite.callback.IDownloadCallback

import java.io.File

internal interface IDownloader {
    fun download(
        modelName: String,
        cacheDirName: String,
        tag: String,
        sdkVersion: String,
        modelPathBuilder: StringBuilder,
        params: Map<String, String>,
        downloadTargetDir: File,
        downloadCallback: IDownloadCallback,
    )

    /**
     * In the batch form the target directory is optional and fileNameTrimTrailingMd5 defaults to
     * false.
     */
    fun download(
        modelNames: Array<String>,
        cacheDirName: String,
        tag: String,
        sdkVersion: String,
        modelPathBuilder: StringBuilder,
        params: Map<String, String>,
        fileNameTrimTrailingMd5: Boolean = false,
        downloadTargetDir: File? = null,
        downloadCallback: IDownloadCallback,
    )
}
