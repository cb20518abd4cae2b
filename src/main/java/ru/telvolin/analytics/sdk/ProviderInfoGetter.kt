package ru.telvolin.analytics.sdk

/**
 * Получатель информации от провайдера зависимостей.
 * Адаптирует SdkDependencies к виду функции для использования в лямбдах.
 * Предоставляет доступ к информации о краш-репортинге из базы данных.
 */
class ProviderInfoGetter internal constructor(
    private val provider: SdkDependencies,
) : () -> Any? {
    override fun invoke(): Any? {
        // The crash-reporting flag is read from the database on each call, so changes show up
        // immediately.
        return provider.getDatabase().configHolder()
    }
}
