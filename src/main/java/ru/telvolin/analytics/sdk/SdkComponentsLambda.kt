package ru.telvolin.analytics.sdk

internal class SdkComponentsLambda(private val owner: SdkDependencies) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each invoke builds a fresh resolver from the current id generator, session controller
        // and preferences.
        return DeepLinkResolver2(
            owner.idGenerator,
            SdkDependencies.sessionControllerOf(owner),
            SdkDependencies.preferencesOf(owner)
        )
    }
}
