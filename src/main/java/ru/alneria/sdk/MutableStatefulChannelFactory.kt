/*
 * Public factory creating a MutableStatefulChannelImpl that starts with the given value; Java
 * callers use MutableStatefulChannelKt.
 */
@file:JvmName("MutableStatefulChannelKt")

package ru.alneria.sdk

fun <T> MutableStatefulChannel(initialValue: T): MutableStatefulChannel<T> {
    return MutableStatefulChannelImpl(initialValue)
}
