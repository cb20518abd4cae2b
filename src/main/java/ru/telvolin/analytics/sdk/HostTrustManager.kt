package ru.telvolin.analytics.sdk

import android.content.Context
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform trusts, and also the certificates the SDK ships as raw resources
 * (read on first check).
 */
internal class HostTrustManager(
    private val context: Context,
    private val certificateProvider: RawCertificateProvider,
) : ApiSettings {

    private val platform: X509TrustManager by lazy { trustManagerOf(null) }

    private val bundled: X509TrustManager by lazy {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        val factory = CertificateFactory.getInstance("X.509")
        for ((name, id) in certificateProvider.getCertificateResources()) {
            runCatching {
                context.resources.openRawResource(id).use { keyStore.setCertificateEntry(name, factory.generateCertificate(it)) }
            }
        }
        trustManagerOf(keyStore)
    }

    private fun trustManagerOf(keyStore: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkHost(host: String) {
        require(host.isNotEmpty()) { "Empty host" }
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        platform.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            platform.checkServerTrusted(chain, authType)
        } catch (e: Exception) {
            bundled.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers + bundled.acceptedIssuers
}
