/*
 * User actions the view reports to the presenter through onEvent.
 */
package prinerix

sealed class PrineRixEvent {
    data object OnButtonClick : PrineRixEvent()
    data object OnDismiss : PrineRixEvent()
}
