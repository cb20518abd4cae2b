package ru.alneria.sdk.map

import kotlin.jvm.JvmStatic
import ru.alneria.sdk.Context
import ru.alneria.sdk.File
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject

/** Класс для создания стилей, при помощи которого можно изменять внешний вид карты. */
public class StyleBuilder(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * Asks the native side for a handle built from the context, then wraps it. getDefaultStyle and
     * loadStyle return Futures, and setStyleAttribute returns a StyleBuilder, so calls can be
     * chained.
     */
    public constructor(context: Context) : this(_constructor(context))


    /**
     * Получить стиль по умолчанию.
     *
     * @return стили, имеющие вид набора атрибутов
     */
    public external fun getDefaultStyle(): Future<Style>

    /**
     * Создается экземпляр стиля карты из файла.
     *
     * @return стили, имеющие вид набора атрибутов
     */
    public external fun loadStyle(file: File): Future<Style>

    /** Задать значение атрибута в стиле. */
    public external fun setStyleAttribute(name: String, value: AttributeValue): StyleBuilder
    public companion object {
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
