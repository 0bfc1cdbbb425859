/*
 * Fetches model files and the descriptors that list their download URLs. downloadFile makes
 * blocking requests through FileDownloadRequester and writes the first successful response body to
 * a local file. getDownloadUrl enqueues an asynchronous query through an ICustomDavinciRequester
 * kept for each host, and passes a result code, a message and a list of CakeCook entries to a
 * callback.
 */
package com.bytedance.bmf_mods_lite.downloader.custom

import com.bytedance.bmf_mods_lite.common.FileUtils
import com.bytedance.bmf_mods_lite.common.Logger
import com.bytedance.bmf_mods_lite.downloader.custom.bean.ArithmeticsBean
import com.bytedance.bmf_mods_lite.downloader.custom.bean.CakeCook
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput

import java.io.File
import java.util.concurrent.ConcurrentHashMap

object CustomDavinciRepo {
    /**
     * Holds one requester per host, built on first use in getDownloadUrl and reused after that.
     */
    private val apis = ConcurrentHashMap<String, ICustomDavinciRequester>()

    /**
     * Returns true once any URL's body has been fully copied to file. It returns false for a null
     * or empty list or when every URL fails. The target is deleted before each attempt so an
     * earlier partial write does not sit under the new data.
     */
    fun downloadFile(urlList: List<String>?, file: File): Boolean {
        var isSuccess = false
        // Try the URLs in order until one download succeeds
        urlList?.forEach rl@{
            var url = it
            FileUtils.deleteIfExist(file)

            // A URL ending in /m.bin gains ?module=model, while a URL that already contains ? is
            // kept as it is.
            if (!url.contains("?")) {
                url += "?module=model"
            }
            runCatching {
                // execute() blocks the calling thread until the response arrives.
                val response = FileDownloadRequester.create(url).downloadFile().execute()
                if (!response.isSuccessful) {
                    Logger.e(
                        "bmf_mods_lite", "Download with url $url failed, code: " +
                                "${response.code()}, msg: ${response.message()}")
                    // Ends only this URL's forEach iteration, so the next URL is tried;
                    // runCatching is inline, which lets the label reach it.
                    return@rl
                }
                (response.body() as TypedInput).`in`().use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
                isSuccess = true
            }.onFailure {
                Logger.e("bmf_mods_lite", "Download with url $url failed, ${it.message}")
            }
            if (isSuccess) {
                return isSuccess
            }
        }
        return isSuccess
    }

    /**
     * Codes passed to callback: 0 with the entries on success, -4000 when the request itself
     * fails, and -4002 for an unsuccessful HTTP status. A nonzero server statusCode is passed on
     * with the HTTP message, and -4001 means the body has no usable entries.
     */
    fun getDownloadUrl(
        host: String,
        accessKey: String,
        modelName: String,
        deviceType: String,
        appId: String? = null,
        appVersion: String? = null,
        platformSdkVersion: String? = null,
        deviceId: String? = null,
        callback: (Int, String?, List<CakeCook>?) -> Unit,
    ) {

        if (!apis.containsKey(host)) {
            apis[host] = ICustomDavinciRequester.create(host)
        }

        apis[host]?.arithmetics(
            accessKey,
            modelName,
            deviceType,
            appId,
            appVersion,
            platformSdkVersion,
            deviceId
        )?.enqueue(object : Callback<ArithmeticsBean>{
            override fun onFailure(call: Call<ArithmeticsBean>, t: Throwable) {
                callback(-4000, t.message, null)
            }

            override fun onResponse(
                call: Call<ArithmeticsBean>,
                response: SsResponse<ArithmeticsBean>,
            ) {
                if (response.isSuccessful()) {
                    if (response.body().statusCode == 0) {
                        // The list is accepted only when it is non-empty and every entry has both
                        // a non-empty uri and a non-empty urlList; a single incomplete entry
                        // rejects the whole list with -4001.
                        response.body().data?.arithmetics?.cakeCook
                            ?.takeIf { cooks ->
                                cooks.none {
                                    it.fileUrl?.uri.isNullOrEmpty() || it.fileUrl?.urlList.isNullOrEmpty()
                                }
                            }?.takeIf(List<CakeCook>::isNotEmpty)?.let {
                                callback(0, "", it)
                                return
                            }
                        callback(-4001, "Response is successful but malformed", null)
                    } else {
                        callback(response.body().statusCode, response.message(), null)
                    }
                } else {
                    callback(-4002, response.message(), null)
                }
            }

        })
    }
}
