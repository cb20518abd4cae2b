package ssl

import android.content.Context
import android.net.http.SslError
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Decides whether a web page's certificate that the web view did not trust (an SslError) is
 * trusted after all: the certificate must pass the trust managers of this device's trust store.
 */
class SslErrorChecker(context: Context) {

    private val trustManagers: List<X509TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>()

    /** True when the error's certificate matches the host and passes one of the trust managers; false without one. */
    fun isTrusted(error: SslError): Boolean {
        if (error.hasError(SslError.SSL_IDMISMATCH)) return false
        val certificate: X509Certificate = error.certificate?.x509Certificate ?: return false
        return trustManagers.any { manager ->
            try {
                manager.checkServerTrusted(arrayOf(certificate), "RSA")
                true
            } catch (e: CertificateException) {
                false
            }
        }
    }
}
