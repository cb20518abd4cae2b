/*
 * Screen phase set by loadSubscriptions: Loading, Content with the carousel, or Empty.
 */
package app.purchase.mvi

internal enum class PurchaseScreenState {
    Loading, Content, Empty
}
