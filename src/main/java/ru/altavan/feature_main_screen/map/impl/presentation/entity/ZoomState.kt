package ru.altavan.feature_main_screen.map.impl.presentation.entity

/**
 * ZoomState
 *
 * Конфигурация слоев и фильтров карты
 *
 * @property cityType - обозначение городов
 * @property lowSpeedType - отметки на городских слоях с ограничением скорости
 * @property noParkingType - отметки на городских слоях с ограничением парковки
 * @property noRideType - отметки на городских слоях с запретом катания
 * @property rentZoneType - границы городских слоев
 * @property warFogType - граница области с прозрачностью
 * @property transportType - обозначение транспорта
 * @property parkingType - обозначение парковок
 * @property sollaTraType - зарядные станции
 * @property emptyParkingType - обозначение пустых парковок
 * @property isPromoMarkerVisible - видимость промо-маркеров при текущем зуме
 */
data class ZoomState(
    val cityType: MapType,
    val lowSpeedType: MapType,
    val noParkingType: MapType,
    val noRideType: MapType,

    val rentZoneType: MapType,
    val warFogType: MapType,

    val transportType: MapType,

    val parkingType: MapType,
    val sollaTraType: MapType,
    val emptyParkingType: MapType,

    val isPromoMarkerVisible: Boolean
)
