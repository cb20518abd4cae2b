/*
 * Writes a T to an Encoder and exposes its descriptor; unlike Deserializer, T may be nullable.
 */
package serialization.polymorphic

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

internal interface ValueSerializer<T> {
    fun serialize(encoder: Encoder, value: T)
    val descriptor: SerialDescriptor
}
