package ru.alneria.sdk.map

/**
 * Строковый идентификатор слоя стиля.
 */
public data class StyleLayerId(public val id: String) {
    /**
     * Data class equality compares only the id string, so equal strings give equal ids.
     */
    public companion object {
    }
}
