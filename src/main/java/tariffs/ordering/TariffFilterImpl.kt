/*
 * Filters and orders a tariff list using an order config that is fetched once per instance and
 * then reused. filterTariffs parses the config's string list into order types, falls back to a
 * fixed list chosen by subscription status when nothing parses, turns that list into a priority
 * map, drops tariffs with no priority and sorts the rest by priority. checkOrderType uses the same
 * config and the same fallback to decide whether a start-type string is allowed.
 */
package tariffs.ordering

import app.sorting.TariffDataSource
import java.util.Locale
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.BOOKING
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.BUY_MINUTES_PACKAGE
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.DAILY_PASS
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.FAKE_SUBSCRIPTION
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.FIXED
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.FIXED_HOURLY
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.MY_MINUTES_PACKAGE
import ru.altavan.base_tariffs.impl.entity.ConfigurationOrderType.PERMINUTE
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.TariffsOrderConfig
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import api.result.ApiResult
import buildinfo.BuildInfo

class TariffFilterImpl(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val configurationRepository: BuildInfo,
    private val subscriptionInteractor: SubscriptionInteractor
) : TariffDataSource {

    /**
     * Fetched on first access and kept for the object's lifetime, so later config changes are not
     * seen by this instance.
     */
    private val tariffsOrderConfigLazy by lazy { fetchTariffsOrderConfig() }

    private companion object {
        /**
         * Fallback order used when the config list yields no known types and the user has no
         * matching subscription.
         */
        private val allOrderTypes = listOf(
            MY_MINUTES_PACKAGE, FAKE_SUBSCRIPTION, PERMINUTE, BUY_MINUTES_PACKAGE,
            FIXED_HOURLY, FIXED, DAILY_PASS, BOOKING
        )
        /**
         * Same order without FAKE_SUBSCRIPTION, so FAKE and FAKE_MTS tariffs are dropped for
         * subscribed users.
         */
        private val nonFakeOrderTypes = listOf(
            MY_MINUTES_PACKAGE, PERMINUTE, BUY_MINUTES_PACKAGE,
            FIXED_HOURLY, FIXED, DAILY_PASS, BOOKING
        )
        private class TypeOrderComparator(
            private val priorities: Map<TariffModel.TariffType, Int>
        ) : Comparator<TariffModel> {
            override fun compare(a: TariffModel, b: TariffModel): Int {
                // compareValues puts null before any number, but filterTariffs removes unmapped
                // types first, so both keys are present there; equal priorities keep input order
                // because sortedWith is stable.
                return compareValues(priorities[a.tariffType], priorities[b.tariffType])
            }
        }
    }

    /**
     * Maps each config type to its list index, e.g. [PERMINUTE, FIXED] gives PERMINUTE,
     * SUBSCRIPTION and BELVEREX 0 and FIXED 1. Several tariff types may share one index.
     */
    private fun buildTypePriorities(
        typeOrder: List<ConfigurationOrderType>
    ): Map<TariffModel.TariffType, Int> =
        buildMap {
            // put replaces an existing key, so a repeated config type ends up with its last index,
            // e.g. [FIXED, PERMINUTE, FIXED] gives FIXED 2.
            typeOrder.forEachIndexed { index, configType ->
                when (configType) {
                    ConfigurationOrderType.MY_MINUTES_PACKAGE ->
                        put(TariffModel.TariffType.MY_MINUTE_PACKAGES, index)
                    ConfigurationOrderType.PERMINUTE -> {
                        put(TariffModel.TariffType.PERMINUTE, index)
                        put(TariffModel.TariffType.SUBSCRIPTION, index)
                        put(TariffModel.TariffType.BELVEREX, index)
                    }
                    ConfigurationOrderType.FAKE_SUBSCRIPTION -> {
                        put(TariffModel.TariffType.FAKE, index)
                        put(TariffModel.TariffType.FAKE_MTS, index)
                    }
                    ConfigurationOrderType.BUY_MINUTES_PACKAGE ->
                        put(TariffModel.TariffType.MINUTE_PACKAGES, index)
                    ConfigurationOrderType.FIXED_HOURLY ->
                        put(TariffModel.TariffType.FIXED_HOURLY, index)
                    ConfigurationOrderType.FIXED ->
                        put(TariffModel.TariffType.FIXED, index)
                    ConfigurationOrderType.DAILY_PASS -> {
                        put(TariffModel.TariffType.DAILY_PASS, index)
                        put(TariffModel.TariffType.DAILY_PASS_PROMOTING, index)
                    }
                    ConfigurationOrderType.BOOKING ->
                        put(TariffModel.TariffType.BOOKING, index)
                }
            }
        }

    private fun getTariffsOrderConfig(): TariffsOrderConfig =
        tariffsOrderConfigLazy

    // Checks for an active PLUS or MTS_PRIME subscription, depending on the configuration
    private suspend fun hasPlusSubscription(): Boolean {
        // Any result other than ApiResultSuccess counts as having no subscriptions, so the check
        // returns false.
        val subscriptions = (subscriptionInteractor.getMySubscriptions() as? ApiResult.ApiResultSuccess)?.data

        val subscriptionType = if (configurationRepository.isEnabled()) {
            SubscriptionType.PLUS
        } else  { SubscriptionType.MTS_PRIME }

        return subscriptions.orEmpty().any {
            it.code == subscriptionType && it.isStatusActive
        }
    }

    /**
     * Matching ignores case, and unknown strings are dropped, so a list of only unknown names acts
     * like an empty one and triggers the fallback in both public methods.
     */
    private fun parseOrderTypes(order: List<String>): List<ConfigurationOrderType> {
        return order.mapNotNull { type ->
            when (type.uppercase(Locale.ROOT)) {
                "PACKAGE_MINUTES" -> MY_MINUTES_PACKAGE
                "BUY_MINUTE_PACKAGE" -> BUY_MINUTES_PACKAGE
                "FAKE_SUBSCRIPTION" -> FAKE_SUBSCRIPTION
                "PERMINUTE" -> PERMINUTE
                "FIXED" -> FIXED
                "BOOKING" -> BOOKING
                "FIXED_HOURLY" -> FIXED_HOURLY
                "DAILY_PASS" -> DAILY_PASS
                else -> null
            }
        }
    }

    private fun fetchTariffsOrderConfig(): TariffsOrderConfig {
        return flagrConfigRepository.getTariffsOrderConfig()
    }

    /**
     * Null and unrecognised values map to FIXED_HOURLY, so they pass whenever FIXED_HOURLY is in
     * the active order.
     */
    private fun toOrderType(value: String?): ConfigurationOrderType {
        return when (value) {
            "START_PERMINUTE" -> PERMINUTE
            "START_FIXED" -> FIXED
            "START_HOURLY_FIXED" -> FIXED_HOURLY
            else -> FIXED_HOURLY
        }
    }

    override suspend fun filterTariffs(tariffs: List<TariffModel>): List<TariffModel> {
        val config = getTariffsOrderConfig()

        // When disabled, the input comes back unchanged: nothing is removed or reordered.
        if (!config.isEnabled) {
            return tariffs
        }
        val configOrderTypes = parseOrderTypes(config.order)

        // The subscription is only requested when the config list yields nothing, since when stops
        // at the first true branch.
        val currentOrderTypes = when {
            configOrderTypes.isNotEmpty()-> configOrderTypes
            hasPlusSubscription() -> nonFakeOrderTypes
            else -> allOrderTypes
        }

        val priorities = buildTypePriorities(currentOrderTypes)

        // Example: order [FIXED, PERMINUTE] gives FIXED 0 and PERMINUTE 1; tariffs [BOOKING,
        // PERMINUTE, FIXED] become [FIXED, PERMINUTE], with BOOKING dropped.
        return tariffs
            .filter { it.tariffType in priorities }
            .sortedWith(TypeOrderComparator(priorities))
    }

    override suspend fun checkOrderType(currentOrderType: String?): Boolean {
        val config = getTariffsOrderConfig()

        // A disabled config allows every order type.
        if (!config.isEnabled) return true

        val configOrderTypes = parseOrderTypes(config.order)

        return if (configOrderTypes.isNotEmpty()) {
            // Example: config [PERMINUTE] accepts "START_PERMINUTE" but rejects null, which maps
            // to FIXED_HOURLY.
            toOrderType(currentOrderType) in configOrderTypes
        } else {
            val fallback = if (hasPlusSubscription()) nonFakeOrderTypes else allOrderTypes
            toOrderType(currentOrderType) in fallback
        }
    }
}
