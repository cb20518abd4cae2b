/*
 * Declares a read interface that hands out one typed configuration object per getter, plus a
 * suspending refresh and clear. Most getters are plain calls, but updateConfigs, clear and four
 * getters (auth provider, host, MelsaLio and CyviRio auth) suspend and need a coroutine. Return
 * types split the contract. A non-null getter must always yield an object, while a nullable one
 * lets an implementation report that no value exists, which callers must handle. The whole
 * interface is deprecated in favour of FeatureTogglerInteractor.
 */
package ru.altavan.core_flagr.api

import kotlin.ReplaceWith
import ru.altavan.core_flagr.api.entity.AbonementsConfig
import ru.altavan.core_flagr.api.entity.ActivationTimeConfig
import ru.altavan.core_flagr.api.entity.ActiveRideConfig
import ru.altavan.core_flagr.api.entity.ApmConfig
import ru.altavan.core_flagr.api.entity.AppReviewConfig
import ru.altavan.core_flagr.api.entity.ApsSettingsConfig
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_flagr.api.entity.BleConfiguration
import ru.altavan.core_flagr.api.entity.CapturePhotoParkingWarningConfig
import ru.altavan.core_flagr.api.entity.ChangePremiumPeriodConfig
import ru.altavan.core_flagr.api.entity.ChargeConfig
import ru.altavan.core_flagr.api.entity.SolteTiaConfig
import ru.altavan.core_flagr.api.entity.DoXGetYConfig
import ru.altavan.core_flagr.api.entity.FakeTariffConfig
import ru.altavan.core_flagr.api.entity.FixTariffChargeConfig
import ru.altavan.core_flagr.api.entity.GatewayConfig
import ru.altavan.core_flagr.api.entity.GlobalSolutionsUzbekCardBins
import ru.altavan.core_flagr.api.entity.GooglePayConfig
import ru.altavan.core_flagr.api.entity.HCaptchaConfig
import ru.altavan.core_flagr.api.entity.HostConfig
import ru.altavan.core_flagr.api.entity.InsuranceOffer
import ru.altavan.core_flagr.api.entity.InsuranceSaleFrequencyConfig
import ru.altavan.core_flagr.api.entity.LinksConfig
import ru.altavan.core_flagr.api.entity.MaintenanceModeConfig
import ru.altavan.core_flagr.api.entity.MapZoomConfig
import ru.altavan.core_flagr.api.entity.MapsConfig
import ru.altavan.core_flagr.api.entity.MinAppVersionConfig
import ru.altavan.core_flagr.api.entity.MinutePacketsConfig
import ru.altavan.core_flagr.api.entity.MinutePassAndSubscriptionBundleConfig
import ru.altavan.core_flagr.api.entity.CyviRioAgeRestrictionsConfig
import ru.altavan.core_flagr.api.entity.CyviRioAuthConfig
import ru.altavan.core_flagr.api.entity.CyviRioConnectionConfig
import ru.altavan.core_flagr.api.entity.CyviRioDeeplinkConfig
import ru.altavan.core_flagr.api.entity.CyviRioPromotionAvailableFlagConfig
import ru.altavan.core_flagr.api.entity.CyviRioRentStartBlockingConfig
import ru.altavan.core_flagr.api.entity.MelsaLioConfig
import ru.altavan.core_flagr.api.entity.MtsBannerConfig
import ru.altavan.core_flagr.api.entity.WelviRexConfig
import ru.altavan.core_flagr.api.entity.WelviRexRidePaymentConfig
import ru.altavan.core_flagr.api.entity.WelviRexThresholdConfig
import ru.altavan.core_flagr.api.entity.MtsIdConnectionConfig
import ru.altavan.core_flagr.api.entity.ObvoVikSdkEnvironmentConfig
import ru.altavan.core_flagr.api.entity.MtsUrlsConfig
import ru.altavan.core_flagr.api.entity.BeltaLixConfig
import ru.altavan.core_flagr.api.entity.MultipleSubscriptionPeriodsConfig
import ru.altavan.core_flagr.api.entity.NewActiveRideConfig
import ru.altavan.core_flagr.api.entity.NewOrderEndingMethodConfiguration
import ru.altavan.core_flagr.api.entity.PbBannerConfig
import ru.altavan.core_flagr.api.entity.PbFakeMarkerConfig
import ru.altavan.core_flagr.api.entity.PbOfferConfig
import ru.altavan.core_flagr.api.entity.PbScheduleConfig
import ru.altavan.core_flagr.api.entity.PddConfig
import ru.altavan.core_flagr.api.entity.PenaltyRentFinishConfig
import ru.altavan.core_flagr.api.entity.PowerbankConfig
import ru.altavan.core_flagr.api.entity.PreferredAcquiringConfig
import ru.altavan.core_flagr.api.entity.ProcessingPendingTimeout
import ru.altavan.core_flagr.api.entity.PromoConfig
import ru.altavan.core_flagr.api.entity.ReferralConfig
import ru.altavan.core_flagr.api.entity.SberPayCardBindingConfig
import ru.altavan.core_flagr.api.entity.SeamlessAuthAvailabilityConfig
import ru.altavan.core_flagr.api.entity.ObdeRexConfig
import ru.altavan.core_flagr.api.entity.MelbeVelMethodConfig
import ru.altavan.core_flagr.api.entity.SubscriptionFreezeConfig
import ru.altavan.core_flagr.api.entity.SubscriptionPromoBannerConfig
import ru.altavan.core_flagr.api.entity.SubscriptionsCarouselConfig
import ru.altavan.core_flagr.api.entity.SubscriptionsConfig
import ru.altavan.core_flagr.api.entity.SupportAddressConfig
import ru.altavan.core_flagr.api.entity.TargetSearchInputConfig
import ru.altavan.core_flagr.api.entity.TariffOrderConfig
import ru.altavan.core_flagr.api.entity.TariffsOrderConfig
import ru.altavan.core_flagr.api.entity.TelvoFenConfig
import ru.altavan.core_flagr.api.entity.TinkoffPayCardBindingConfig
import ru.altavan.core_flagr.api.entity.TransportGeoConfig
import ru.altavan.core_flagr.api.entity.TripReportButtonConfig
import ru.altavan.core_flagr.api.entity.UserRatingConfig
import ru.altavan.core_flagr.api.entity.WebsocketConfig

/**
 * The Russian message says the functionality should move to the FeatureTogglerInteractor
 * interactor. No level is given, so the default WARNING applies: uses still compile but are
 * flagged. ReplaceWith lets the IDE rewrite a reference to FeatureTogglerInteractor and add its
 * import from ru.altavan.base_feature_toggler.api.
 */
@Deprecated(
    message = "Функционал надо переносить в интерактор FeatureTogglerInteractor",
    replaceWith = ReplaceWith("FeatureTogglerInteractor", "ru.altavan.base_feature_toggler.api.FeatureTogglerInteractor")
)
interface FlagrConfigRepository {

    /**
     * Non-null return: an implementation must return a SupportAddressConfig on every call and
     * cannot signal absence through the type.
     */
    fun getSupportAddressesConfig(): SupportAddressConfig

    fun getBleConfiguration(): BleConfiguration
    fun getWebsocketConfig(): WebsocketConfig

    fun getCyviRioConnectionConfig(): CyviRioConnectionConfig

    fun getMtsIdConnectionConfig(): MtsIdConnectionConfig

    /**
     * First of the nullable getters: null is a legal answer, so callers must branch on it rather
     * than assume the config exists.
     */
    fun getCyviRioDeeplinkConfig(): CyviRioDeeplinkConfig?

    fun getMinAppVersion(): MinAppVersionConfig?

    fun getPromoConfig(): PromoConfig?

    fun getPbBannerConfig(): PbBannerConfig?

    fun getPbFakeMarkerConfig(): PbFakeMarkerConfig?

    fun getMaintenanceModeConfig(): MaintenanceModeConfig

    fun getMinutePacketsConfig(): MinutePacketsConfig?

    fun getActivationTimeConfig(): ActivationTimeConfig

    fun getMtsBannerConfig(): MtsBannerConfig

    fun getChargeConfig(): ChargeConfig

    fun getLinksConfig(): LinksConfig

    fun getBeltaLixConfig(): BeltaLixConfig

    fun getMultipleSubscriptionPeriodsConfig(): MultipleSubscriptionPeriodsConfig?

    fun getPddConfig(): PddConfig

    fun getMapsConfig(): MapsConfig

    fun getPbScheduleConfig(): PbScheduleConfig

    fun getPbOfferConfig(): PbOfferConfig

    fun getChangePremiumPeriodConfig(): ChangePremiumPeriodConfig?

    fun getFixTariffChargeConfig(): FixTariffChargeConfig

    fun getCapturePhotoParkingWarningConfig(): CapturePhotoParkingWarningConfig

    /**
     * Takes no argument and does not suspend, unlike TelvoFenRepository.getTelvoFen, which needs a
     * server string and a coroutine. Both return a nullable TelvoFenConfig.
     */
    fun getTelvoFen(): TelvoFenConfig?

    fun getActiveRideConfig(): ActiveRideConfig

    fun getNewActiveRideConfig(): NewActiveRideConfig

    fun getApmConfig(): ApmConfig

    fun getMelbeVelMethodConfig(): MelbeVelMethodConfig?

    fun getGatewayConfig(): GatewayConfig

    fun getPowerbankConfig(): PowerbankConfig

    fun getPenaltyRentFinishingConfig(): PenaltyRentFinishConfig

    fun getSubscriptionFreezeConfig(): SubscriptionFreezeConfig?

    fun getGooglePayConfig(): GooglePayConfig

    fun getTargetSearchInputConfig(): TargetSearchInputConfig

    fun getAppReviewConfig(): AppReviewConfig

    fun getNewOrderEndingMethodConfiguration(): NewOrderEndingMethodConfiguration

    /**
     * Returns a nullable TariffOrderConfig, while getTariffsOrderConfig below returns a non-null
     * TariffsOrderConfig. The names differ by one letter, and the two are distinct types with
     * distinct null rules.
     */
    fun getTariffOrderConfig(): TariffOrderConfig?

    fun getTariffsOrderConfig(): TariffsOrderConfig

    fun getObdeRexConfig(): ObdeRexConfig?
    fun getSubscriptionPromoBannerConfig(): SubscriptionPromoBannerConfig?

    fun getSubscriptionsCarouselConfig(): SubscriptionsCarouselConfig

    fun getSubscriptionsConfig(): SubscriptionsConfig

    fun getReferralConfig(): ReferralConfig

    fun getFakeTariffConfig(): FakeTariffConfig?

    fun getUserRatingConfig(): UserRatingConfig

    fun getMtsUrlsConfig(): MtsUrlsConfig?

    fun getDoXGetYConfig(): DoXGetYConfig

    fun getProcessingPendingTimeout(): ProcessingPendingTimeout

    fun getMapZoomConfig(): MapZoomConfig

    fun getHCaptchaConfig(): HCaptchaConfig

    fun getTransportGeoConfig(): TransportGeoConfig

    /**
     * The CyviRio age, rent-start and promotion getters here are non-null, like
     * getCyviRioConnectionConfig. They differ from getCyviRioDeeplinkConfig and the suspending
     * getCyviRioAuthConfig, which may return null.
     */
    fun getCyviRioAgeRestrictionsConfig(): CyviRioAgeRestrictionsConfig

    fun getCyviRioRentStartBlockingConfig(): CyviRioRentStartBlockingConfig

    fun getCyviRioPromotionAvailableFlagConfig(): CyviRioPromotionAvailableFlagConfig

    /**
     * This getter, getWelviRexFreezeThreshold and getWelviRexRidePaymentConfig are all nullable,
     * so each needs its own null check; a non-null result from one says nothing about the others.
     */
    fun getWelviRexConfig(): WelviRexConfig?

    fun getSberpayCardBingingConfig(): SberPayCardBindingConfig?

    fun getTinkoffPayCardBingingConfig(): TinkoffPayCardBindingConfig?

    fun getObvoVikSdkEnvironmentConfig(): ObvoVikSdkEnvironmentConfig?

    fun getSolteTiaConfig(): SolteTiaConfig

    fun getGlobalSolutionsCardBins(): GlobalSolutionsUzbekCardBins?

    fun getSeamlessAuthAvailabilityConfig(): SeamlessAuthAvailabilityConfig?

    fun getAbonementsConfig(): AbonementsConfig

    fun getWelviRexFreezeThreshold(): WelviRexThresholdConfig?

    fun getMinutePassAndSubscriptionBundleConfig(): MinutePassAndSubscriptionBundleConfig

    /**
     * This getter and getTripReportButtonConfig return non-null types, like getAbonementsConfig
     * and getMinutePassAndSubscriptionBundleConfig just above, so each must always produce an
     * object.
     */
    fun getPreferredAcquiringConfig(): PreferredAcquiringConfig

    fun getTripReportButtonConfig(): TripReportButtonConfig

    fun getWelviRexRidePaymentConfig(): WelviRexRidePaymentConfig?

    fun getApsSettings(): ApsSettingsConfig?
    fun getInsuranceOfferConfig(): InsuranceOffer?
    fun getInsuranceSaleFrequency(): InsuranceSaleFrequencyConfig

    /**
     * phoneNumber has a default, but profileData, declared after it, does not. A call that omits
     * phoneNumber must therefore name the argument, as in updateConfigs(profileData = data).
     * Overrides inherit the default from this declaration and may not restate it. Both parameters
     * accept null, and so may the values inside profileData.
     */
    suspend fun updateConfigs(phoneNumber: String? = null, profileData: Map<String, Any?>?)

    /**
     * From here on the getters suspend, so they can be called only inside a coroutine or another
     * suspend function, unlike every getter above.
     */
    suspend fun getAuthProvider(): AuthMethodConfig?

    suspend fun getHostConfig(): HostConfig?

    suspend fun getMelsaLioConfig(): MelsaLioConfig?

    suspend fun getCyviRioAuthConfig(): CyviRioAuthConfig?

    suspend fun clear()
}
