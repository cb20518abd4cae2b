package ru.telvolin.analytics.sdk

internal class CommonComponentLambda(private val owner: SdkDependencies) : Function0<Any?> {
    override fun invoke(): Any? {
        // The casts throw ClassCastException if networkStatus or eventQueue hold values of other
        // types.
        return DeviceIdRepository(
            SdkDependencies.preferencesOf(owner),
            owner.networkStatus as PreferenceStore,
            owner.eventQueue as PrefsStorage
        )
    }
}
