/*
 * Picks at most one promotion banner from the remote promo config, the user's promo subscriptions
 * and MTS data. loadPromotion reads both configs and passes them to promotionFromConfig, which
 * fetches subscriptions once. It then routes either to promotionWithSubscription, when a main
 * promo is named, or to promotionFromPaidSubscriptions. Both paths finish in buildPromotion. MTS
 * tokens and cashback points are requested only for MTS_PRIME subscriptions, and failed results
 * from getPromoSubscriptions or getMtsTokens become an empty list or null.
 */
package ru.altavan.feature_promotion.impl

import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import auth.remote.AuthService
import promotion2.PromotionData
import promotion2.PromotionLoader
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.MtsUrlsConfig
import ru.altavan.core_flagr.api.entity.PromoConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_mts_auth.api.entity.MtsTokensResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.PromoSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import subscription.SubscriptionState

class PromotionInteractorImpl(
    private val subscriptionRepository: SubscriptionRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val logger: Logger,
    private val subscriptionFreezeInteractor: SubscriptionState,
    private val welviRexRepository: WelviRexRepository,
    private val melsaLioRepository: AuthService
) : PromotionLoader {

    override suspend fun loadPromotion(isCyroVoPromoBanner: Boolean): PromotionData? {
        // Both configs are read before branching; a null mtsUrlsConfig is allowed and later yields
        // empty URL strings in the banner.
        val promoConfig = flagrConfigRepository.getPromoConfig()
        val mtsUrlsConfig = flagrConfigRepository.getMtsUrlsConfig()

        return if (promoConfig != null) {
            promotionFromConfig(
                promoConfig = promoConfig,
                mtsUrlsConfig = mtsUrlsConfig,
                isCyroVoPromoBanner = isCyroVoPromoBanner
            )
        } else {
            // A missing promo config is only logged at info level, and no banner is returned.
            logger
                .createInfoLog("Initializing subscription promo banners, value null")
                .withType("subscription")
                .withAction("Receiving a promo config")
                .send()
            null
        }
    }

    private suspend fun fetchCashbackPoints(
        promoSubscription: PromoSubscriptionsResponse.PromoSubscription
    ): String {
        // Points are requested only for an owned MTS_PRIME subscription, meaning one with a
        // userSubscriptionId; any other case, or a null refresh result, gives an empty string.
        return if (promoSubscription.subscriptionType == SubscriptionType.MTS_PRIME &&
            promoSubscription.userSubscriptionId != null
        ) {
            welviRexRepository.refreshPoints(
                forceUpdate = false
            )?.toString().orEmpty()
        } else {
            ""
        }
    }

    private suspend fun fetchMtsTokens(
        subscriptionType: SubscriptionType?
    ): MtsTokensResponse? {
        // Tokens are requested only for MTS_PRIME; any non-success ApiResult gives null, which
        // buildPromotion turns into empty token strings.
        return if (subscriptionType == SubscriptionType.MTS_PRIME) {
            when (val response = melsaLioRepository.getMtsTokens()) {
                is ApiResult.ApiResultSuccess -> response.data
                else -> null
            }
        } else {
            null
        }
    }

    private suspend fun buildPromotion(
        promoSubscription: PromoSubscriptionsResponse.PromoSubscription,
        isShimmerStarted: Boolean,
        isTextShown: Boolean,
        isFrozen: Boolean = false,
        mtsUrlsConfig: MtsUrlsConfig?,
        mtsTokensResponse: MtsTokensResponse?
    ): PromotionData {
        val promoText = promoSubscription.promoText.orEmpty()

        return with(promoSubscription) {
            // Missing texts, URLs and tokens become empty strings; cashbackPoints is computed
            // here, so building a banner may call welviRexRepository.
            PromotionData(
                mainPromoText = promoText,
                freezePromoText = promoSubscription.promoEndOrderText.orEmpty(),
                subscriptionType = toPromotionSubscriptionType(promoSubscription.subscriptionType),
                userSubscriptionId = userSubscriptionId,
                webViewLink = webViewLink,
                isShimmerStarted = isShimmerStarted,
                isTextShown = isTextShown,
                isFrozen = isFrozen,
                cashbackPoints = fetchCashbackPoints(this),
                premiumPageUrl = mtsUrlsConfig?.premiumUrl.orEmpty(),
                cashbackUrl = mtsUrlsConfig?.cashbackUrl.orEmpty(),
                mtsIdToken = mtsTokensResponse?.mtsIdToken.orEmpty(),
                mtsAccessToken = mtsTokensResponse?.mtsAccessToken.orEmpty()
            )
        }
    }

    private suspend fun promotionFromConfig(
        promoConfig: PromoConfig,
        mtsUrlsConfig: MtsUrlsConfig?,
        isCyroVoPromoBanner: Boolean
    ): PromotionData? {
        val promoSubscriptions = fetchPromoSubscriptions()
        // True when at least one returned entry has a userSubscriptionId, i.e. the user owns
        // something.
        val hasAnySubscription = promoSubscriptions.any { it.userSubscriptionId != null }

        // The branch order matters: the CyroVo banner is suppressed before the config is
        // consulted. For example, with isCyroVoPromoBanner true and one owned entry, the result is
        // null even when mainPromo is set.
        return if (isCyroVoPromoBanner && hasAnySubscription) {
            null
        } else if (promoConfig.mainPromo.isNullOrEmpty()) {
            promotionFromPaidSubscriptions(
                promoConfig = promoConfig,
                promoSubscriptions = promoSubscriptions,
                mtsUrlsConfig = mtsUrlsConfig
            )
        } else {
            promotionWithSubscription(
                promoConfig = promoConfig,
                promoSubscriptions = promoSubscriptions,
                hasAnySubscription = hasAnySubscription,
                mtsUrlsConfig = mtsUrlsConfig
            )
        }
    }

    private suspend fun fetchPromoSubscriptions(): List<PromoSubscriptionsResponse.PromoSubscription> {
        // An error becomes an empty list. Both paths then find no matching entry, and loading ends
        // with null.
        return when (val response = subscriptionRepository.getPromoSubscriptions()) {
            is ApiResult.ApiResultSuccess -> response.data
            is ApiResult.ApiResultError -> emptyList()
        }
    }

    private suspend fun canBuySubscription(
        subscriptionType: SubscriptionType?
    ): Boolean {
        // Only PLUS consults subscriptionFreezeInteractor.canBuy(); every other or null type
        // yields false.
        return when (subscriptionType) {
            SubscriptionType.PLUS -> subscriptionFreezeInteractor.canBuy()
            else -> false
        }
    }

    private fun toPromotionSubscriptionType(
        subscriptionType: SubscriptionType?
    ): PromotionData.PromotionSubscriptionType {
        // Null and unrecognised types fall back to plus, so the result is never null.
        return when (subscriptionType) {
            SubscriptionType.PLUS -> PromotionData.PromotionSubscriptionType.plus
            SubscriptionType.MTS_PRIME -> PromotionData.PromotionSubscriptionType.mtsprime
            else -> PromotionData.PromotionSubscriptionType.plus
        }
    }

    private suspend fun promotionWithSubscription(
        promoConfig: PromoConfig,
        promoSubscriptions: List<PromoSubscriptionsResponse.PromoSubscription>,
        hasAnySubscription: Boolean,
        mtsUrlsConfig: MtsUrlsConfig?
    ): PromotionData? {
        // Matches the mainPromo string against each entry's subscriptionType?.type; an entry with
        // a null type never matches, and the first match wins.
        val mainSubscription = promoSubscriptions.firstOrNull { subscription ->
            subscription.subscriptionType?.type == promoConfig.mainPromo
        }

        // If no entry matches the main promo, the paid-subscription banner is tried instead.
        return if (mainSubscription == null) {
            promotionFromPaidSubscriptions(
                promoConfig = promoConfig,
                promoSubscriptions = promoSubscriptions,
                mtsUrlsConfig = mtsUrlsConfig
            )
        } else if (promoConfig.showPaid == true && hasAnySubscription) {
            promotionFromPaidSubscriptions(
                promoConfig = promoConfig,
                promoSubscriptions = promoSubscriptions,
                mtsUrlsConfig = mtsUrlsConfig
            )
        } else {
            // A null showPromoText counts as false. The main promo banner starts with the shimmer
            // on and isFrozen left at its default false.
            val isTextShown = promoConfig.showPromoText == true
            val mtsTokens = fetchMtsTokens(mainSubscription.subscriptionType)
            buildPromotion(
                promoSubscription = mainSubscription,
                isShimmerStarted = true,
                isTextShown = isTextShown,
                mtsUrlsConfig = mtsUrlsConfig,
                mtsTokensResponse = mtsTokens
            )
        }
    }

    private suspend fun promotionFromPaidSubscriptions(
        promoConfig: PromoConfig,
        promoSubscriptions: List<PromoSubscriptionsResponse.PromoSubscription>,
        mtsUrlsConfig: MtsUrlsConfig?
    ): PromotionData? {
        // The first owned entry is chosen, so the order of the repository's list decides which
        // owned subscription is shown.
        val paidSubscription = promoSubscriptions.firstOrNull { subscription ->
            subscription.userSubscriptionId != null
        }

        // showPaid must be exactly true; null or false gives no banner even when the user owns a
        // subscription.
        return if (paidSubscription != null && promoConfig.showPaid == true) {
            val canBuy = canBuySubscription(paidSubscription.subscriptionType)
            val mtsTokens = fetchMtsTokens(paidSubscription.subscriptionType)
            // Positional arguments turn the shimmer and text off and pass canBuy as isFrozen,
            // which is only true for a PLUS subscription that canBuy() allows.
            buildPromotion(
                paidSubscription,
                false,
                false,
                canBuy,
                mtsUrlsConfig = mtsUrlsConfig,
                mtsTokensResponse = mtsTokens
            )
        } else {
            null
        }
    }

    private companion object
}
