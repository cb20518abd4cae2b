/*
 * Implements AudioDriver by routing every call, through external functions, to the native object
 * whose handle the constructor receives.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

private class AudioDriverImpl internal constructor(handle: Long) : NativeObject(handle), AudioDriver {
    companion object {}

    override external fun available(): Boolean

    override external fun play()

    override external fun setReader(reader: AudioStreamReader)

    override external fun setAvailableCallback(callback: AvailableCallback)
}
