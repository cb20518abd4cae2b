/*
 * Turns a failed order response into the activation error that the ride-start screen shows. The
 * result code picks the error kind, and the first message text the server sent is carried along
 * with it. Every branch uses the same helper for that message, so branches differ only in the kind
 * they produce.
 */
package app.activation3

import ru.altavan.data_ordering.api.entity.OrderTransportResponse
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationError

class ActivationErrorMapper {

    /**
     * The when has no else branch, so a new result value fails compilation until it gets a branch
     * here. Several codes collapse into one kind: BikeBusy, ScooterBusy and AlreadyHasOrder all
     * yield AlreadyBooked.
     */
    fun toActivationError(orderError: OrderTransportResponse): ActivationError = when (orderError.result) {
        // A missing result is handled the same as Default, giving the Unchecked kind.
        null, OrderTransportResponse.OrderResult.Default -> ActivationError.Unchecked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.PaymentTransactionError -> ActivationError.NotEnoughMoney(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.ScooterAlreadyOrdered -> ActivationError.AlreadyBooked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.DistanceIsTooFar -> ActivationError.DistanceIsTooFar(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.TransportAvailableWithoutGps -> ActivationError.GeoProblems(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.ScooterNotFound -> ActivationError.AlreadyBooked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.HasNoBookingsToday -> ActivationError.MaxActivityLimit(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.ErrorRateMaxLimit -> ActivationError.MaxActivityLimit(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.AlreadyHasOrder -> ActivationError.AlreadyBooked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.BikeAlreadyOrdered -> ActivationError.AlreadyBooked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.BikeBusy -> ActivationError.AlreadyBooked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.ScooterBusy -> ActivationError.AlreadyBooked(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.TooManyRequests -> ActivationError.TooManyRequests(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.RateNotFound -> ActivationError.TariffNotFound(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.TripPassWithBelvaNo -> ActivationError.PromoCodeCantBeApplied(firstErrorMessage(orderError.errors))
        OrderTransportResponse.OrderResult.ErrorYouWereBlocked -> ActivationError.AccountBlocked(firstErrorMessage(orderError.errors))
    }

    /**
     * Reads the first message of the first error entry. Null errors, an empty list, a null value
     * or an empty value list all give null instead of throwing. For example, errors
     * [["a","b"],["c"]] yield "a".
     */
    private fun firstErrorMessage(errors: List<OrderTransportResponse.Error>?): String? = errors?.firstOrNull()?.value?.firstOrNull()
}
