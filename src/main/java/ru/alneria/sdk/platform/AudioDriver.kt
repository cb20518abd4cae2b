/*
 * Native audio output contract covering availability, playback, the sample source and availability
 * notifications.
 */
package ru.alneria.sdk.platform

interface AudioDriver {
    fun available(): Boolean

    fun play()

    fun setReader(reader: AudioStreamReader)

    fun setAvailableCallback(callback: AvailableCallback)
}
