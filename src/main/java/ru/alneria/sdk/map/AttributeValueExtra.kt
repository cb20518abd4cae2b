package ru.alneria.sdk.map

/**
 * Converts int to AttributeValue
 *
 * @param value to convert
 *
 * @return [AttributeValue].
 */
fun AttributeValue(value: Int): AttributeValue =
    AttributeValue(value.toLong())

/**
 * Converts float to AttributeValue
 *
 * @param value to convert
 *
 * @return [AttributeValue].
 */
fun AttributeValue(value: Float): AttributeValue =
    AttributeValue(value.toDouble())

/**
 * Converts Color to AttributeValue
 *
 * @param value to convert
 *
 * @return [AttributeValue].
 */
fun AttributeValue(value: Color): AttributeValue =
    AttributeValue(value.argb.toUInt().toLong())
