/*
 * Events the rent-end screen and its bottom sheet send to the view model through onEvent.
 */
package rentEnd

import ru.altavan.feature_rent_end.api.RentEndType

internal sealed class RentEndAction {

    data object OnFetchData : RentEndAction()

    data class OnOpenLockClicked(val type: RentEndType) : RentEndAction()

    data object OnTakePhotoClicked : RentEndAction()

    data object OnCloseClicked : RentEndAction()
}
