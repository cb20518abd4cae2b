/*
 * Polymorphic serializer for baseClass backed by two prebuilt maps: subtype serializers keyed by
 * serial name for decoding and by KClass for encoding. Each lookup tries its own map first and
 * falls back to the superclass resolution on a miss. The descriptor is computed on first access
 * and then reused.
 */
package serialization.polymorphic

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

internal class PolymorphicSerializerModule<T : Any>(
    override val baseClass: KClass<T>,
    private val descriptorLazy: Lazy<SerialDescriptor>,
    private val classSerializers: Map<KClass<out T>, Serializer<out T>>,
    private val serializersByName: Map<String, Serializer<out T>>
) : AbstractPolymorphicSerializer<T>() {

    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value

    override fun findPolymorphicSerializerOrNull(
        decoder: CompositeDecoder,
        klassName: String?
    ): Deserializer<out T>? {
        val serializer = serializersByName[klassName]
        if (serializer != null) {
            return serializer
        }

        return super.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: T
    ): ValueSerializer<T>? {
        // Only an exact runtime-class match hits, so an instance of a subclass of a registered
        // subtype falls through to super.
        val serializer = classSerializers[value::class]
            ?: return super.findPolymorphicSerializerOrNull(encoder, value)

        return serializer as? ValueSerializer<T>
    }
}
