/*
 * Exposes the SerializersModule that implementers use for serializer lookups.
 */
package serialization.polymorphic

import kotlinx.serialization.modules.SerializersModule

internal interface SerializersModuleProvider {
    val serializersModule: SerializersModule
}
