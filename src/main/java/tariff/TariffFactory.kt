/*
 * Builds the list of tariff entries shown to the user from rate responses and the user's daily
 * pass, subscription and belverex state, and also builds standalone booking, fake, minute-package
 * and daily-pass-promoting entries. buildTariffs maps each rate to a base type with toTariffType
 * and then overrides that type in a fixed order. It asks buildPriceLabel for the price text and
 * buildCashbackText for the cashback value. Feature flags are read from flagrConfigRepository on
 * every call, so the result follows the flag state at that moment, and the Context supplies string
 * resources and minute formatting.
 */
package tariff

import android.content.Context
import api.entity.response.LorroDorAvailableResponse
import app.auth2.AuthSession
import app.tariff.mapping.formatMinutes
import app.tariff.mapping.toCustomerSolteTiaView
import app.tariff.mapping.toVehicleSolteTiaView
import resources.ResourceIds
import app.sorting.toTariffType
import app.util3.FeatureCheck
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.WelviRexConfig
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.data_transport.api.entity.RatesResponse
import ru.altavan.data_transport.api.entity.VehicleResponse

class TariffFactory(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val endpointResolver: AuthSession,
    private val context: Context
) {

    /**
     * Returns a new list with one entry per rate, in input order, plus at most one trailing
     * daily-pass-promoting entry; a null rates list yields only that possible trailing entry.
     */
    suspend fun buildTariffs(
        rates: List<RatesResponse>?,
        vehicleSolteTia: VehicleResponse.VehicleSolteTia?,
        customerSolteTia: VehicleResponse.CustomerSolteTia?,
        mySolteTia: MyDailyPassesResponse.SolteTia?,
        isSolteTiaBought: Boolean,
        mySubscription: UserSubscriptionsResponse.Subscription?,
        abonementsResponse: CustomerAbonementsResponse?
    ): ArrayList<TariffModel> {
        val tariffs = ArrayList<TariffModel>()
        // A held pass only matters at the end, where it suppresses the promoting entry; it plays
        // no part in the per-rate type choice.
        val isSolteTiaActive = mySolteTia != null
        val isSolteTia = customerSolteTia != null
        val subscriptionType = mySubscription?.code

        rates?.forEach { rate ->
            val welviRexConfig = flagrConfigRepository.getWelviRexConfig()
            val abonements = abonementsResponse?.data
            // Belverex counts as active when the abonements data has at least one element; null or
            // empty data leaves it off.
            val isBelverexActive = !abonements.isNullOrEmpty()
            // The logo path is used as delivered with the belverex information
            val belverexBadge = abonements?.firstNotNullOfOrNull { it.informationUI?.belverexBadge }?.let { badge ->
                TariffModel.BelverexBadge(
                    badge.colorBackground,
                    badge.logoImageUrl.orEmpty(),
                    badge.title
                )
            }

            // The type is var because the checks below may replace it in sequence; each check sees
            // the result of the previous one.
            var tariffType = rate.toTariffType()

            // Order matters: belverex is checked before subscription, so an active belverex wins
            // and the subscription check then no longer matches.
            if (tariffType == TariffModel.TariffType.PERMINUTE && isBelverexActive) {
                tariffType = TariffModel.TariffType.BELVEREX
            }
            if (tariffType == TariffModel.TariffType.PERMINUTE && isSubscriptionActive(mySubscription)) {
                tariffType = TariffModel.TariffType.SUBSCRIPTION
            }

            // For example, a PERMINUTE rate with an active subscription and a bought pass becomes
            // SUBSCRIPTION and then DAILY_PASS when the flag is on. With belverex active it stays
            // BELVEREX.
            val required = isSolteTia || isSolteTiaBought
            val isFlagrAllowed = isSolteTiaEnabled()

            // A subscription tariff is also turned into a daily pass when one is held or bought
            // and the flag allows it; belverex tariffs are never turned into a daily pass.
            if ((tariffType == TariffModel.TariffType.PERMINUTE || tariffType == TariffModel.TariffType.SUBSCRIPTION) && required && isFlagrAllowed) {
                tariffType = TariffModel.TariffType.DAILY_PASS
            }

            tariffs.add(
                TariffModel(
                    rateId = rate.id,
                    name = rate.displayName ?: "",
                    priceInfo = buildPriceLabel(rate, tariffType, mySubscription, isBelverexActive, context),
                    tariffType = tariffType,
                    vehicleSolteTiaView = vehicleSolteTia?.toVehicleSolteTiaView(),
                    customerSolteTiaView = customerSolteTia?.toCustomerSolteTiaView(),
                    subscriptionType = subscriptionType,
                    isWelviRexEnabled = welviRexConfig?.featureEnabled ?: false,
                    welviRexValue = buildCashbackText(welviRexConfig, rate),
                    belverexBadge = belverexBadge
                )
            )
        }

        // The vehicle pass is offered only when the flag is on and the user holds no pass.
        // createSolteTiaTariff still returns null if vehicleSolteTia is null, in which case
        // nothing is added.
        if (isSolteTiaEnabled() && isSolteTiaActive.not()) {
            createSolteTiaTariff(vehicleSolteTia)?.let { tariffs.add(it) }
        }

        return tariffs
    }

    /**
     * Takes the debit of the first non-repeating item, converts it to Int and applies
     * cashbackValue as a whole-number percentage with integer division. For example, 250 at 10
     * gives "25", and 19 at 5 gives 95 / 100 = "0". With no such item or debit it falls back to
     * cashbackString, then to an empty string.
     */
    private fun buildCashbackText(welviRexConfig: WelviRexConfig?, rate: RatesResponse): String {
        val costCash = rate.items?.find { it.isRepeat == false }?.debit?.value?.toInt()
        return costCash?.let {
            (it * (welviRexConfig?.cashbackValue ?: 0) / 100).toString()
        } ?: welviRexConfig?.cashbackString ?: ""
    }

    private fun buildPriceLabel(
        rate: RatesResponse,
        tariffType: TariffModel.TariffType,
        mySubscription: UserSubscriptionsResponse.Subscription?,
        isBelverexActive: Boolean,
        context: Context
    ): String {
        val perMinute = "${rate.debit?.getFormatted()}/${formatMinutes(context, rate.periodMinute)}"
        val activationPrice = rate.activationCost?.getFormatted()
        val debit = rate.debit?.getFormatted()
        // costCash is the last character of the formatted debit, reused as the suffix after a zero
        // amount. For example, if the debit formats as "5 X", the zero label is "0 X".
        val costCash = debit?.lastOrNull()?.toString()

        // With an active subscription or belverex the activation cost is shown as zero in the
        // debit's last character; otherwise the activation price is used, which may be null.
        val baseDescription =
            if (isSubscriptionActive(mySubscription).not() && isBelverexActive.not()) activationPrice
            else "0 " + (costCash?.takeIf { it.isNotBlank() } ?: "")

        // The when is the return value, so it must cover every tariff type, and a new type needs a
        // branch here.
        return when (tariffType) {
            // Fixed tariffs show only the formatted debit, or an empty string without one.
            TariffModel.TariffType.FIXED,
            TariffModel.TariffType.FIXED_HOURLY -> rate.debit?.getFormatted().orEmpty()

            // Fake tariffs always show a zero start amount plus the per-minute price, ignoring
            // subscription and belverex.
            TariffModel.TariffType.FAKE,
            TariffModel.TariffType.FAKE_MTS -> "0 ${costCash?.takeIf { it.isNotBlank() } ?: ""} + $perMinute"

            // If the base description is non-blank, the label is "base + perMinute"; a null or
            // blank activation price leaves perMinute alone.
            TariffModel.TariffType.PERMINUTE,
            TariffModel.TariffType.DAILY_PASS,
            TariffModel.TariffType.SUBSCRIPTION -> baseDescription?.takeIf { it.isNotBlank() }?.let { baseDescription + " + " + perMinute } ?: perMinute

            // Belverex shows only the per-minute price, with no start part.
            TariffModel.TariffType.BELVEREX -> perMinute

            // These types get an empty label here; their own builders set priceInfo directly.
            TariffModel.TariffType.DAILY_PASS_PROMOTING,
            TariffModel.TariffType.BOOKING,
            TariffModel.TariffType.MINUTE_PACKAGES,
            TariffModel.TariffType.MY_MINUTE_PACKAGES -> ""

        }
    }

    /**
     * Picks the active-booking name when isBooking is true. Availability comes from FeatureCheck
     * at call time.
     */
    fun createBookingTariff(isBooking: Boolean): TariffModel {
        val context = context
        return TariffModel(
            rateId = null,
            name = if (isBooking) context.getString(ResourceIds.app3_tariff_booking_active_name) else context.getString(ResourceIds.app3_tariff_booking_name),
            priceInfo = context.getString(ResourceIds.app3_tariff_booking_description),
            tariffType = TariffModel.TariffType.BOOKING,
            isAvailable = FeatureCheck.isServiceAvailable(),
            vehicleSolteTiaView = null,
            customerSolteTiaView = null,
            subscriptionType = null
        )
    }

    /**
     * The FAKE or FAKE_MTS choice is made from one reading of service availability, so the label
     * and the type agree. A null rate gives a null id and an empty label.
     */
    fun createFakeTariff(rates: RatesResponse?): TariffModel {
        val isServiceUnavailable = FeatureCheck.isServiceUnavailable()
        return TariffModel(
            rateId = rates?.id,
            name = context.resources.getString(ResourceIds.app3_tariff_fake_name),
            priceInfo = rates?.let {
                buildPriceLabel(
                    rate = rates,
                    tariffType = if (isServiceUnavailable) { TariffModel.TariffType.FAKE_MTS } else { TariffModel.TariffType.FAKE },
                    mySubscription = null,
                    isBelverexActive = false,
                    context = context
                )
            } ?: "",
            tariffType = if (isServiceUnavailable) { TariffModel.TariffType.FAKE_MTS } else { TariffModel.TariffType.FAKE },
            vehicleSolteTiaView = null,
            customerSolteTiaView = null,
            subscriptionType = null
        )
    }

    /**
     * Returns null when there is no vehicle pass or the flag is off. The name and price come from
     * the same mapped view that the entry also carries.
     */
    private fun createSolteTiaTariff(solteTia: VehicleResponse.VehicleSolteTia?): TariffModel? {
        val isFlagrEnabled = flagrConfigRepository.getSolteTiaConfig().featureEnabled

        // featureEnabled is compared with true, so a null value counts as off.
        if (solteTia == null || isFlagrEnabled != true) return null

        val title = solteTia.toVehicleSolteTiaView()

        return TariffModel(
            rateId = null,
            name = title.text,
            priceInfo = title.priceFormatted,
            tariffType = TariffModel.TariffType.DAILY_PASS_PROMOTING,
            vehicleSolteTiaView = title,
            customerSolteTiaView = null,
            subscriptionType = null
        )
    }

    /**
     * zone is the last character of the formatted debit, or empty when the rate or debit is
     * missing. It is passed with pricePerMinute into the description format string, and the entry
     * is marked with the new label.
     */
    fun createMinutePackagesTariff(
        pricePerMinute: String,
        rates: RatesResponse?,
    ): TariffModel {
        val context = context
        val zone =
            rates?.debit
                ?.getFormatted()
                ?.lastOrNull()
                ?.toString()
                .orEmpty()
        val name = context.resources.getString(ResourceIds.app3_tariff_minute_packages_name)
        return TariffModel(
            rateId = null,
            name = name,
            priceInfo = context.resources.getString(ResourceIds.app3_tariff_minute_packages_description, pricePerMinute, zone),
            tariffType = TariffModel.TariffType.MINUTE_PACKAGES,
            vehicleSolteTiaView = null,
            customerSolteTiaView = null,
            subscriptionType = null,
            isWelviRexEnabled = false,
            isNewLabelActive = true,
        )
    }

    /**
     * Purchase is offered when tariffPackagesEntries is non-null and non-empty. isFree is carried
     * into isMideMexActive.
     */
    fun createMyMinutePackagesTariff(
        pricePerMinute: String,
        rates: List<RatesResponse>?,
        isFree: Boolean,
        tariffPackagesEntries: List<LorroDorAvailableResponse.TariffPackages>?,
    ): TariffModel {
        // The id comes from the first per-minute rate and is left null if there is none; the
        // belverex and subscription overrides are not applied here.
        val id =
            rates?.find { rate ->
                val tariffType = rate.toTariffType()
                tariffType == TariffModel.TariffType.PERMINUTE
            }?.id

        val context = context
        val name = context.resources.getString(ResourceIds.app3_tariff_my_minute_packages_name)
        return TariffModel(
            rateId = id,
            name = name,
            priceInfo = context.resources.getString(ResourceIds.app3_tariff_my_minute_packages_description, pricePerMinute),
            tariffType = TariffModel.TariffType.MY_MINUTE_PACKAGES,
            vehicleSolteTiaView = null,
            customerSolteTiaView = null,
            subscriptionType = null,
            isWelviRexEnabled = false,
            isNewLabelActive = false,
            isMideMexActive = isFree,
            isLorroDorPurchaseAvailable = tariffPackagesEntries.isNullOrEmpty().not()
        )
    }

    /**
     * A null featureEnabled is treated as false, and the config is read anew on each call.
     */
    private fun isSolteTiaEnabled(): Boolean {
        return flagrConfigRepository.getSolteTiaConfig().featureEnabled == true
    }

    /**
     * A null subscription or a null status both count as inactive.
     */
    private fun isSubscriptionActive(
        mySubscription: UserSubscriptionsResponse.Subscription?
    ): Boolean {
        return mySubscription?.isStatusActive ?: false
    }


}
