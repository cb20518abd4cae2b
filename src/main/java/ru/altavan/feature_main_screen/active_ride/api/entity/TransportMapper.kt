/*
 * Converts vehicle and rate entities from the data_transport module into the same-named entities
 * of data_ordering, one extension function per type. toOrderingVehicleResponse is the entry point:
 * it builds the target VehicleResponse and calls the nested mappers for charge, state,
 * subscriptions, rate and errors. toOrderingRate hands each rate to toOrderingRateResponse, which
 * maps its items and insurance provider. Nullable nested values are mapped through safe calls, so
 * a missing source object stays null, and lists are converted element by element. The functions
 * keep no state and may be called in any order.
 */
package ru.altavan.feature_main_screen.active_ride.api.entity

import ru.altavan.data_ordering.api.entity.ActivationCostResponse
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.BonusesResponse
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.ErrorVehicle
import ru.altavan.data_ordering.api.entity.InsuranceCostResponse
import ru.altavan.data_ordering.api.entity.InsuranceProvider
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.RatesResponse
import ru.altavan.data_ordering.api.entity.VehicleResponse

/**
 * Copies value, culture and value100 unchanged and passes the string from the source's
 * getValueFormatted() as the fourth argument, so the target gets the formatted text that was built
 * on the transport side.
 */
fun ru.altavan.data_transport.api.entity.ActivationCostResponse.toOrderingActivationCost(): ActivationCostResponse =
    ActivationCostResponse(value, culture, value100, getValueFormatted())

/**
 * Same shape as the activation cost mapping: three raw fields plus the text from
 * getValueFormatted().
 */
fun ru.altavan.data_transport.api.entity.BonusesResponse.toOrderingBonusesResponse(): BonusesResponse =
    BonusesResponse(value, culture, value100, getValueFormatted())

/**
 * Reads the _batteryPercent field directly and passes all five values by position, so their order
 * has to match the target ChargeResponse constructor.
 */
fun ru.altavan.data_transport.api.entity.ChargeResponse.toOrderingChargeResponse(): ChargeResponse =
    ChargeResponse(_batteryPercent, remainKm, batteryForActiveInHours, batteryForPassiveInHours, status)

/**
 * The price is mapped only when it is present. pelneVel and periodDays are copied unchanged.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.CustomerSolteTia.PricePeriod.toOrderingPricePeriod(): VehicleResponse.CustomerSolteTia.PricePeriod =
    VehicleResponse.CustomerSolteTia.PricePeriod(pelneVel, periodDays, price)

/**
 * Maps the nested price period only when it is non-null, through the CustomerSolteTia overload of
 * toOrderingPricePeriod; a null period stays null. The other five fields are copied by position.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.CustomerSolteTia.toOrderingCustomSolteTia(): VehicleResponse.CustomerSolteTia =
    VehicleResponse.CustomerSolteTia(
        solteTiaId,
        endPeriodUtc,
        solteTiaPricePeriod?.toOrderingPricePeriod(),
        subheader,
        description,
        choosePeriodDescription
    )

fun ru.altavan.data_transport.api.entity.ErrorVehicle.toOrderingErrorVehicle(): ErrorVehicle =
    ErrorVehicle(key, value)

/**
 * Unlike the activation and bonus mappings, no formatted text is passed, only the three raw
 * fields.
 */
fun ru.altavan.data_transport.api.entity.InsuranceCostResponse.toOrderingInsuranceCostResponse(): InsuranceCostResponse =
    InsuranceCostResponse(value, culture, value100)

/**
 * Private, and used only by toOrderingRateResponse. The when has no else branch, so it must list
 * every source constant; adding a constant to the source enum stops compilation until a branch is
 * added here.
 */
private fun ru.altavan.data_transport.api.entity.InsuranceProvider.toOrderingInsuranceProvider(): InsuranceProvider =
    when (this) {
        ru.altavan.data_transport.api.entity.InsuranceProvider.Renaissance -> InsuranceProvider.Renaissance
        ru.altavan.data_transport.api.entity.InsuranceProvider.Zetta -> InsuranceProvider.Zetta
        ru.altavan.data_transport.api.entity.InsuranceProvider.Alpha -> InsuranceProvider.Alpha
        ru.altavan.data_transport.api.entity.InsuranceProvider.Amanat -> InsuranceProvider.Amanat
        ru.altavan.data_transport.api.entity.InsuranceProvider.Uniqa -> InsuranceProvider.Uniqa
        ru.altavan.data_transport.api.entity.InsuranceProvider.Imkliva -> InsuranceProvider.Imkliva
        ru.altavan.data_transport.api.entity.InsuranceProvider.TIT -> InsuranceProvider.TIT
        ru.altavan.data_transport.api.entity.InsuranceProvider.Pasha -> InsuranceProvider.Pasha
        ru.altavan.data_transport.api.entity.InsuranceProvider.Ingosstrah -> InsuranceProvider.Ingosstrah
        ru.altavan.data_transport.api.entity.InsuranceProvider.PromTransInvest -> InsuranceProvider.PromTransInvest
        ru.altavan.data_transport.api.entity.InsuranceProvider.ARDI -> InsuranceProvider.ARDI
    }

fun ru.altavan.data_transport.api.entity.RatesResponse.ItemResponse.toOrderingItemResponse(): RatesResponse.ItemResponse =
    RatesResponse.ItemResponse(debit, isRepeat, periodMinute)

/**
 * This mirrors the CustomerSolteTia price-period mapping but targets the VehicleSolteTia nested
 * type.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.VehicleSolteTia.PricePeriod.toOrderingPricePeriod(): VehicleResponse.VehicleSolteTia.PricePeriod =
    VehicleResponse.VehicleSolteTia.PricePeriod(pelneVel, periodDays, price)

/**
 * A null pricePeriods list stays null and an empty list gives an empty list. Kotlin chooses the
 * VehicleSolteTia overload of toOrderingPricePeriod from the element type.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.VehicleSolteTia.toOrderingVehicleSolteTia(): VehicleResponse.VehicleSolteTia =
    VehicleResponse.VehicleSolteTia(id, choosePeriodDescription, cities, description, pricePeriods?.map {
        it.toOrderingPricePeriod()
    }, subheader)

/**
 * Each entry goes through toOrderingRateResponse; a null entries list gives a Rate holding null.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.Rate.toOrderingRate(): VehicleResponse.Rate =
    VehicleResponse.Rate(entries?.map {
        it.toOrderingRateResponse()
    })

/**
 * Passes nineteen arguments by position. Only items and insuranceProvider are converted; every
 * other value goes to the target constructor as it is. For example, a null insuranceProvider stays
 * null instead of reaching the when mapping.
 */
fun ru.altavan.data_transport.api.entity.RatesResponse.toOrderingRateResponse(): RatesResponse =
    RatesResponse(
        id,
        displayName,
        description,
        debit,
        activationCost,
        periodMinute,
        insuranceCost,
        insuranceCoverage,
        insuranceCoverageFree,
        insuranceOldCost,
        insuranceDiscount,
        items?.map {
            it.toOrderingItemResponse()
        },
        useVerifyCost,
        isFixed,
        verifyCost,
        descriptionLink,
        rateType,
        insuranceUrl,
        insuranceProvider?.toOrderingInsuranceProvider()
    )

/**
 * The formatted text is taken from getValueFormatted(), as in the activation and bonus mappings.
 */
fun ru.altavan.data_transport.api.entity.ValueMoney.toOrderingValueMoney(): ru.altavan.data_ordering.api.entity.ValueMoney =
    ru.altavan.data_ordering.api.entity.ValueMoney(value, culture, value100, getValueFormatted())

/**
 * Exhaustive when without else, so all four source states must keep a matching target state.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.State.toOrderingVehicleState(): VehicleResponse.State =
    when (this) {
        ru.altavan.data_transport.api.entity.VehicleResponse.State.Available -> VehicleResponse.State.Available
        ru.altavan.data_transport.api.entity.VehicleResponse.State.AvailableViaBluetooth -> VehicleResponse.State.AvailableViaBluetooth
        ru.altavan.data_transport.api.entity.VehicleResponse.State.Unavailable -> VehicleResponse.State.Unavailable
        ru.altavan.data_transport.api.entity.VehicleResponse.State.AvailableWithoutGps -> VehicleResponse.State.AvailableWithoutGps
    }


/**
 * A missing location becomes the coordinate pair (-1.0, -1.0) rather than null. For example, a
 * vehicle sent without a location still gets a MapCoordinatesModel with latitude -1.0 and
 * longitude -1.0. All other nested objects and lists pass through their mappers only when present.
 */
fun ru.altavan.data_transport.api.entity.VehicleResponse.toOrderingVehicleResponse(): VehicleResponse =
    VehicleResponse(
        identifier,
        MapCoordinatesModel(
            location?.latitude ?: -1.0,
            location?.longitude ?: -1.0
        ),
        modelId,
        modelName,
        type,
        charge?.toOrderingChargeResponse(),
        state?.toOrderingVehicleState(),
        insideUseZones,
        insideEndZones,
        when (status) {
            // Each of the seven listed statuses maps by name. The else branch sends any other
            // value of status, including null if the field allows it, to null.
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.BOOKING -> ActivityStatus.BOOKING
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.ORDERING -> ActivityStatus.ORDERING
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.ORDERED -> ActivityStatus.ORDERED
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.UNAVAILABLE -> ActivityStatus.UNAVAILABLE
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.WAITING -> ActivityStatus.WAITING
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.NA -> ActivityStatus.NA
            ru.altavan.data_transport.api.entity.VehicleResponse.ActivityStatus.CLOSING -> ActivityStatus.CLOSING
            else -> null
        },
        this.vehicleSolteTia?.toOrderingVehicleSolteTia(),
        customerSolteTia?.toOrderingCustomSolteTia(),
        succeeded,
        rate?.toOrderingRate(),
        imgUrl,
        errors?.map { it.toOrderingErrorVehicle() }
    )
