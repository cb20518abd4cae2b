/*
 * Creates a new CrashFileStorage from the owner's app context and config provider on each call.
 */
package ru.telvolin.analytics.sdk

internal class ServiceFactory2(
    private val owner: SdkDependencies
) : () -> CrashFileStorage {
    override fun invoke(): CrashFileStorage = CrashFileStorage(owner.appContext, owner.configProvider)
}
