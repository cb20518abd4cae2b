/*
 * Builds two X509 trust managers once, at construction: one over the platform's default trust
 * store, then one over a key store filled from the raw certificate resources. Server chains are
 * offered to them in that order, client chains go only to the platform one, and the accepted
 * issuers are the two managers' issuers combined.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The SDK's TLS trust (ApiSettings): a server chain is trusted when the system's CAs or one of the
 * certificates in the SDK's raw resources (RawCertificateProvider) vouch for it.
 */
@SuppressLint("CustomX509TrustManager")
class HostTrustManager(context: Context, certificates: RawCertificateProvider) : ApiSettings {

    private val managers: List<X509TrustManager> = listOf(
        trustManagerOf(null),
        trustManagerOf(KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // Loading with no stream and no password creates an empty key store, which is needed
            // before any entry can be set.
            load(null, null)
            val factory = CertificateFactory.getInstance("X.509")
            // Each certificate is stored under its name as alias, so a repeated name overwrites
            // the earlier entry.
            certificates.certificateResources.forEach { (name, id) ->
                context.resources.openRawResource(id).use { setCertificateEntry(name, factory.generateCertificate(it)) }
            }
        }),
    )

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
        managers.first().checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        var error: CertificateException? = null
        for (manager in managers) {
            try {
                // The first manager that does not throw decides, so the resource certificates are
                // tried only after the platform store rejects the chain.
                return manager.checkServerTrusted(chain, authType)
            } catch (e: CertificateException) {
                error = e
            }
        }
        // When both reject the chain, the last manager's exception is the one thrown.
        throw error ?: CertificateException("No trust manager")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        managers.flatMap { it.acceptedIssuers.toList() }.toTypedArray()

    /** A request needs a host name to be checked against the certificate. */
    override fun checkHost(host: String) {
        if (host.isBlank()) throw CertificateException("No host name")
    }

    /**
     * With a null key store, init makes the factory use the platform's default trust store.
     */
    private fun trustManagerOf(keyStore: KeyStore?): X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
}
