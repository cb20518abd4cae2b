// Stand-in for the RuStore SDK (not served by any registry): only the members this app calls.
package ru.rustore.sdk.core.util

import ru.rustore.sdk.core.tasks.Task

suspend fun <T> Task<T>.toSuspendResult(): Result<T> = result
