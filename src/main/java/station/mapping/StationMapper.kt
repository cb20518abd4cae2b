/*
 * Converts powerbank station API responses into the app's map marker and station models. The
 * marker mapping accepts a null response and falls back to an empty id, zero coordinates and false
 * flags. The station mapping builds a display address and reads tariffs, hold sum and id from the
 * first rate only.
 */
package station.mapping

import ru.altavan.data_powerbank.api.entity.PbStationsResponse
import ru.altavan.data_powerbank.api.entity.PowerStationResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_pb_rent_start.api.entity.SollaTra

class StationMapper {

    /**
     * Counts become booleans: an emptySlots value of 3 gives hasEmptySlots true, while 0 or null
     * gives false; availableDeviceCount works the same way.
     */
    fun toStationMarker(
        response: PbStationsResponse.StationResponse?,
        pinUrl: SollaTraMarker.PinUrl?
    ) =
        SollaTraMarker(
            id = response?.stationId ?: "",
            isAvailable = response?.isWorking ?: false,
            lat = response?.location?.lat ?: 0.0,
            lng = response?.location?.lng ?: 0.0,
            hasEmptySlots = response?.emptySlots?.toInt()?.let { it > 0 } ?: false,
            hasAvailableDevices = response?.availableDeviceCount?.toInt()?.let { it > 0 } ?: false,
            modelId = response?.modelId,
            pinUrl = pinUrl,
            hasOffer = response?.hasOffer?: false
        )

    /**
     * If rates is null or empty, tariffList is empty and holdSum and id are empty strings.
     */
    fun toSollaTra(response: PowerStationResponse.Data) = SollaTra(
        number = response.number.orEmpty(),
        name = response.name.orEmpty(),
        address = when {
            // With name "Mall" and address "Main St 5" the result is "Mall • Main St 5"; an empty
            // name gives just the address, and an empty address gives "" even when a name exists.
            response.name.isNullOrEmpty()
                .not() && response.address.isNullOrEmpty().not() -> response.name + " • " + response.address
            else -> response.address.orEmpty()
        },
        tariffList = response.rates?.firstOrNull()?.rateItems?.map { rateItem ->
            SollaTra.SollaTraTariff(
                period = rateItem.name.orEmpty(),
                cost = rateItem.debit?.valueFormattedWithoutZero.orEmpty(),
                discountPercent = rateItem.discountSubscriptionPercent
            )
        }.orEmpty(),
        holdSum = response.rates?.firstOrNull()?.verifyCost?.valueFormattedWithoutZero.orEmpty(),
        id = response.rates?.firstOrNull()?.rateId.orEmpty(),
        modelId = response.modelId,
    )

}
