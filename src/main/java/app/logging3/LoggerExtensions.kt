package app.logging3

import org.slf4j.Logger

/**
 * Расширение, которое проверяет, включено ли логирование уровня trace
 */
val Logger.isTraceEnabled: Boolean
    get() = isTraceEnabled()
