package ru.alneria.sdk.positioning.radar.internal

internal interface DataCollector<T> {

    /**
     * Permissions the collector needs before collect can return data; may be empty.
     */
    fun requiredPermissions(): List<String>

    fun hasPermissions(): Boolean

    /**
     * Tries to collect data. If collecting fails - null will be returned.
     */
    fun collect(): T?
}
