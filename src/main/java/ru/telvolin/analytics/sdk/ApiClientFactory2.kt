/*
 * Creates a new ApiClient on every invoke, passing the owner's installReferrer and
 * locationProvider as its two DAO parameters.
 */
package ru.telvolin.analytics.sdk

    internal class ApiClientFactory2(private val owner: SdkDependencies) : () -> ApiClient {
        override fun invoke(): ApiClient {
            return ApiClient(
                ecommerceEventDao = owner.installReferrer,
                sessionWithRemovedEcommerceDao = owner.locationProvider
            )
        }
    }
