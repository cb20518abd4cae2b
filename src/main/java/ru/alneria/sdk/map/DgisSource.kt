package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.StatefulChannel

/**
 * Источник данных для создания геопространственных объектов.
 */
public class DgisSource(nativePtr: Long) : Source(nativePtr) {
    /**
     * Each read calls into native code and returns only ids that were set through setHighlighted.
     */
    private external fun _highlightedObjects(): List<DgisObjectId>

    /**
     * Получить идентификаторы выделенных объектов.
     *
     * Из класса источника можно получить только те объекты, которые были установлены (выделены) методом [ru.alneria.sdk.map.DgisSource.setHighlighted].
     */
    public val highlightedObjects: List<DgisObjectId>
        get() = _highlightedObjects()

    /**
     * Выделить/снять выделение объектов.
     *
     * Выделяет/снимает выделение объекта для отображения на основной BL карте.
     * По умолчанию любой объект не выделен.
     * Все ранее выделенные объекты остаются выделенными.
     *
     * @param directoryObjectIds список идентификаторов объектов, которые нужно выделить/снять выделение.
     * @param highlighted true - выделить; false - снять выделение.
     */
    public external fun setHighlighted(directoryObjectIds: List<DgisObjectId>, highlighted: Boolean)

    /**
     * Each read obtains the channel from native code. The channel holds the current list and
     * updates as highlighting changes.
     */
    private external fun _highlightedObjectsChannel(): StatefulChannel<List<DgisObjectId>>

    /**
     * Возвращает канал, в котором хранится и обновляется список идентификаторов выделенных объектов.
     */
    public val highlightedObjectsChannel: StatefulChannel<List<DgisObjectId>>
        get() = _highlightedObjectsChannel()

    /**
     * All three factories return the base Source type. The last two carry JVM names prefixed with
     * '$', so Java callers see them under those names.
     */
    public companion object {
        /**
         * Создать источник данных для произвольной BL-карты.
         */
        @JvmStatic
        public external fun createDgisSource(context: Context): Source

        /**
         * Создать источник данных для карты фотошоссе.
         */
        @JvmStatic
        @JvmName("\$createImmersiveRoadsDgisSource")
        public external fun createImmersiveRoadsDgisSource(context: Context): Source

        /**
         * Создать источник данных для карты зданий и организаций.
         */
        @JvmStatic
        @JvmName("\$createCommercialDgisSource")
        public external fun createCommercialDgisSource(context: Context): Source
    }
}
