/*
 * Contract that decodes a non-null T from a Decoder and exposes its descriptor.
 */
package serialization.polymorphic

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

internal interface Deserializer<T : Any> {
    fun deserialize(decoder: Decoder): T
    val descriptor: SerialDescriptor
}
