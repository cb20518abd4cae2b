/*
 * Page of DirectoryObject items read natively per access; neighbour fetches give a Future whose
 * Page may be null.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject

class Page(nativePtr: Long) : NativeObject(nativePtr) {
    private external fun _items(): List<DirectoryObject>
    val items: List<DirectoryObject> get() = _items()
    external fun fetchNextPage(): Future<Page?>
    external fun fetchPrevPage(): Future<Page?>
    companion object
}
