/*
 * Declares a callback-based speech recognizer: results arrive as text or an exception.
 */
package ru.alneria.sdk.directory

interface SpeechRecognizer {
    fun recognize(onResult: (String) -> Unit, onError: (e: Exception) -> Unit)
}
