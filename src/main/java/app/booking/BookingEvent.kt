package app.booking

/**
 * Booking view model inputs: Init on each resume, cancel booking, close booking.
 */
sealed class BookingEvent {
    data object Init : BookingEvent()
    data object OnCancelBooking : BookingEvent()
    data object OnCloseBooking : BookingEvent()
}
