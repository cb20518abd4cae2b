package ru.alneria.sdk.map

/**
 * Расширения методов для преобразования примитивных типов в меры масштаба.
 * Фабрики для [ModelScale]
 */
val Float.msc: ModelScale
    get() = ModelScale(this)

/**
 * Int overload lets whole numbers be written as 2.msc without an explicit float literal.
 */
val Int.msc: ModelScale
    get() = ModelScale(this.toFloat())
