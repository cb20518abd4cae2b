/*
 * Builds the session controller on demand. When enabled, it returns a SessionManager wired from
 * the container's preferences, configuration, session id provider and network module. Otherwise it
 * returns an EmptySessionController.
 */
package ru.telvolin.analytics.sdk

/**
 * Фабрика выбора менеджера сессий: при [enabled] создаёт [SessionManager],
 * иначе — [DisabledSessionManager].
 */
internal class ConditionalEmitterFactory(private val container: SdkDependencies, private val enabled: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        if (enabled) {
            val preferences = SdkDependencies.preferencesOf(container)
            val configProvider = SdkDependencies.configOf(container)
            val sessionRepository = container.sessionIdProvider
            val state = container.networkModule
            return SessionManager(preferences, configProvider, sessionRepository, state)
        }

        // The disabled path reads nothing from the container.
        return EmptySessionController()
    }
}
