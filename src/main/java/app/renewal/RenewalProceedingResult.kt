/*
 * Holds the one-off result emitted when the dialog finishes, which is true when auto-renewal is
 * kept.
 */
package app.renewal

sealed class RenewalProceedingResult {

    data class FinishProceedingResult(
        val isAutoRenewalKept: Boolean
    ) : RenewalProceedingResult()
}
