/*
 * Implements LogSink by forwarding each message to its native counterpart through JNI.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

internal class LogSinkImpl internal constructor(nativePtr: Long): NativeObject(nativePtr), LogSink {
    override external fun write(message: LogMessage)
    companion object {}
}
