/*
 * Extensions on Map: cloning through a copied native pointer, and attribute edits that close the
 * fetched Attributes handle after each change.
 */
package ru.alneria.sdk.map

/**
 * Copies map.
 * @return The map copy.
 */
public fun Map.clone(): Map {
  val nativePtr: Long = this.cloneNativePtr()
  return Map(nativePtr)
}

public fun Map.removeAttribute(
  name: String,
) {
  attributes.use { attributes: Attributes ->
    attributes.removeAttribute(name)
  }
}

public fun Map.setAttribute(
  name: String,
  value: AttributeValue,
) {
  attributes.use { attributes: Attributes ->
    attributes.setAttributeValue(name, value)
  }
}
