/*
 * Public factory returning a new, empty MutableChannelImpl behind the MutableChannel interface;
 * Java callers reach it as a static on MutableChannelKt.
 */
@file:JvmName("MutableChannelKt")

package ru.alneria.sdk

fun <T : Any> MutableChannel(): MutableChannel<T> {
    return MutableChannelImpl()
}
