package ru.alneria.sdk.map

/**
 * Видимость карты.
 */
enum class MapVisibilityState(val value: Int) {
    /**
     * Карта становится видимой.
     */
    VISIBLE(0),

    /**
     * Карта становится невидимой.
     */
    HIDDEN(1);

    /**
     * Empty companion, present so extensions can be declared on it.
     */
    companion object
}
