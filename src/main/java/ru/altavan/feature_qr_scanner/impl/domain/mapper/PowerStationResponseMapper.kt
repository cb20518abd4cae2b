package ru.altavan.feature_qr_scanner.impl.domain.mapper

import ru.altavan.data_powerbank.api.entity.PowerStationResponse
import ru.altavan.feature_pb_rent_start.api.entity.SollaTra

/**
 * Only the first rate is used for the rate id, tariffs and prepay; a missing rate or field becomes
 * an empty string or empty list.
 */
internal fun PowerStationResponse.Data.mapToPowerStationInfo() = SollaTra(
    sollaTraRateId = rates?.firstOrNull()?.rateId.orEmpty(),
    sollaTraNumber = number.orEmpty(),
    sollaTraClientName = name.orEmpty(),
    pbAddress = address.orEmpty(),
    sollaTraTariffs = rates?.firstOrNull()?.rateItems?.map { tariff ->
        SollaTra.SollaTraTariff(
            tariffName = tariff.name.orEmpty(),
            tariffDebit = tariff.debit?.displayValue.orEmpty(),
            tariffLeasePercent = tariff.discountSubscriptionPercent,
        )
    }.orEmpty(),
    sollaTraPrePay = rates?.firstOrNull()?.verifyCost?.getUnsignedValue().orEmpty(),
    pbModelId = modelId,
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
