package ru.alneria.sdk.map

/**
 * The integer value is what crosses to native code, so entries must keep their numbers when
 * reordered or extended.
 */
enum class RotationCenter(val value: Int) {

    /** Центр поворота карты эквивалентен центру события поворота карты. */
    EVENT_CENTER(0),
    /** Центр поворота карты всегда находится в центре вида карты */
    MAP_POSITION(1),
    /** Центр поворота карты всегда находится на центре бесконечно малой области Земли * */
    GEO_POSITION(2);

    companion object
}
