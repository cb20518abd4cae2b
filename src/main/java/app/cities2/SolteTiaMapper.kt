/*
 * Converts city and daily-pass network responses into the view models shown by the daily-pass
 * screens. Most null strings and lists become "" or empty lists, so views rarely carry nulls. City
 * lists go through cityToView one by one. Pass mappers prefix each image path with the filesUrl
 * they are given.
 */
package app.cities2

import java.math.RoundingMode
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityPreview
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaMyView
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView
import ru.altavan.feature_daily_pass.impl.presentation.entity.OfertDescriptionModel

/**
 * The banner shows only when solteTiaEnabled is explicitly false; null hides it like true.
 */
fun CitiesResponse.City.cityToView(): CityView {
    // A null id or name becomes "", so an unnamed city shows empty text.
    return CityView(
        id = id ?: "",
        text = name ?: "",
        isChecked = false,
        isBlocked = solteTiaEnabled?.not() == true
    )
}

/**
 * Copies id and name directly; the result is never checked or blocked.
 */
fun CityPreview.previewToView(): CityView {
    return CityView(
        id = id,
        text = name,
        isChecked = false,
        isBlocked = false
    )
}

/**
 * Keeps the order and size of the input list.
 */
fun List<CitiesResponse.City>.citiesToViews(): List<CityView> {
    return map { it.cityToView() }
}

fun CityByCoordinatesResponse.coordinatesResponseToPreview(): CityPreview {
    return CityPreview(
        id = id ?: "",
        name = name ?: ""
    )
}

/**
 * Missing entries or errors become empty lists, and a missing succeeded flag counts as false.
 */
fun MyDailyPassesResponse.myDailyPassesToView(): SolteTiaMyView = SolteTiaMyView(
    entries = entries ?: listOf(),
    errors = errors ?: listOf(),
    succeeded = succeeded ?: false
)

/**
 * Cost is the getFormatted() text of the first price period, and daysPeriod comes from that same
 * period; endPeriodUtc is always null for available passes.
 */
fun AvailableDailyPassesResponse.SolteTia.availableSolteTiaToView(
    filesUrl: String
) = SolteTiaView(
    id = id,
    cost = pricePeriods?.first()?.price?.getFormatted() ?: "",
    costDescription = subheader ?: "",
    endPeriodUtc = null,
    descriptionItems = information?.map {
        // image is preferred over imageUrl; if both are null, the link is filesUrl alone.
        OfertDescriptionModel(
            it.text ?: "",
            filesUrl + (it.image ?: it.imageUrl ?: "")
        )
    } ?: listOf(),
    daysPeriod = pricePeriods?.first()?.periodDays
)

/**
 * Unlike the available-pass mapper, firstOrNull() is used for the price and period, so an empty
 * list does not throw here.
 */
fun MyDailyPassesResponse.SolteTia.mySolteTiaToView(filesUrl: String) =
    SolteTiaView(
        id = solteTiaId,
        // A missing price is rendered as the text "null".
        cost = pricePeriods
            ?.firstOrNull()?.price
            ?.value?.setScale(0, RoundingMode.HALF_EVEN)?.toInt().toString(),
        endPeriodUtc = endPeriodUtc,
        costDescription = subheader ?: "",
        descriptionItems = information?.map {
            // Null items in information still produce entries, with empty text and a bare filesUrl
            // link.
            OfertDescriptionModel(
                it?.text ?: "",
                filesUrl + (it?.image ?: it?.imageUrl ?: "")
            )
        } ?: listOf(),
        daysPeriod = pricePeriods?.firstOrNull()?.periodDays
    )
