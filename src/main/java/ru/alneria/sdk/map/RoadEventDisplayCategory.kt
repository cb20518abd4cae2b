package ru.alneria.sdk.map

/**
 * Категория дорожного события.
 */

public enum class RoadEventDisplayCategory(val value: Int) {
    /**
     * Событие является камерой.
     */
    CAMERA(1),

    /**
     * Событие является комментарием.
     */
    COMMENT(2),

    /**
     * Событие является аварией.
     */
    ACCIDENT(4),

    /**
     * Событие является ограничением дороги.
     */
    ROAD_RESTRICTION(8),

    /**
     * Событие является дорожными работами.
     */
    ROAD_WORKS(16),

    /**
     * Событие является прочим.
     */
    OTHER(32),

    /**
     * Событие является пользовательским.
     */
    USER(64);

    /**
     * Each value is a distinct power of two, so an OR of categories stays decodable: CAMERA |
     * ACCIDENT gives 5.
     */
    public companion object
}
