/*
 * Lists the possible DraneMexEntryData states: five named screens and a loading state.
 */
package ru.altavan.feature_subscription.mts_premium.api.entity

enum class DraneMexEntryState {
    CancelledScreen,
    ZalviToScreen,
    FirstCancelOfferScreen,
    SecondCancelOfferScreen,
    HoldCancelOfferScreen,
    LoadingState
}
