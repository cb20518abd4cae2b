package ru.alneria.sdk.map

/**
 * Направление вращения карты
 */
enum class MapRotationDirection(val value: Int) {
    /**
     * По часовой стрелке
     */
    CLOCKWISE(0),

    /**
     * Против часовой стрелки
     */
    COUNTERCLOCKWISE(1);

    companion object
}
