package ru.alneria.sdk

/**
 * Информация о приложении.
 * @property name Название приложения.
 * @property version Версия приложения.
 */
data class VendorAppInfo(
    val name: String,
    val version: String
) {
    /**
     * Empty companion kept as an extension point for static helpers.
     */
    companion object
}
