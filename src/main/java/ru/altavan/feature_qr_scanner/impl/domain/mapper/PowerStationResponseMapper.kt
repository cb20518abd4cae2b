package ru.altavan.feature_qr_scanner.impl.domain.mapper

import ru.altavan.data_powerbank.api.entity.PowerStationResponse
import ru.altavan.feature_pb_rent_start.api.entity.SollaTra

/**
 * Only the first rate is used for the rate id, tariffs and prepay; a missing rate or field becomes
 * an empty string or empty list.
 */
internal fun PowerStationResponse.Data.mapToPowerStationInfo() = SollaTra(
    id = rates?.firstOrNull()?.rateId.orEmpty(),
    number = number.orEmpty(),
    name = name.orEmpty(),
    address = address.orEmpty(),
    tariffList = rates?.firstOrNull()?.rateItems?.map { tariff ->
        SollaTra.SollaTraTariff(
            period = tariff.name.orEmpty(),
            cost = tariff.debit?.displayValue.orEmpty(),
            discountPercent = tariff.discountSubscriptionPercent,
        )
    }.orEmpty(),
    holdSum = rates?.firstOrNull()?.verifyCost?.getUnsignedValue().orEmpty(),
    modelId = modelId,
    // Only a described warning of a known type is passed on
    warningStatus = warningStatus?.let { status ->
        val description = status.description ?: return@let null
        // The warning is dropped when the description is null or the type is neither Offline nor
        // NoPowerbanks.
        SollaTra.WarningStatus(
            description,
            when (status.type) {
                PowerStationResponse.Data.WarningStatus.Type.Offline ->
                    SollaTra.WarningStatus.WarningType.Offline

                PowerStationResponse.Data.WarningStatus.Type.NoPowerbanks ->
                    SollaTra.WarningStatus.WarningType.NoPowerbanks

                else -> return@let null
            },
        )
    },
)
