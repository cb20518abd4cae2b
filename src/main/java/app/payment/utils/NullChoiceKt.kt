/*
 * Runs exactly one of four callbacks, depending on which of the two nullable values are non-null,
 * and returns its result.
 */
package app.payment.utils

internal fun <T1, T2, R> choice(
    p1: T1?,
    p2: T2?,
    fullAction: (param1: T1, param2: T2) -> R,
    p1Action: (param1: T1) -> R,
    p2Action: (param1: T2) -> R,
    emptyAction: () -> R
): R {
    return when {
        p1 != null && p2 != null -> fullAction.invoke(p1, p2)
        p1 != null -> p1Action.invoke(p1)
        p2 != null -> p2Action.invoke(p2)
        else -> emptyAction.invoke()
    }
}
