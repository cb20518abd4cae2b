package ru.telvolin.analytics.sdk

internal class ConfigSnapshotLambda(private val owner: SdkDependencies) : Function0<Any?> {
    override fun invoke(): Any? {
        // Evaluated on each invoke, returning whatever database.config() gives at that moment.
        return owner.database.config()
    }
}
