/*
 * Builds a TLS socket factory for debugging that trusts both the system certificate store and a
 * proxy certificate PEM bundled in the app's assets. buildSocketFactory loads the system trust
 * manager and the asset trust manager, joins them in CombinedX509TrustManager, and returns an
 * SSLContext factory together with that combined manager. The on/off flag is kept in MMKV under
 * one key and is off by default. Reading the flag throws if MMKVUtil has not been initialized, and
 * building the factory throws if neither PEM file is in the assets.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.AppContextHolder

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Debug 环境专用：在系统默认信任的基础上增加对 chalesxxxx.pem 的信任。
 *
 * 功能：
 * 1. 读取 assets 中的 chalesxxxx.pem 证书并加载到 KeyStore
 * 2. 生成使用指定证书进行校验的 SSLSocketFactory 与 X509TrustManager（组合器策略：系统默认 + Charles.pem）
 * 3. 提供开关：通过 MMKV 存储是否启用（默认关闭）
 */
class CharlesPemDebugTrust private constructor() {

    companion object {
        /**
         * MMKV key for the flag; isEnabled falls back to false when it is absent.
         */
        private const val KEY_ENABLED = "debug_charles_pem_trust_enabled"

        /**
         * SYNCHRONIZED makes sure only one instance is created, even when several threads ask for
         * it at once.
         */
        private val instanceHolder: CharlesPemDebugTrust by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            CharlesPemDebugTrust()
        }

        val instance: CharlesPemDebugTrust
            get() = instanceHolder
    }

    /**
     * 获取系统默认 X509TrustManager（系统信任库）。
     */
    private fun systemDefaultTrustManager(): X509TrustManager {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted CAs.
        tmf.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory returns no X509TrustManager.
        return tmf.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * 从 assets 读取 charles 证书，创建仅包含该证书的 TrustManager。
     */
    private fun trustManagerFromAssetsPem(): X509TrustManager {
        // File names are tried in this order, and the first one that can be opened wins.
        val candidates = listOf(
            "chalesxxxx.pem",
            "charles-ssl-proxying-certificate.pem",
        )
        // Each candidate is probed by opening and closing it; any failure counts as absent, and if
        // no candidate opens, an IllegalStateException lists every name tried.
        val fileName = candidates.firstOrNull { name ->
            runCatching {
                AppContextHolder.getAppContext().assets.open(name).close()
                true
            }.getOrElse { false }
        } ?: throw IllegalStateException(
            "pem not found in assets: ${candidates.joinToString()}",
        )

        val cf = CertificateFactory.getInstance("X.509")
        // use closes the asset stream even when parsing fails; the cast fails if the file does not
        // hold an X.509 certificate.
        val charlesCert = AppContextHolder.getAppContext().assets.open(fileName).use { input ->
            cf.generateCertificate(input) as X509Certificate
        }
        // load(null) sets up an empty store, so the resulting trust manager trusts only the one
        // certificate added next.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null) }
        keyStore.setCertificateEntry("charles", charlesCert)
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(keyStore)
        return tmf.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * 组合系统默认与 charles 证书的 TrustManager（任意一个信任即可）。
     */
    class CombinedX509TrustManager(
        private val primary: X509TrustManager,
        private val fallback: X509TrustManager,
    ) : X509TrustManager {
        /**
         * The primary manager is tried first; any exception it throws sends the chain to the
         * fallback, and only the fallback's exception reaches the caller.
         */
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            try {
                primary.checkClientTrusted(chain, authType)
            } catch (_: Exception) {
                fallback.checkClientTrusted(chain, authType)
            }
        }

        /**
         * A server chain passes if either manager accepts it, so the system CAs and the asset
         * certificate are both trusted.
         */
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            try {
                primary.checkServerTrusted(chain, authType)
            } catch (_: Exception) {
                fallback.checkServerTrusted(chain, authType)
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Concatenates both issuer lists and drops duplicates by passing them through a Set.
            return (primary.acceptedIssuers + fallback.acceptedIssuers).toSet().toTypedArray()
        }
    }

    /**
     * 构建调试用 SSLSocketFactory + X509TrustManager。
     */
    fun buildSocketFactory(): Pair<SSLSocketFactory, X509TrustManager> {
        // Each call rebuilds both trust managers and a fresh SSLContext, and nothing is cached.
        val system = systemDefaultTrustManager()
        val charles = trustManagerFromAssetsPem()
        val combined = CombinedX509TrustManager(system, charles)

        // Passing null key managers means the context presents no client certificate.
        val sc = SSLContext.getInstance("TLS")
        sc.init(null, arrayOf<TrustManager>(combined), SecureRandom())
        // The trust manager is returned with the factory so callers can hand the same combined
        // manager to any client API that needs both.
        return sc.socketFactory to combined
    }

    /**
     * 读取开关（默认关闭）。
     */
    fun isEnabled(): Boolean {
        // Reads MMKVUtil.mmkv directly and throws rather than returning the default when MMKV is
        // not ready.
        val mmkv = MMKVUtil.mmkv
            ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        return mmkv.decodeBool(KEY_ENABLED, false)
    }

    /**
     * 设置开关。
     */
    fun setEnabled(enabled: Boolean) {
        // Writes through MMKVUtil.put, so the value persists and is read by the next isEnabled
        // call.
        MMKVUtil.put(KEY_ENABLED, enabled)
    }
}
