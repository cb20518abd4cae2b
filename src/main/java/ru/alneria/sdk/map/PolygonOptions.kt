package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * @property contours           Список контуров для полигона
 * @property color              Цвет контура
 * @property strokeWidth        Ширина границ
 * @property strokeColor        Цвет границ
 * @property visible            Видимость объекта
 * @property userData           Пользовательские данные
 * @property zIndex             Индекс отображения для объектов на карте
 * @property levelId            Идентификатор уровня, к которому привязан объект
 */
public data class PolygonOptions(
    val contours: List<List<GeoPoint>>,
    val color: Color = Color(),
    val strokeWidth: LogicalPixel = LogicalPixel(0.0f),
    val strokeColor: Color = Color(),
    val visible: Boolean = true,
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0),
    val levelId: LevelId? = null,
) {
    /**
     * Only contours must be given. The rest default to stroke width 0.0, zIndex 0, visible true,
     * and no userData or levelId.
     */
    public companion object
}
