/*
 * Builds a TLS socket factory whose SSLContext uses the owner's httpConfig as its X509 trust
 * manager to decide which server certificates are accepted.
 */
package ru.telvolin.analytics.sdk

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

    internal class TlsSocketFactoryProvider(private val owner: SdkDependencies) : () -> SSLSocketFactory {
        override fun invoke(): SSLSocketFactory {
            val trustManager: ApiSettings = owner.httpConfig as ApiSettings
            val instance: SSLContext = SSLContext.getInstance("TLS")
            // With no key managers, no client certificate is offered; a null SecureRandom uses the
            // default source.
            instance.init(null, arrayOf<X509TrustManager>(trustManager), null)
            val socketFactory: SSLSocketFactory = instance.socketFactory
            return socketFactory
        }
    }
