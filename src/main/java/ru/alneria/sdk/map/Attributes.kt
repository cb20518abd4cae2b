/*
 * Wraps a native store of AttributeValue entries keyed by name. It supports single reads, writes
 * and removals, and a batch update that applies new values and removals in one call. Lists of
 * names are published through the changed channel.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Channel
import ru.alneria.sdk.NativeObject

class Attributes
internal constructor(
    nativePtr: Long
) : NativeObject(nativePtr) {

    external fun getAttributeValue(name: String): AttributeValue

    external fun setAttributeValue(name: String, value: AttributeValue)

    external fun removeAttribute(name: String)

    // attributesToRemove defaults to an empty list, so a call that passes only values removes
    // nothing.
    external fun setAttributeValues(
        values: kotlin.collections.Map<String, AttributeValue>,
        attributesToRemove: List<String> = emptyList()
    )

    val attributeNames: List<String>
        get() = _attributeNames()

    val changed: Channel<List<String>>
        get() = _changed()

    companion object

    private external fun _attributeNames(): List<String>
    private external fun _changed(): Channel<List<String>>
}
