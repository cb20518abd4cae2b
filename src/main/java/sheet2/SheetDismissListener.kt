/*
 * Single-method callback that Kotlin lets callers pass as a lambda.
 */
package sheet2

fun interface SheetDismissListener {
    fun onDismissed()
}
