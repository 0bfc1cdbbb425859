/*
 * Adds session headers to every backend call and silently renews an expired access token. Requests
 * flow through MyHeaderInterceptor, which stamps the token, version and package_name headers, and
 * then through MyTokenInterceptor, which reads the JSON "code" of each response. When that code is
 * in TOKEN_EXPIRED_CODES, TokenRefreshCoordinator performs one blocking silent login, stores the
 * new token under "token" in MMKVUtil, and the request is replayed once. Concurrent callers that
 * hit an expired token share a single refresh through a lock and wait for its result.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.util.MMKVUtil
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.util.AppContextHolder
import com.renvarex.vodrama.util.ChannelUtil
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiManager {

    // Codes returned by the backend that indicate the access_token is expired.
    private val TOKEN_EXPIRED_CODES = setOf(-1, 99)
    /**
     * Both marker headers count only when their value is exactly "1": the first is set on the
     * silent-login request, the second on a request replayed after a refresh.
     */
    private const val HEADER_SKIP_TOKEN_REFRESH = "X-Skip-Token-Refresh"
    private const val HEADER_RETRY_AFTER_REFRESH = "X-Retry-After-Token-Refresh"

    /**
     * Set only by initAPIManager, and read through retrofitService, which builds it on first
     * access.
     */
    private lateinit var mApiService: ApiService

    private fun getOkHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // Order matters: the header interceptor runs before the token interceptor, so the token
        // interceptor sees requests that already carry access_token, and its replay through
        // chain.proceed reaches only the later interceptors.
        val b = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(MyHeaderInterceptor())
            .addInterceptor(MyTokenInterceptor())
            .addNetworkInterceptor(httpLoggingInterceptor)
        // When enabled, the helper's socket factory and trust manager replace the default TLS
        // setup; if building them throws, the error is logged and the client keeps the defaults.
        if (charlesPemDebugTrust.isEnabled()) {
            runCatching {
                val pair = charlesPemDebugTrust.buildSocketFactory()
                b.sslSocketFactory(pair.first, pair.second)
            }.onFailure {
                Log.e("ApiManager", "Failed to enable Charles pem trust: ${it.message}")
            }
        }
        return b.build()
    }

    /**
     * Builds a fresh client and Retrofit instance on each call, so BASE_URL is read again every
     * time.
     */
    private fun initAPIManager() {
        val retrofit = Retrofit.Builder()
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(BASE_URL)
            .build()
        mApiService = retrofit.create(ApiService::class.java)
    }

    val retrofitService: ApiService
        get() {
            if (!this::mApiService.isInitialized) {
                initAPIManager()
            }
            return mApiService
        }

    /**
     * Recreates the OkHttpClient and the ApiService, e.g. after BASE_URL has changed.
     */
    fun rebuild() {
        // Replaces mApiService outright; callers that already hold the previous ApiService keep
        // using the old client.
        initAPIManager()
    }

    /**
     * Also installed on refreshClient, so the silent-login call carries the same header set.
     */
    class MyHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val newRequest = request.newBuilder()
            // Logged-in sessions take the token from AppManager; otherwise the
            // stored "token" value is used.
            if (AppManager.getInstance().session.isLoggedIn()) {
                val token = AppManager.getInstance().session.token
                if (!token.isNullOrEmpty()) {
                    newRequest.header("access_token", token)
                }
            } else {
                // This is the key the coordinator writes the refreshed token to, so logged-out
                // requests pick it up on their next call.
                newRequest.header("access_token", MMKVUtil.getString("token"))
            }
            newRequest.header("version", ChannelUtil.getVersionName(AppContextHolder.getAppContext()))
            newRequest.header("package_name", "")
            return chain.proceed(newRequest.build())
        }
    }

    /**
     * Retries through the OkHttp interceptor:
     * 1) Refresh access_token by a silent login.
     * 2) Replay the failed request using the new access_token.
     */
    class MyTokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // The real call runs first; every early return below hands this same response back
            // untouched.
            val response = chain.proceed(originalRequest)
            var responseClosed = false
            try {
                if (originalRequest.header(HEADER_SKIP_TOKEN_REFRESH) == "1") {
                    return response
                }
                // Avoid infinite loop: don't refresh on login endpoint itself.
                val encodedPath = originalRequest.url.encodedPath
                if (encodedPath == "/api/fastApp/nologin/getOpenidByCode") {
                    return response
                }
                // Read a clone of the buffered body so the response stays readable downstream.
                val body = response.body!!
                val bodyBytes = body.source().let { source ->
                    source.request(Long.MAX_VALUE)
                    source.buffer.clone()
                }
                val contentType = body.contentType()
                // Binary bodies are passed through without being decoded as text.
                if (contentType?.type == "application" && contentType.subtype == "octet-stream") {
                    return response
                }
                val text = bodyBytes.readString(Charset.forName("UTF-8"))

                // Extract "code" from the JSON body.
                val code = try {
                    val el = JsonParser.parseString(text)
                    if (el.isJsonObject) {
                        val codeEl = el.asJsonObject.get("code")
                        when {
                            codeEl == null || codeEl.isJsonNull -> null
                            codeEl.isJsonPrimitive && codeEl.asJsonPrimitive.isNumber -> codeEl.asInt
                            codeEl.isJsonPrimitive && codeEl.asJsonPrimitive.isString -> codeEl.asString.toIntOrNull()
                            else -> null
                        }
                    } else null
                } catch (_: Throwable) {
                    null
                }

                if (code == null) {
                    return response
                }
                // Only the expired-token codes trigger a refresh.
                if (code !in TOKEN_EXPIRED_CODES) {
                    return response
                }
                // Do not retry a request that was already replayed after a refresh.
                if (originalRequest.header(HEADER_RETRY_AFTER_REFRESH) == "1") {
                    return response
                }

                // This blocks the calling thread. If the refresh fails, the caller gets the
                // original expired-code response and the screens are told the session expired.
                val refreshSuccess = TokenRefreshCoordinator.refreshTokenBlocking()
                if (!refreshSuccess) {
                    EventBus.getDefault().post("token_expired")
                    return response
                }

                // Close to avoid connection leak; we will proceed the retry request.
                response.close()
                responseClosed = true

                // Headers are set again here because this request skips MyHeaderInterceptor; the
                // token is read after the refresh, so it is the newly stored value.
                val newRequest = originalRequest.newBuilder()
                    .header(HEADER_RETRY_AFTER_REFRESH, "1")
                    .apply {
                        val token = if (AppManager.getInstance().session.isLoggedIn()) {
                            AppManager.getInstance().session.token ?: ""
                        } else {
                            MMKVUtil.getString("token")
                        }
                        header("access_token", token)
                    }
                    .header("version", ChannelUtil.getVersionName(AppContextHolder.getAppContext()))
                    .header("package_name", "")
                    .build()

                return chain.proceed(newRequest)
            } catch (e: Exception) {
                Log.d("ApiManager", "token expired check failed: ${e.message}")
                if (responseClosed) throw e
                return response
            }
        }
    }

    /**
     * Guarantees that at most one silent login runs at a time; the other callers block on lock and
     * reuse that login's outcome.
     */
    object TokenRefreshCoordinator {

        /**
         * True while a thread is inside doSilentLoginRefresh; it is only written while holding
         * lock.
         */
        @Volatile
        private var refreshing = false

        /**
         * Outcome of the last finished refresh, read by the waiting threads after they wake.
         */
        @Volatile
        private var lastRefreshSuccess = false

        private val lock = Object()

        /**
         * Separate from the business client and without MyTokenInterceptor, so an expired code on
         * the login call cannot start a nested refresh.
         */
        private val refreshClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(MyHeaderInterceptor())
                .addNetworkInterceptor(
                    // reuse same logging behavior as business client
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
                )
                .build()
        }

        fun refreshTokenBlocking(): Boolean {
            // If another interceptor invocation is refreshing, wait for result then
            // reuse current access_token.
            synchronized(lock) {
                // A second caller does not start its own login; it waits, and true means the
                // stored token was already renewed by the other thread.
                if (refreshing) {
                    return waitForRefreshResultLocked()
                }
                refreshing = true
                lastRefreshSuccess = false
            }

            val success = try {
                doSilentLoginRefresh()
            } catch (t: Throwable) {
                Log.d("ApiManager", "refreshTokenBlocking failed: ${t.message}")
                false
            }

            synchronized(lock) {
                lastRefreshSuccess = success
                refreshing = false
                // Wakes every thread parked in waitForRefreshResultLocked so that it reads the new
                // result.
                lock.notifyAll()
            }
            return success
        }

        /**
         * Must be called while holding lock; lock.wait releases it while sleeping, and the
         * remaining time is recomputed after each wake, so the total wait stays within 30 seconds.
         */
        private fun waitForRefreshResultLocked(): Boolean {
            val start = System.currentTimeMillis()
            val timeoutMs = 30_000L
            while (refreshing) {
                val remaining = timeoutMs - (System.currentTimeMillis() - start)
                if (remaining <= 0L) {
                    break
                }
                try {
                    lock.wait(remaining)
                } catch (_: Throwable) {
                }
            }
            // After a timeout refreshing is still true, so the method returns false even if the
            // login later succeeds.
            return !refreshing && lastRefreshSuccess
        }

        /**
         * Up to five attempts with pauses of 200, 400, 600 and 800 ms between them, about 2
         * seconds of sleeping in the worst case; an exception in one attempt counts as a failure.
         */
        private fun doSilentLoginRefresh(): Boolean {
            var retryCount = 1
            while (retryCount <= 5) {
                val ok = runCatching { doSilentLoginRefreshOnce() }.getOrDefault(false)
                if (ok) return true
                if (retryCount < 5) {
                    // Avoid sleeping on the last iteration.
                    try {
                        Thread.sleep((retryCount * 200L)) // 200ms * retry
                    } catch (_: Throwable) { /* ignore */ }
                }
                retryCount++
            }
            return false
        }

        private fun doSilentLoginRefreshOnce(): Boolean {
            val deviceId = MMKVUtil.getString("device_id")
            // Without a stored device_id there is nothing to log in with, so the attempt fails
            // immediately.
            if (deviceId.isNullOrEmpty()) return false

            val channelUtil = ChannelUtil.instance
            val app = MyApp.instance
            val channel = channelUtil.getChannel(app)
            // The value has the form BRAND_MODEL_ANDROID_RELEASE, taken from the device build
            // fields.
            val phoneBrand = android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_ANDROID_" + android.os.Build.VERSION.RELEASE
            val formBody = FormBody.Builder()
                .add("appId", APP_ID)
                .add("channelNum", channel)
                .add("code", deviceId)
                .add("phoneOs", "1")
                .add("phoneBrand", phoneBrand)
                .build()

            val req = Request.Builder()
                .url("${BASE_URL.trimEnd('/')}/api/fastApp/nologin/getOpenidByCode")
                .post(formBody)
                .header(HEADER_SKIP_TOKEN_REFRESH, "1")
                .build()

            refreshClient.newCall(req).execute().use { resp ->
                val body = resp.body?.string().orEmpty()
                // An HTTP error or an empty body counts as a failed attempt, and the loop above
                // retries it.
                if (!resp.isSuccessful || body.isEmpty()) return false
                return try {
                    val type = object : TypeToken<BaseResponse<TokenBean?>>() {}.type
                    val apiReq: BaseResponse<TokenBean?> = Gson().fromJson(body, type)
                    // The token under results takes precedence over the one under data; if both
                    // are missing or empty, nothing is stored and the attempt fails.
                    val newAccessToken = apiReq.results?.sessionVo?.accessToken
                        ?: apiReq.data?.sessionVo?.accessToken.orEmpty()
                    if (newAccessToken.isNotEmpty()) {
                        MMKVUtil.put("token", newAccessToken)
                        true
                    } else false
                } catch (_: JsonSyntaxException) {
                    false
                }
            }
        }

    }
}
