/*
 * Joins ValueSerializer and Deserializer, merging their descriptor properties into one.
 */
package serialization.polymorphic

import kotlinx.serialization.descriptors.SerialDescriptor

internal interface Serializer<T : Any> : ValueSerializer<T>, Deserializer<T> {
    override val descriptor: SerialDescriptor
}
