/*
 * Pulls the next batch of 16-bit values from a native audio source.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

class AudioStreamReader internal constructor(handle: Long) : NativeObject(handle) {
    companion object {}
    external fun read(): List<Short>
}
