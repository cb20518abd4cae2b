package ru.alneria.sdk.directory

/**
 * Статус работы.
 */
data class WorkStatus(
    /**
     *  Открыт ли объект.
     */
    val isOpen: Boolean,
    /**
     * Текстовое описание времени работы.
     */
    val description: String,
) {
    /**
     * The empty companion allows extension functions on the type itself.
     */
    companion object
}
