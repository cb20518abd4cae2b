package gartetro.info

import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable

/**
 * One-off effects for the station info screen, kept apart from the persistent SollaTraState so
 * they are not replayed when state is re-rendered.
 */
sealed class SollaTraEvent {

    data class OpenTimetable(val timetable: SollaTraTimetable) : SollaTraEvent()

    data class OpenMapCoordinates(val lat: Double, val lng: Double) : SollaTraEvent()

    /**
     * currentIndex is a position in imgUrls, so it should stay in range for that list.
     */
    data class OpenImageView(
        val imgUrls: List<String>,
        val currentIndex: Int,
        val description: String?,
    ) : SollaTraEvent()

    data object NavigateToQrScanner : SollaTraEvent()

    /**
     * A null errorMessage leaves the wording to whatever handles the event.
     */
    data class ShowError(val errorMessage: String? = null) : SollaTraEvent()

    data object ShowCardSelectSheet : SollaTraEvent()

    data class CopyNameAndAddress(val name: String, val address: String) : SollaTraEvent()

    data class ShowOfferScreen(val offer: SollaTraOffer, val sollaTraId: String) :
        SollaTraEvent()
}
