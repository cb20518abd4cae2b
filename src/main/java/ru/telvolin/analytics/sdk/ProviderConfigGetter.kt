package ru.telvolin.analytics.sdk

/**
 * Получатель конфигурации от провайдера зависимостей.
 * Адаптирует SdkDependencies к виду функции для использования в лямбдах.
 */
class ProviderConfigGetter internal constructor(
    private val provider: SdkDependencies,
) : () -> Any? {
    override fun invoke(): Any? {
        // The stored API key is read from the database on every call, never cached.
        return provider.getDatabase().configStorage()
    }
}
