/*
 * Result of a selection: a chosen amount, or one of two value-free endings.
 */
package cardselect

sealed class SelectionOutcome {
    class Selected(val amount: Int) : SelectionOutcome()
    object Dismissed : SelectionOutcome()
    object Cancelled : SelectionOutcome()
}
