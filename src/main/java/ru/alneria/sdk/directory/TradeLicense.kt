package ru.alneria.sdk.directory

/**
 * Лицензия.
 */
public data class TradeLicense(
    /**
     * Тип.
     */
    val type: String,
    /**
     * Лицензия.
     */
    val license: String,
    /**
     * Правовая форма.
     */
    val legalForm: String,
    /**
     * Дата окончания действия.
     */
    val endDate: String
) {
    /**
     * The empty companion allows extension functions on the type itself.
     */
    companion object
}
