/*
 * A single shared Boolean callback that ignores its argument and does nothing.
 */
package payment.result.ui

internal object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
