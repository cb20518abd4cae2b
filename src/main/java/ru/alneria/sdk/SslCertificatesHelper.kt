/*
 * Gathers the certificates accepted by the default X509 trust managers and returns them
 * concatenated as PEM blocks in one byte array, or null after logging any exception.
 */
package ru.alneria.sdk

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslCertificatesHelper {
    @JvmStatic
    fun getCertificates(): ByteArray? {
        val magicText = "-----BEGIN CERTIFICATE-----\n".toByteArray()
        val magicPostfix = "\n-----END CERTIFICATE-----\n".toByteArray()

        val output = ByteArrayOutputStream()
        return try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                // A null key store makes the factory use the platform's default trust store.
                init(null as KeyStore?)
            }

            var count = 0
            for (manager in factory.trustManagers) {
                if (manager is X509TrustManager) {
                    for (certificate in manager.acceptedIssuers) {
                        output.write(magicText)
                        // NO_WRAP puts each certificate's DER bytes on a single base64 line
                        // between header and footer.
                        output.write(Base64.encode(certificate.encoded, Base64.NO_WRAP))
                        output.write(magicPostfix)
                        count++
                    }
                }
            }
            Logger.i("Loading $count system certificates")
            output.toByteArray()
        } catch (e: Exception) {
            Logger.e("Failed to load system certificates", e)
            null
        }
    }
}
