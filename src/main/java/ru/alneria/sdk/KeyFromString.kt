/*
 * Wraps key contents given directly as text rather than as a path.
 */
package ru.alneria.sdk

public data class KeyFromString(
    /**
     * Содержимое ключа
     */
    public val contents: String,
) {
    public companion object
}
