package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * Интерфейс базового виджета динамического фильтра.
 */
open class Widget internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Заголовок виджета.
     */
    val caption: String? get() = _caption()

    /**
     * Список динамических фильтров.
     */
    val filters: List<DynamicFilter> get() = _filters()

    /**
     * Тип виджета.
     */
    val type: WidgetType get() = _type()

    /**
     * Заголовок виджета.
     */
    private external fun _caption(): String?

    /**
     * Список динамических фильтров.
     */
    private external fun _filters(): List<DynamicFilter>

    /**
     * Тип виджета.
     */
    private external fun _type(): WidgetType

    /**
     * Each property getter calls into native code on every access, so repeated reads are not
     * cached and may return new objects.
     */
    companion object
}
