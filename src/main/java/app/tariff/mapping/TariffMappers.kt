package app.tariff.mapping

import android.content.Context
import app.resources.ResourceStrings
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_transport.api.entity.VehicleResponse

/**
 * Null and 1 both give the bare minute word. Other values get the number in front, so 15 gives
 * "15" plus the word.
 */
fun formatMinutes(context: Context, minute: Int?): String =
    when (minute) {
        null -> context.getString(ResourceStrings.minute)
        1 -> context.getString(ResourceStrings.minute)
        30 -> context.getString(ResourceStrings.halfHour)
        60 -> context.getString(ResourceStrings.hour)
        1440 -> context.getString(ResourceStrings.day)
        else -> minute.toString() + context.getString(ResourceStrings.minute)
    }

fun VehicleResponse.CustomerSolteTia.toCustomerSolteTiaView(): TariffModel.CustomerSolteTiaView {
    // A missing price period gives an empty string here.
    return TariffModel.CustomerSolteTiaView(
        solteTiaPricePeriod?.pelneVel?.toString() ?: "",
    )
}

fun VehicleResponse.VehicleSolteTia.toVehicleSolteTiaView(): TariffModel.VehicleSolteTiaView {
    val description = this.description ?: ""
    val pricePeriod = pricePeriods?.firstOrNull()
    val price = pricePeriod?.price?.getFormatted() ?: ""
    // An absent or empty cities list gives an empty string.
    val cities = this.cities?.firstOrNull() ?: ""
    // Like the price, this turns into an empty string when there is no first price period.
    val pelneVel = pricePeriod?.pelneVel?.toString() ?: ""

    return TariffModel.VehicleSolteTiaView(description, price, cities, pelneVel)
}
