/*
 * Non-null wrappers over the serializer's nullable subtype lookups: decoding resolves by serial
 * class name, and encoding resolves by the value's runtime class.
 */
package serialization.polymorphic

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

/**
 * When the lookup returns null, this throws through throwSubtypeNotRegistered with klassName and
 * baseClass.
 */
internal fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicDecoder(
    decoder: CompositeDecoder,
    klassName: String?
): Deserializer<out T> {
    return findPolymorphicSerializerOrNull(decoder, klassName)
        ?: throwSubtypeNotRegistered(klassName, baseClass)
}

/**
 * Throws with the value's runtime class and baseClass when no encoder is found.
 */
internal fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicEncoder(
    encoder: Encoder,
    value: T
): ValueSerializer<T> {
    return findPolymorphicSerializerOrNull(encoder, value)
        ?: throwSubtypeNotRegistered(value::class, baseClass)
}
