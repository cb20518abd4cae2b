/*
 * On each call, builds a new RemoteConfigRepository from the container's session controller,
 * preferences, id generator, storage, banner state and clock.
 */
package ru.telvolin.analytics.sdk

 internal class SecondaryComponentProvider(private val owner: SdkDependencies) : Function0<RemoteConfigSource?> {
    override fun invoke(): RemoteConfigSource = RemoteConfigRepository(SdkDependencies.sessionControllerOf(owner), SdkDependencies.preferencesOf(owner), owner.idGenerator, SdkDependencies.storageOf(owner), owner.bannerState, owner.clockProvider)
}
