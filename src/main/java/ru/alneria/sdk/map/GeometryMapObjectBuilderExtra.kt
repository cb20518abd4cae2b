/*
 * Adds overloads of setObjectAttribute for Boolean, Long, Int, Double, Float, String, ByteArray
 * and Color. Each one wraps the value in AttributeValue and forwards it to the builder's member
 * method, so the result can be chained like the member call.
 */
package ru.alneria.sdk.map

public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: Boolean): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: Long): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

/**
 * An integer literal such as 5 picks this overload, and 5L picks the Long one, so the
 * AttributeValue constructor that runs depends on how the literal is written.
 */
public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: Int): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: Double): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

/**
 * A literal such as 1.5f resolves here, while a plain 1.5 resolves to the Double overload.
 */
public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: Float): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: String): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: ByteArray): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))

public fun GeometryMapObjectBuilder.setObjectAttribute(name: String, value: Color): GeometryMapObjectBuilder =
    setObjectAttribute(name, AttributeValue(value))
