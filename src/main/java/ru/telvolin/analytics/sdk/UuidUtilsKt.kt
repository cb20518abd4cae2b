package ru.telvolin.analytics.sdk

/** UUID вида 8-4-4-4-12 из hex-символов, кроме нулевого UUID. */
internal val UUID_REGEX =
    "^(?!00000000-0000-0000-0000-000000000000)[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$".toRegex()

/**
 * Стабильный 32-битный хеш строки с падением к нулю при любых ошибках.
 */
internal fun String.stableHash(): UInt = runCatching {
    // Any exception in hashing yields 0L.hashCode(), which is 0, so 0u also marks a failure.
    com.google.common.hash.Hashing.murmur3_32_fixed()
        .hashString(this, Charsets.UTF_8)
        .hashCode()
        .toUInt()
}.getOrElse { 0L.hashCode().toUInt() }

/** Проверяет, является ли строка UUID (8-4-4-4-12). */
internal fun String?.isUuid(): Boolean = this?.matches(UUID_REGEX) == true

/** Маскирование по умолчанию: скрывает начало и оставляет последние 13 символов. */
internal fun String.maskRange(): String = maskRange(0, 13)

/**
 * Диапазонное маскирование: заменяет символы в пределах [start, end) на '#'.
 * При некорректных пределах возвращает пустую строку.
 */
internal fun String.maskRange(start: Int, keepLast: Int): String {
    // Example: length 20, keepLast 13 gives end 7 and masks 7 characters; if the string is 13 or
    // shorter, end is the full length and everything is masked.
    val end = (this.length - keepLast).let { if (it <= 0) this.length else it }
    // replaceRange throws when start is outside 0..end, and that case gives "".
    return runCatching { this.replaceRange(start, end, "#".repeat(end - start)) }.getOrDefault("")
}
