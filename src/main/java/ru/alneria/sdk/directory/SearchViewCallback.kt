/*
 * Listener for search view events; every method has an empty default body, so implementers
 * override only what they need.
 */
package ru.alneria.sdk.directory

public interface SearchViewCallback {
    public fun directoryObjectChosen(obj: DirectoryObject) { }

    public fun searchAborted() { }

    public fun searchClosed() { }

    public fun searchCompletedSuccessfully(items: List<DirectoryObject>) { }

    public fun searchCompletedWithException(message: String) { }
}
