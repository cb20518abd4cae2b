package ru.telvolin.analytics.sdk

/**
 * Фабрика для создания новых экземпляров `DeviceInfo`.
 * Используется для отложенного создания объектов через лямбда-выражения
 */
internal object NewInstanceFactory : () -> Any? {
    override fun invoke(): Any {
        // Every call builds a fresh DeviceInfo; nothing is shared between callers.
        return DeviceInfo2()
    }
}
