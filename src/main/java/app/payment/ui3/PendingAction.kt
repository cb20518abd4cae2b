/*
 * Lets callers check whether an action is pending, or suspend until it completes.
 */
package app.payment.ui3

interface PendingAction {
    suspend fun awaitCompletion()
    fun isPending(): Boolean
}
