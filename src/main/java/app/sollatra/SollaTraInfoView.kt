/*
 * Holds the display state of one station card, as returned by the mapper in SollaTraInfoUseCase.
 * Every field has a default, so an instance can be built with no arguments.
 */
package app.sollatra

import androidx.annotation.DrawableRes
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable
import ui.compose.TariffItem

data class SollaTraInfoView(
    val number: String = "",
    val nameAndAddress: String = "",
    val name: String = "",
    val address: String = "",
    val devices: Int = 0,
    val slots: Int = 0,
    val tip: String? = null,
    val isTipRed: Boolean = false,
    val guide: String? = null,
    val photoUrls: List<String>? = null,
    val tariffList: List<TariffItem> = emptyList(),
    val labelImageUrl: String? = null,
    val brandColor: Long? = null,
    val photoDescriptionText: String? = null,
    val timetable: SollaTraTimetable? = null,
    val location: Location? = null,
    val subMainView: SubMainView? = null,
    val isItemsStateActive: Boolean = true,
    val detachedOffer: DetachedOffer? = null
) {
    data class Location(val lat: Double, val lng: Double)

    /**
     * Sealed, so the area below the main info is either an Offer or a Warning, and a when over it
     * can be exhaustive.
     */
    sealed class SubMainView {
        data class Offer(
            val title: String,
            val logoUrl: String?,
            val detailInfo: SollaTraOffer
        ) : SubMainView()

        data class Warning(
            @DrawableRes val iconRes: Int,
            val description: String
        ) : SubMainView()
    }

    /**
     * Has the same fields as SubMainView.Offer but is not a SubMainView, so it can be set
     * alongside subMainView.
     */
    data class DetachedOffer(
        val title: String,
        val logoUrl: String?,
        val detailInfo: SollaTraOffer
    )
}
