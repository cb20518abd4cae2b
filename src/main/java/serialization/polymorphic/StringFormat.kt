/*
 * Text format that encodes a value with a given serializer and carries a serializers module.
 */
package serialization.polymorphic

internal interface StringFormat : SerializersModuleProvider {
    fun <T> encodeToString(serializer: ValueSerializer<in T>, value: T): String
}
