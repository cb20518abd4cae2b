package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * Base of the checkable items of a filter: a simple item or a group of items.
 */
abstract class CheckableItem internal constructor(nativePtr: Long) : NativeObject(nativePtr)
