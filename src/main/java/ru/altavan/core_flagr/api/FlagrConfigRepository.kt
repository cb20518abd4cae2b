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
 * Deprecated, so new flag access should go through the replacement interactor. Existing members
 * stay for current callers.
 */
@Deprecated(
    message = "Функционал надо переносить в интерактор FeatureTogglerInteractor",
    replaceWith = ReplaceWith("FeatureTogglerInteractor", "ru.altavan.base_feature_toggler.api.FeatureTogglerInteractor")
)
/**
 * Holds parsed flag configs. Each property reads the last loaded state.
 */
interface FlagrConfigRepository {

    /**
     * Non-null properties always give a value, so implementations must supply one even when the
     * flag is absent. Nullable ones may be null when the flag is missing or can't be parsed.
     */
    val supportAddressesConfig: SupportAddressConfig

    val bleConfiguration: BleConfiguration
    val websocketConfig: WebsocketConfig

    val cyviRioConnectionConfig: CyviRioConnectionConfig

    val mtsIdConnectionConfig: MtsIdConnectionConfig

    /**
     * Nullable: callers must handle the case where there is no deeplink config.
     */
    val cyviRioDeeplinkConfig: CyviRioDeeplinkConfig?

    val minAppVersion: MinAppVersionConfig?

    val promoConfig: PromoConfig?

    val pbBannerConfig: PbBannerConfig?

    val pbFakeMarkerConfig: PbFakeMarkerConfig?

    val maintenanceModeConfig: MaintenanceModeConfig

    /**
     * Nullable, unlike most configs here. Absence has to be handled by the caller.
     */
    val minutePacketsConfig: MinutePacketsConfig?

    val activationTimeConfig: ActivationTimeConfig

    val mtsBannerConfig: MtsBannerConfig

    val chargeConfig: ChargeConfig

    val linksConfig: LinksConfig

    val beltaLixConfig: BeltaLixConfig

    /**
     * Nullable: absence has to be handled by the caller.
     */
    val multipleSubscriptionPeriodsConfig: MultipleSubscriptionPeriodsConfig?

    val pddConfig: PddConfig

    val mapsConfig: MapsConfig

    val pbScheduleConfig: PbScheduleConfig

    val pbOfferConfig: PbOfferConfig

    /**
     * Nullable: absence has to be handled by the caller.
     */
    val changePremiumPeriodConfig: ChangePremiumPeriodConfig?

    val fixTariffChargeConfig: FixTariffChargeConfig

    val capturePhotoParkingWarningConfig: CapturePhotoParkingWarningConfig

    /**
     * Nullable: callers treat a missing value as having no test toggles.
     */
    val telvoFen: TelvoFenConfig?

    val activeRideConfig: ActiveRideConfig

    /**
     * A separate flag from activeRideConfig, read through its own key.
     */
    val newActiveRideConfig: NewActiveRideConfig

    val apmConfig: ApmConfig

    /**
     * Nullable: absence has to be handled by the caller.
     */
    val melbeVelMethodConfig: MelbeVelMethodConfig?

    val gatewayConfig: GatewayConfig

    val powerbankConfig: PowerbankConfig

    /**
     * Penalty rent finish config. No key for it is listed in Features.
     */
    val penaltyRentFinishingConfig: PenaltyRentFinishConfig

    val subscriptionFreezeConfig: SubscriptionFreezeConfig?

    val googlePayConfig: GooglePayConfig

    val targetSearchInputConfig: TargetSearchInputConfig

    val appReviewConfig: AppReviewConfig

    val newOrderEndingMethodConfiguration: NewOrderEndingMethodConfiguration

    /**
     * Nullable, while the similarly named tariffsOrderConfig below is not. The two come from
     * different keys.
     */
    val tariffOrderConfig: TariffOrderConfig?

    val tariffsOrderConfig: TariffsOrderConfig

    /**
     * Both season results and the subscription promo banner config may be absent.
     */
    val obdeRexConfig: ObdeRexConfig?
    val subscriptionPromoBannerConfig: SubscriptionPromoBannerConfig?

    val subscriptionsCarouselConfig: SubscriptionsCarouselConfig

    val subscriptionsConfig: SubscriptionsConfig

    val referralConfig: ReferralConfig

    /**
     * Nullable: absence has to be handled by the caller.
     */
    val fakeTariffConfig: FakeTariffConfig?

    val userRatingConfig: UserRatingConfig

    /**
     * The URLs may contain MTS_URLS_ACCESS_TOKEN_PLACEHOLDER, which callers must substitute.
     */
    val mtsUrlsConfig: MtsUrlsConfig?

    val doXGetYConfig: DoXGetYConfig

    val processingPendingTimeout: ProcessingPendingTimeout

    val mapZoomConfig: MapZoomConfig

    val hCaptchaConfig : HCaptchaConfig

    val transportGeoConfig: TransportGeoConfig

    val cyviRioAgeRestrictionsConfig: CyviRioAgeRestrictionsConfig

    val cyviRioRentStartBlockingConfig: CyviRioRentStartBlockingConfig

    val cyviRioPromotionAvailableFlagConfig: CyviRioPromotionAvailableFlagConfig

    /**
     * Payment-related configs that follow are nullable, so each caller decides what to do when one
     * is absent.
     */
    val welviRexConfig: WelviRexConfig?

    val sberpayCardBingingConfig: SberPayCardBindingConfig?

    val tinkoffPayCardBingingConfig: TinkoffPayCardBindingConfig?

    val obvoVikSdkEnvironmentConfig: ObvoVikSdkEnvironmentConfig?

    val solteTiaConfig: SolteTiaConfig

    /**
     * Nullable: absence has to be handled by the caller.
     */
    val globalSolutionsCardBins: GlobalSolutionsUzbekCardBins?

    val seamlessAuthAvailabilityConfig: SeamlessAuthAvailabilityConfig?

    val abonementsConfig: AbonementsConfig

    /**
     * Nullable: absence has to be handled by the caller.
     */
    val welviRexFreezeThreshold: WelviRexThresholdConfig?

    val minutePassAndSubscriptionBundleConfig: MinutePassAndSubscriptionBundleConfig

    val preferredAcquiringConfig: PreferredAcquiringConfig

    val tripReportButtonConfig: TripReportButtonConfig

    /**
     * APS settings and the insurance offer may be absent. The insurance sale frequency is always
     * present.
     */
    val welviRexRidePaymentConfig: WelviRexRidePaymentConfig?

    val apsSettings: ApsSettingsConfig?
    val insuranceOfferConfig: InsuranceOffer?
    val insuranceSaleFrequency: InsuranceSaleFrequencyConfig

    /**
     * Reloads all flags. The phone number defaults to null and profileData has no default, so
     * callers must pass it, even if only as null. These values may be sent as the evaluation
     * context.
     */
    suspend fun updateConfigs(phoneNumber: String? = null, profileData: Map<String, Any?>?)

    /**
     * Suspend getters, read on demand, unlike the property snapshots above. A null result means
     * there is no config.
     */
    suspend fun getAuthProvider(): AuthMethodConfig?

    suspend fun getHostConfig(): HostConfig?

    suspend fun getMelsaLioConfig(): MelsaLioConfig?

    suspend fun getCyviRioAuthConfig(): CyviRioAuthConfig?

    suspend fun clear()
}
