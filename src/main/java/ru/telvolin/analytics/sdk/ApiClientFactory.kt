/*
 * Each invoke builds a new HostTrustManager from the owner's app context and a fresh
 * RawCertificateProvider.
 */
package ru.telvolin.analytics.sdk

internal class ApiClientFactory(private val owner: SdkDependencies) : () -> Any {
    override fun invoke(): Any {
        return HostTrustManager(
            owner.appContext,
            RawCertificateProvider(),
        )
    }
}
