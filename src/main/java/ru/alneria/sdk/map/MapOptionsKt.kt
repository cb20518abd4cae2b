/*
 * Adds a TypedArray helper that reads an enum attribute stored as its ordinal integer.
 */
@file:JvmName("MapOptionsKt")
package ru.alneria.sdk.map

import android.content.res.TypedArray

inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, defaultValue: T): T {
    // -1 marks an absent attribute. A value of 1 for MapRenderMode, for example, selects TEXTURE.
    val value = getInt(index, -1)
    if (value >= 0) {
        return enumValues<T>()[value]
    }

    return defaultValue
}
