/*
 * Lets Kotlin code pass an availability flag to its native counterpart.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

class AvailableCallback internal constructor(handle: Long) : NativeObject(handle) {
    companion object {}
    external fun setAvailable(available: Boolean)
}
