/*
 * Reads the storage's current params on every call, so it can return null.
 */
package ru.telvolin.analytics.sdk

internal class SessionStorageFactory(
    private val sdk: SdkDependencies
) : () -> Map<String, Any>? {
    override fun invoke(): Map<String, Any>? = SdkDependencies.storageOf(sdk).getParams()
}
