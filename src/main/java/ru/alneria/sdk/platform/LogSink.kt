/*
 * A callback interface that receives each LogMessage through write.
 */
package ru.alneria.sdk.platform

interface LogSink {
    fun write(message: LogMessage)
}
