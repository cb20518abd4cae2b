package app.booking

/**
 * Booking effects: an error with a fallback resource id, finishing, or closing with a finished
 * flag.
 */
sealed class BookingEffect {
    data class ShowErrorMessage(val message: String?, val defaultMessageRes: Int) : BookingEffect()

    data object Finish : BookingEffect()

    data class OnCloseBooking(val isBookingFinish: Boolean) : BookingEffect()
}
