/*
 * Fetches remote feature flags and turns each flag's JSON payload into a typed config object,
 * falling back to built-in defaults. updateConfigs runs one refresh at a time under a mutex,
 * resets per-run state and launches the refresh block in its own supervisor scope. It hands that
 * block the caller's continuation, so the caller stays suspended until the block resumes it.
 * Results live in flagrFeatures, keyed by flag key; clear empties it under the same mutex. Each
 * getter reads that map and returns a default or null when a flag is absent, has no payload or
 * fails to parse. createFlagrRequestBody and getRequestEndpoints build the batch request from
 * stored location, device and build data.
 */
package ru.altavan.core_flagr.impl

import io.ktor.client.HttpClient
import android.app.Application
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.util3.AppInfo
import app.util3.DeviceIdProvider
import app.util3.FeatureCheck
import app.util3.PhoneNumberHelper
import com.google.gson.Gson
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AbonementsConfig
import ru.altavan.core_flagr.api.entity.ActivationTimeConfig
import ru.altavan.core_flagr.api.entity.ActiveRideConfig
import ru.altavan.core_flagr.api.entity.ApmConfig
import ru.altavan.core_flagr.api.entity.AppReviewConfig
import ru.altavan.core_flagr.api.entity.ApsSettingsConfig
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_flagr.api.entity.BleConfiguration
import ru.altavan.core_flagr.api.entity.BuildConfig
import ru.altavan.core_flagr.api.entity.CapturePhotoParkingWarningConfig
import ru.altavan.core_flagr.api.entity.ChangePremiumPeriodConfig
import ru.altavan.core_flagr.api.entity.ChargeConfig
import ru.altavan.core_flagr.api.entity.SolteTiaConfig
import ru.altavan.core_flagr.api.entity.DoXGetYConfig
import ru.altavan.core_flagr.api.entity.FakeTariffConfig
import ru.altavan.core_flagr.api.entity.FeatureFlagrResponse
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
import ru.altavan.core_flagr.api.entity.mockMapZoomConfig
import ru.altavan.core_flagr.api.entity.mockMosAuthConfig
import ru.altavan.core_flagr.api.entity.mockMelsaLioConfig
import ru.altavan.core_flagr.impl.request.EntityItem
import ru.altavan.core_flagr.impl.request.EntityItemData
import ru.altavan.core_flagr.impl.request.FlagrRequestBody
import ru.altavan.core_logger.api.Logger

/** Полная реализация [FlagrConfigRepository] */
internal class FlagrConfigRepositoryImpl(
    internal val httpClient: HttpClient,
    private val dataStoreRepository: AppPreferences,
    internal val encryptedSettingsRepository: UserSessionStorage,
    private val buildConfig: BuildConfig,
    private val sessionId: String,
    internal val application: Application,
    private val dispatcher: CoroutineDispatcher,
    internal val logger: Logger,
    private val phoneNumberManager: PhoneNumberHelper,
) : FlagrConfigRepository {

    /**
     * Constants for this class. The three POWERBANK_*_REGEX patterns feed
     * createDefaultPowerbankConfig, POWERBANK_DEFAULT_RADIUS is applied by getPbBannerConfig, and
     * DEFAULT_PENDING_TIMEOUT_SECONDS is the fallback in getProcessingPendingTimeout.
     */
    private companion object {
        const val FLAGR_UPDATE_CONFIG_METHOD = "flagr_update_config_method"
        const val FLAGR_UPDATE_CONFIG_REQUEST_CANCELLED_MESSAGE = "Request cancelled, while update flagr config with message: "
        const val FLAGR_UPDATE_CONFIG_METHOD_ERROR_MESSAGE = "Error handled when try update flagr config"
        const val FLAGR_EVENT_TYPE = "flagr"
        /**
         * Used both when the pending_timeout flag is missing and when its payload fails to parse,
         * so either case yields ProcessingPendingTimeout(180).
         */
        const val DEFAULT_PENDING_TIMEOUT_SECONDS = 180
        /**
         * Each dot in the host is escaped, so it matches only a literal dot and not any character;
         * the trailing [0-9]+ needs at least one digit after the last slash.
         */
        const val POWERBANK_JET_REGEX = "https://short-a\\.example/j/p/[0-9]+"
        /**
         * The final segment allows ASCII letters and digits only, at least one of them; any other
         * character ends the match there.
         */
        const val POWERBANK_GET_ENERGY_REGEX = "https://getenergy\\.app\\.link/[A-Za-z0-9]+"
        /**
         * Matches exactly fifteen decimal digits in a row, with no spaces or separators between
         * them.
         */
        const val POWERBANK_BATTOMAT_REGEX = "[0-9]{15}"
        /**
         * Written as a Double literal because it is copied straight into nearestStationRadius by
         * getPbBannerConfig when the parsed banner leaves that field null.
         */
        const val POWERBANK_DEFAULT_RADIUS = 5_000.0
    }

    /**
     * Error count for the current refresh. updateConfigs sets it back to 0 inside the lock before
     * launching each refresh, so a new run starts counting from zero and never sees the previous
     * run's total.
     */
    internal var errorsGotCount: Int = 0

    /**
     * Flag keys for the batch evaluation. The getters below look results up in flagrFeatures by
     * string keys that match entries here. A key in a getter and its entry here must therefore
     * change together, or that getter only ever returns its default. Entries without a getter are
     * still part of the list passed on with it.
     */
    internal val features = listOf(
        "cards_texts",
        "activation_timings",
        "map_zoom_config",
        "map_parking_level",
        "auth_method",
        "fade_levels",
        "support_addresses",
        "out_of_zone_fine",
        "fix_tarif_charge_warning",
        "legal_urls",
        "daily_pass",
        "subscriptions",
        "use_apple_google_pay",
        "preferred_acquiring",
        "promo_map_subscriptions",
        "subscriptions_carousel",
        "cities_without_clusters",
        "insurance_offer",
        "min_app_version",
        "available_map_name",
        "available_map_name_without_google_service",
        "test_toggles",
        "use_prirotec_web_view",
        "promo_banner_subscriptions",
        "mts_cashback",
        "feature_toggle_beri_zaryad",
        "frequencyAdditionalInsuranceSalesMilliseconds",
        "fake_tariff_plus",
        "app_review_config",
        "referral_config",
        "mts_banner_config",
        "subscription_freeze",
        "sberpay_card_binding",
        "tinkoff_pay_card_binding",
        "season_results",
        "powerbank_config",
        "elrinia_method",
        "mts_cashback_ride_payment",
        "pddConfig",
        "do_x_get_y_config",
        "mts_urls",
        "powerbanks_banner_config",
        "multiple_subscription_periods",
        "global_solutions_card_bins",
        "pending_timeout",
        "powerbank_fake_marker_config",
        "change_premium_period",
        "pending_timeout",
        "mts_cashback_freeze_threshold",
        "powerbank_schedule_config",
        "beltalix_config",
        "websocket_configuration_v2",
        "powerbank_offer_config",
        "minute_packets_config",
        "tariff_order_config",
        "targetSearchInputConfig",
        "aps_settings",
        "apm_configuration",
        "isAvailableHHE",
        "mtsid_verification_available",
        "cyvirio_verification_available",
        "auth_config",
        "mos_id_auth_config",
        "mos_id_verification_callback_deeplink",
        "transport_geo_alert_config",
        "charge_config",
        "mos_id_rent_start_blocking",
        "cyvirio_age_rent_start_blocking",
        "new_active_ride",
        "gateway_configuration",
        "new_order_ending_method_configuration",
        "hcaptcha_config",
        "host_configuration",
        "maintenance_mode",
        "abonements_config",
        "active_ride_config",
        "tripReportAvailableFlag",
        "minute_pass_and_subscription_bundle",
        "user_rating_config",
        "cyviRioPromotionAvailableFlag",
        "tariffs_order_config",
        "capture_photo_parking_warning",
        "mts_pay_prod_environment",
        "ble_configuration",
    )

    /**
     * Latest evaluation results keyed by flag key. It starts empty, so before the first refresh
     * completes every getter returns its default or null. clear replaces it with an empty map
     * under flagrUpdateLock. Getters read it without taking any lock, so each call sees whichever
     * map instance is current at that moment.
     */
    internal var flagrFeatures: Map<String, FeatureFlagrResponse> = mapOf()

    /**
     * One parser reused by every getter. createFlagrRequestBody creates its own local Gson instead
     * and does not touch this one.
     */
    private val gson: Gson = Gson()

    /**
     * Serializes updateConfigs against itself and against clear. A second refresh or a clear waits
     * until the running refresh has resumed its caller and left withLock.
     */
    private val flagrUpdateLock: Mutex = Mutex()
    internal val flagrResponseUpdateLock: Mutex = Mutex()

    /**
     * Jobs keyed by string and held in a concurrent map, so coroutines running in scope can add
     * and remove entries without an extra lock. updateConfigs empties it at the start of each
     * refresh.
     */
    internal val requestJobs: ConcurrentHashMap<String, Job> = ConcurrentHashMap()
    /**
     * Scope for refresh work, on the injected dispatcher. With a SupervisorJob, a failing child
     * does not cancel the scope or its siblings, so later launches into this scope keep working
     * after an earlier failure.
     */
    internal val scope: CoroutineScope = CoroutineScope(
        dispatcher + SupervisorJob(),
    )

    /**
     * Default used by getDoXGetYConfig: the terms URL depends only on the build flavor. The when
     * expression has no else branch, so adding a new Flavor subtype fails to compile until a
     * branch is added here.
     */
    private fun createDefaultDoXGetYConfig(): DoXGetYConfig {
        return DoXGetYConfig(
            termsConditionsUrl = when (buildConfig.flavor) {
                is BuildConfig.Flavor.Jet -> "https://brand-b.example/rules/dxgy.html"
                is BuildConfig.Flavor.Urent -> "https://brand-a.example/rules/dxgy.html"
            },
        )
    }

    /**
     * Default used by getPowerbankConfig. The first argument is true, then the three patterns in
     * the order POWERBANK_GET_ENERGY_REGEX, POWERBANK_JET_REGEX, POWERBANK_BATTOMAT_REGEX, then
     * four nulls. The arguments are positional, so reordering PowerbankConfig's constructor
     * parameters would silently change what each value means.
     */
    private fun createDefaultPowerbankConfig(): PowerbankConfig {
        return PowerbankConfig(
            true,
            listOf(
                POWERBANK_GET_ENERGY_REGEX,
                POWERBANK_JET_REGEX,
                POWERBANK_BATTOMAT_REGEX,
            ),
            null,
            null,
            null,
            null,
        )
    }

    /**
     * Waits for any running refresh because it takes the same mutex. After it returns, every
     * getter falls back to its default until the next refresh fills the map again.
     */
    override suspend fun clear() {
        flagrUpdateLock.withLock {
            flagrFeatures = emptyMap()
        }
    }

    /**
     * Refreshes flagrFeatures for the given phone number and extra profile fields. flagrUpdateLock
     * is held for the whole refresh, so concurrent calls run strictly one after another.
     */
    override suspend fun updateConfigs(
        phoneNumber: String?,
        profileData: Map<String, Any?>?,
    ) {
        flagrUpdateLock.withLock {
            // The continuation is handed to the launched block, so this call stays suspended until
            // that block resumes it, and the mutex stays held for that whole time. Cancelling the
            // caller cancels this wait; the launched block belongs to scope, not to the caller.
            suspendCancellableCoroutine<Unit> { continuation ->
                requestJobs.clear()
                // Both resets happen inside the lock and before the launch. This way the new block
                // never sees jobs or an error count left over from the previous refresh.
                errorsGotCount = 0
                // Launched in scope rather than the caller's coroutine, so it has the
                // SupervisorJob as parent. It receives this repository, both inputs and the
                // continuation that it must resume to release the caller and the lock.
                scope.launch(
                    block = FlagrConfigRepositoryImplUpdateConfigsClosure2x1x1(
                        this,
                        phoneNumber,
                        profileData,
                        continuation,
                    ),
                )
            }
        }
    }

    /**
     * Pattern shared by the getters: look up the flag, take its dataJson and parse it with Gson. A
     * missing flag, a null payload or a null parse result falls to the elvis default. A parse
     * exception lands in the catch, which returns the same default, so callers see one value for
     * all failure cases.
     */
    override fun getMapZoomConfig(): MapZoomConfig {
        return try {
            flagrFeatures["map_zoom_config"]?.dataJson?.let { json ->
                gson.fromJson(json, MapZoomConfig::class.java)
            } ?: mockMapZoomConfig()
        } catch (e: Exception) {
            // Only Exception is caught, so an Error thrown while parsing still propagates to the
            // caller.
            mockMapZoomConfig()
        }
    }

    /**
     * Suspends because its fallback reads the stored auth token through getDefaultAuthType. The
     * provider comes from that method, and the two flags after it are fixed at true and false in
     * both fallback branches.
     */
    override suspend fun getAuthProvider(): AuthMethodConfig {
        return try {
            flagrFeatures["auth_method"]?.dataJson?.let { json ->
                gson.fromJson(json, AuthMethodConfig::class.java)
            } ?: AuthMethodConfig(
                getDefaultAuthType(),
                true,
                false,
            )
        } catch (e: Exception) {
            AuthMethodConfig(
                getDefaultAuthType(),
                true,
                false,
            )
        }
    }

    /**
     * Without a usable available_map_name payload the result is a MapsConfig with both arguments
     * null, never a null reference.
     */
    override fun getMapsConfig(): MapsConfig {
        return try {
            flagrFeatures["available_map_name"]?.dataJson?.let { json ->
                gson.fromJson(json, MapsConfig::class.java)
            } ?: MapsConfig(null, null)
        } catch (e: Exception) {
            MapsConfig(null, null)
        }
    }

    /**
     * Fallback timings in seconds, as the parameter names state: spinner 10, cancel 60, card
     * appearance 10. The same three values are repeated in the catch branch, so both must be
     * edited together.
     */
    override fun getActivationTimeConfig(): ActivationTimeConfig {
        return try {
            flagrFeatures["activation_timings"]?.dataJson?.let { json ->
                gson.fromJson(json, ActivationTimeConfig::class.java)
            } ?: ActivationTimeConfig(
                spinnerTimingSeconds = 10,
                cancelTimingSeconds = 60,
                cardAppereanceSeconds = 10,
            )
        } catch (e: Exception) {
            ActivationTimeConfig(
                spinnerTimingSeconds = 10,
                cancelTimingSeconds = 60,
                cardAppereanceSeconds = 10,
            )
        }
    }

    /**
     * The fallback takes FeatureCheck.isServiceUnavailable at call time, so two calls with the
     * flag missing can return different addresses if that check's result differs between them.
     */
    override fun getSupportAddressesConfig(): SupportAddressConfig {
        return try {
            flagrFeatures["support_addresses"]?.dataJson?.let { json ->
                gson.fromJson(json, SupportAddressConfig::class.java)
            } ?: SupportAddressConfig.getDefaultSupportAddressConfig(FeatureCheck.isServiceUnavailable())
        } catch (e: Exception) {
            SupportAddressConfig.getDefaultSupportAddressConfig(FeatureCheck.isServiceUnavailable())
        }
    }

    override fun getPenaltyRentFinishingConfig(): PenaltyRentFinishConfig {
        return try {
            flagrFeatures["out_of_zone_fine"]?.dataJson?.let { json ->
                gson.fromJson(json, PenaltyRentFinishConfig::class.java)
            } ?: PenaltyRentFinishConfig(0, "")
        } catch (e: Exception) {
            PenaltyRentFinishConfig(0, "")
        }
    }

    override fun getFixTariffChargeConfig(): FixTariffChargeConfig {
        return try {
            flagrFeatures["fix_tarif_charge_warning"]?.dataJson?.let { json ->
                gson.fromJson(json, FixTariffChargeConfig::class.java)
            } ?: FixTariffChargeConfig(40)
        } catch (e: Exception) {
            FixTariffChargeConfig(40)
        }
    }

    /**
     * Same rule as getSupportAddressesConfig: the fallback links depend on
     * FeatureCheck.isServiceUnavailable at the moment of the call.
     */
    override fun getLinksConfig(): LinksConfig {
        return try {
            flagrFeatures["legal_urls"]?.dataJson?.let { json ->
                gson.fromJson(json, LinksConfig::class.java)
            } ?: LinksConfig.getDefaultLinksConfig(FeatureCheck.isServiceUnavailable())
        } catch (e: Exception) {
            LinksConfig.getDefaultLinksConfig(FeatureCheck.isServiceUnavailable())
        }
    }

    /**
     * No default object here: a missing flag, a null payload and a parse failure all yield null,
     * and callers cannot tell those cases apart.
     */
    override fun getTelvoFen(): TelvoFenConfig? {
        return try {
            flagrFeatures["test_toggles"]?.dataJson?.let { json ->
                gson.fromJson(json, TelvoFenConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getAppReviewConfig(): AppReviewConfig {
        return try {
            flagrFeatures["app_review_config"]?.dataJson?.let { json ->
                gson.fromJson(json, AppReviewConfig::class.java)
            } ?: AppReviewConfig()
        } catch (e: Exception) {
            AppReviewConfig()
        }
    }

    override fun getSolteTiaConfig(): SolteTiaConfig {
        return try {
            flagrFeatures["daily_pass"]?.dataJson?.let { json ->
                gson.fromJson(json, SolteTiaConfig::class.java)
            } ?: SolteTiaConfig(false, null)
        } catch (e: Exception) {
            SolteTiaConfig(false, null)
        }
    }

    /**
     * The fallback goes through createDefaultDoXGetYConfig, so its URL follows the build flavor.
     */
    override fun getDoXGetYConfig(): DoXGetYConfig {
        return try {
            flagrFeatures["do_x_get_y_config"]?.dataJson?.let { json ->
                gson.fromJson(json, DoXGetYConfig::class.java)
            } ?: createDefaultDoXGetYConfig()
        } catch (e: Exception) {
            createDefaultDoXGetYConfig()
        }
    }

    /**
     * The fallback passes the current FeatureCheck.isServiceUnavailable result as the single
     * constructor argument.
     */
    override fun getTargetSearchInputConfig(): TargetSearchInputConfig {
        return try {
            flagrFeatures["targetSearchInputConfig"]?.dataJson?.let { json ->
                gson.fromJson(json, TargetSearchInputConfig::class.java)
            } ?: TargetSearchInputConfig(FeatureCheck.isServiceUnavailable())
        } catch (e: Exception) {
            TargetSearchInputConfig(FeatureCheck.isServiceUnavailable())
        }
    }

    override fun getSubscriptionsConfig(): SubscriptionsConfig {
        return try {
            flagrFeatures["subscriptions"]?.dataJson?.let { json ->
                gson.fromJson(json, SubscriptionsConfig::class.java)
            } ?: SubscriptionsConfig(false, null)
        } catch (e: Exception) {
            SubscriptionsConfig(false, null)
        }
    }

    /**
     * Nullable result: null means the subscription_freeze flag gave no parsed payload, whether it
     * was absent or malformed.
     */
    override fun getSubscriptionFreezeConfig(): SubscriptionFreezeConfig? {
        return try {
            flagrFeatures["subscription_freeze"]?.dataJson?.let { json ->
                gson.fromJson(json, SubscriptionFreezeConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The fallback uses InsuranceSaleFrequencyConfig's own constructor defaults, so changing those
     * defaults changes this method's fallback too.
     */
    override fun getInsuranceSaleFrequency(): InsuranceSaleFrequencyConfig {
        return try {
            flagrFeatures["frequencyAdditionalInsuranceSalesMilliseconds"]?.dataJson?.let { json ->
                gson.fromJson(json, InsuranceSaleFrequencyConfig::class.java)
            } ?: InsuranceSaleFrequencyConfig()
        } catch (e: Exception) {
            InsuranceSaleFrequencyConfig()
        }
    }

    override fun getChangePremiumPeriodConfig(): ChangePremiumPeriodConfig? {
        return try {
            flagrFeatures["change_premium_period"]?.dataJson?.let { json ->
                gson.fromJson(json, ChangePremiumPeriodConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getPreferredAcquiringConfig(): PreferredAcquiringConfig {
        return try {
            flagrFeatures["preferred_acquiring"]?.dataJson?.let { json ->
                gson.fromJson(json, PreferredAcquiringConfig::class.java)
            } ?: PreferredAcquiringConfig(null, false)
        } catch (e: Exception) {
            PreferredAcquiringConfig(null, false)
        }
    }

    override fun getSubscriptionsCarouselConfig(): SubscriptionsCarouselConfig {
        return try {
            flagrFeatures["subscriptions_carousel"]?.dataJson?.let { json ->
                gson.fromJson(json, SubscriptionsCarouselConfig::class.java)
            } ?: SubscriptionsCarouselConfig()
        } catch (e: Exception) {
            SubscriptionsCarouselConfig()
        }
    }

    /**
     * Returns null rather than an empty config when promo_map_subscriptions has no parsed payload.
     */
    override fun getPromoConfig(): PromoConfig? {
        return try {
            flagrFeatures["promo_map_subscriptions"]?.dataJson?.let { json ->
                gson.fromJson(json, PromoConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getSubscriptionPromoBannerConfig(): SubscriptionPromoBannerConfig? {
        return try {
            flagrFeatures["promo_banner_subscriptions"]?.dataJson?.let { json ->
                gson.fromJson(json, SubscriptionPromoBannerConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getFakeTariffConfig(): FakeTariffConfig? {
        return try {
            flagrFeatures["fake_tariff_plus"]?.dataJson?.let { json ->
                gson.fromJson(json, FakeTariffConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getMtsBannerConfig(): MtsBannerConfig {
        return try {
            flagrFeatures["mts_banner_config"]?.dataJson?.let { json ->
                gson.fromJson(json, MtsBannerConfig::class.java)
            } ?: MtsBannerConfig()
        } catch (e: Exception) {
            MtsBannerConfig()
        }
    }

    /**
     * Nullable result; the mts_cashback_ride_payment payload is parsed on every call, with no
     * caching between calls.
     */
    override fun getWelviRexRidePaymentConfig(): WelviRexRidePaymentConfig? {
        return try {
            flagrFeatures["mts_cashback_ride_payment"]?.dataJson?.let { json ->
                gson.fromJson(json, WelviRexRidePaymentConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getWelviRexConfig(): WelviRexConfig? {
        return try {
            flagrFeatures["mts_cashback"]?.dataJson?.let { json ->
                gson.fromJson(json, WelviRexConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getWelviRexFreezeThreshold(): WelviRexThresholdConfig? {
        return try {
            flagrFeatures["mts_cashback_freeze_threshold"]?.dataJson?.let { json ->
                gson.fromJson(json, WelviRexThresholdConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getInsuranceOfferConfig(): InsuranceOffer? {
        return try {
            flagrFeatures["insurance_offer"]?.dataJson?.let { json ->
                gson.fromJson(json, InsuranceOffer::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Null when min_app_version has no parsed payload, so a missing flag and a malformed one look
     * the same to the caller.
     */
    override fun getMinAppVersion(): MinAppVersionConfig? {
        return try {
            flagrFeatures["min_app_version"]?.dataJson?.let { json ->
                gson.fromJson(json, MinAppVersionConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getReferralConfig(): ReferralConfig {
        return try {
            flagrFeatures["referral_config"]?.dataJson?.let { json ->
                gson.fromJson(json, ReferralConfig::class.java)
            } ?: ReferralConfig()
        } catch (e: Exception) {
            ReferralConfig()
        }
    }

    override fun getTinkoffPayCardBingingConfig(): TinkoffPayCardBindingConfig? {
        return try {
            flagrFeatures["tinkoff_pay_card_binding"]?.dataJson?.let { json ->
                gson.fromJson(json, TinkoffPayCardBindingConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getObdeRexConfig(): ObdeRexConfig? {
        return try {
            flagrFeatures["season_results"]?.dataJson?.let { json ->
                gson.fromJson(json, ObdeRexConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getMelbeVelMethodConfig(): MelbeVelMethodConfig? {
        return try {
            flagrFeatures["elrinia_method"]?.dataJson?.let { json ->
                gson.fromJson(json, MelbeVelMethodConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getTariffOrderConfig(): TariffOrderConfig? {
        return try {
            flagrFeatures["tariff_order_config"]?.dataJson?.let { json ->
                gson.fromJson(json, TariffOrderConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Off by default: the fallback passes false as the only argument.
     */
    override fun getGooglePayConfig(): GooglePayConfig {
        return try {
            flagrFeatures["use_apple_google_pay"]?.dataJson?.let { json ->
                gson.fromJson(json, GooglePayConfig::class.java)
            } ?: GooglePayConfig(false)
        } catch (e: Exception) {
            GooglePayConfig(false)
        }
    }

    /**
     * A parsed payload replaces the default whole; fields it omits are not filled from
     * createDefaultPowerbankConfig. That default is used only when no parsed result exists.
     */
    override fun getPowerbankConfig(): PowerbankConfig {
        return try {
            flagrFeatures["powerbank_config"]?.dataJson?.let { json ->
                gson.fromJson(json, PowerbankConfig::class.java)
            } ?: createDefaultPowerbankConfig()
        } catch (e: Exception) {
            createDefaultPowerbankConfig()
        }
    }

    /**
     * The only getter that post-processes its result. The trailing let runs after try/catch, so a
     * null from a missing flag or a parse failure skips it, and the method returns null.
     */
    override fun getPbBannerConfig(): PbBannerConfig? {
        return try {
            flagrFeatures["powerbanks_banner_config"]?.dataJson?.let { json ->
                gson.fromJson(json, PbBannerConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }?.let {
            // Fills only a null radius. A payload with nearestStationRadius 1200.0 is returned as
            // it is; one without that field comes back as a copy holding 5000.0, and the parsed
            // object itself is left unchanged.
            if (it.nearestStationRadius == null) {
                it.copy(nearestStationRadius = POWERBANK_DEFAULT_RADIUS)
            } else {
                it
            }
        }
    }

    override fun getPbFakeMarkerConfig(): PbFakeMarkerConfig? {
        return try {
            flagrFeatures["powerbank_fake_marker_config"]?.dataJson?.let { json ->
                gson.fromJson(json, PbFakeMarkerConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Defaults to PbScheduleConfig(true) in both fallback branches, so the schedule config is on
     * unless a payload says otherwise.
     */
    override fun getPbScheduleConfig(): PbScheduleConfig {
        return try {
            flagrFeatures["powerbank_schedule_config"]?.dataJson?.let { json ->
                gson.fromJson(json, PbScheduleConfig::class.java)
            } ?: PbScheduleConfig(true)
        } catch (e: Exception) {
            PbScheduleConfig(true)
        }
    }

    override fun getSberpayCardBingingConfig(): SberPayCardBindingConfig? {
        return try {
            flagrFeatures["sberpay_card_binding"]?.dataJson?.let { json ->
                gson.fromJson(json, SberPayCardBindingConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getPddConfig(): PddConfig {
        return try {
            flagrFeatures["pddConfig"]?.dataJson?.let { json ->
                gson.fromJson(json, PddConfig::class.java)
            } ?: PddConfig(false, null)
        } catch (e: Exception) {
            PddConfig(false, null)
        }
    }

    override fun getMtsUrlsConfig(): MtsUrlsConfig? {
        return try {
            flagrFeatures["mts_urls"]?.dataJson?.let { json ->
                gson.fromJson(json, MtsUrlsConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getObvoVikSdkEnvironmentConfig(): ObvoVikSdkEnvironmentConfig? {
        return try {
            flagrFeatures["mts_pay_prod_environment"]?.dataJson?.let { json ->
                gson.fromJson(json, ObvoVikSdkEnvironmentConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getMultipleSubscriptionPeriodsConfig(): MultipleSubscriptionPeriodsConfig? {
        return try {
            flagrFeatures["multiple_subscription_periods"]?.dataJson?.let { json ->
                gson.fromJson(json, MultipleSubscriptionPeriodsConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getGlobalSolutionsCardBins(): GlobalSolutionsUzbekCardBins? {
        return try {
            flagrFeatures["global_solutions_card_bins"]?.dataJson?.let { json ->
                gson.fromJson(json, GlobalSolutionsUzbekCardBins::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * With no pending_timeout payload this returns ProcessingPendingTimeout(180).
     */
    override fun getProcessingPendingTimeout(): ProcessingPendingTimeout {
        return try {
            flagrFeatures["pending_timeout"]?.dataJson?.let { json ->
                gson.fromJson(json, ProcessingPendingTimeout::class.java)
            } ?: ProcessingPendingTimeout(DEFAULT_PENDING_TIMEOUT_SECONDS)
        } catch (e: Exception) {
            ProcessingPendingTimeout(DEFAULT_PENDING_TIMEOUT_SECONDS)
        }
    }

    override fun getBeltaLixConfig(): BeltaLixConfig {
        return try {
            flagrFeatures["beltalix_config"]?.dataJson?.let { json ->
                gson.fromJson(json, BeltaLixConfig::class.java)
            } ?: BeltaLixConfig()
        } catch (e: Exception) {
            BeltaLixConfig()
        }
    }

    /**
     * The base URL is computed before the lookup, so both fallback branches share the same value.
     */
    override fun getWebsocketConfig(): WebsocketConfig {
        // takeIf turns the flavor's host into null for debug builds. A debug build without a
        // parsed payload therefore gets WebsocketConfig(null), while a release build gets its
        // flavor's host.
        val websocketBaseUrl = when (buildConfig.flavor) {
            is BuildConfig.Flavor.Jet -> "notification.scooters-b.example"
            is BuildConfig.Flavor.Urent -> "notification.service.bikeshare-a.example"
        }.takeIf { buildConfig.isDebug.not() }

        return try {
            flagrFeatures["websocket_configuration_v2"]?.dataJson?.let { json ->
                gson.fromJson(json, WebsocketConfig::class.java)
            } ?: WebsocketConfig(websocketBaseUrl)
        } catch (e: Exception) {
            WebsocketConfig(websocketBaseUrl)
        }
    }

    override fun getPbOfferConfig(): PbOfferConfig {
        return try {
            flagrFeatures["powerbank_offer_config"]?.dataJson?.let { json ->
                gson.fromJson(json, PbOfferConfig::class.java)
            } ?: PbOfferConfig(false)
        } catch (e: Exception) {
            PbOfferConfig(false)
        }
    }

    override fun getMinutePacketsConfig(): MinutePacketsConfig? {
        return try {
            flagrFeatures["minute_packets_config"]?.dataJson?.let { json ->
                gson.fromJson(json, MinutePacketsConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getApsSettings(): ApsSettingsConfig? {
        return try {
            flagrFeatures["aps_settings"]?.dataJson?.let { json ->
                gson.fromJson(json, ApsSettingsConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getApmConfig(): ApmConfig {
        return try {
            flagrFeatures["apm_configuration"]?.dataJson?.let { json ->
                gson.fromJson(json, ApmConfig::class.java)
            } ?: ApmConfig("", "", false)
        } catch (e: Exception) {
            ApmConfig("", "", false)
        }
    }

    override fun getSeamlessAuthAvailabilityConfig(): SeamlessAuthAvailabilityConfig? {
        return try {
            flagrFeatures["isAvailableHHE"]?.dataJson?.let { json ->
                gson.fromJson(json, SeamlessAuthAvailabilityConfig::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Off by default: a missing or malformed mtsid_verification_available payload yields
     * MtsIdConnectionConfig(false).
     */
    override fun getMtsIdConnectionConfig(): MtsIdConnectionConfig {
        return try {
            flagrFeatures["mtsid_verification_available"]?.dataJson?.let { json ->
                gson.fromJson(json, MtsIdConnectionConfig::class.java)
            } ?: MtsIdConnectionConfig(false)
        } catch (e: Exception) {
            MtsIdConnectionConfig(false)
        }
    }

    override fun getCyviRioConnectionConfig(): CyviRioConnectionConfig {
        return try {
            flagrFeatures["cyvirio_verification_available"]?.dataJson?.let { json ->
                gson.fromJson(json, CyviRioConnectionConfig::class.java)
            } ?: CyviRioConnectionConfig(false)
        } catch (e: Exception) {
            CyviRioConnectionConfig(false)
        }
    }

    /**
     * Suspends because the fallback reads the stored token. The fallback returns mock data only
     * under the condition in getDefaultCyviRioAuthConfig, and null otherwise.
     */
    override suspend fun getCyviRioAuthConfig(): CyviRioAuthConfig? {
        return try {
            flagrFeatures["mos_id_auth_config"]?.dataJson?.let { json ->
                gson.fromJson(json, CyviRioAuthConfig::class.java)
            } ?: getDefaultCyviRioAuthConfig()
        } catch (e: Exception) {
            getDefaultCyviRioAuthConfig()
        }
    }

    override fun getCyviRioDeeplinkConfig(): CyviRioDeeplinkConfig {
        return try {
            flagrFeatures["mos_id_verification_callback_deeplink"]?.dataJson?.let { json ->
                gson.fromJson(json, CyviRioDeeplinkConfig::class.java)
            } ?: CyviRioDeeplinkConfig(false)
        } catch (e: Exception) {
            CyviRioDeeplinkConfig(false)
        }
    }

    override fun getTransportGeoConfig(): TransportGeoConfig {
        return try {
            flagrFeatures["transport_geo_alert_config"]?.dataJson?.let { json ->
                gson.fromJson(json, TransportGeoConfig::class.java)
            } ?: TransportGeoConfig()
        } catch (e: Exception) {
            TransportGeoConfig()
        }
    }

    /**
     * Same shape as getCyviRioAuthConfig, but it reads the auth_config key and falls back to
     * getDefaultMelsaLioConfig, so the result can be null.
     */
    override suspend fun getMelsaLioConfig(): MelsaLioConfig? {
        return try {
            flagrFeatures["auth_config"]?.dataJson?.let { json ->
                gson.fromJson(json, MelsaLioConfig::class.java)
            } ?: getDefaultMelsaLioConfig()
        } catch (e: Exception) {
            getDefaultMelsaLioConfig()
        }
    }

    override fun getCapturePhotoParkingWarningConfig(): CapturePhotoParkingWarningConfig {
        return try {
            flagrFeatures["capture_photo_parking_warning"]?.dataJson?.let { json ->
                gson.fromJson(json, CapturePhotoParkingWarningConfig::class.java)
            } ?: CapturePhotoParkingWarningConfig(false)
        } catch (e: Exception) {
            CapturePhotoParkingWarningConfig(false)
        }
    }

    override fun getCyviRioRentStartBlockingConfig(): CyviRioRentStartBlockingConfig {
        return try {
            flagrFeatures["mos_id_rent_start_blocking"]?.dataJson?.let { json ->
                gson.fromJson(json, CyviRioRentStartBlockingConfig::class.java)
            } ?: CyviRioRentStartBlockingConfig(false)
        } catch (e: Exception) {
            CyviRioRentStartBlockingConfig(false)
        }
    }

    override fun getCyviRioAgeRestrictionsConfig(): CyviRioAgeRestrictionsConfig {
        return try {
            flagrFeatures["cyvirio_age_rent_start_blocking"]?.dataJson?.let { json ->
                gson.fromJson(json, CyviRioAgeRestrictionsConfig::class.java)
            } ?: CyviRioAgeRestrictionsConfig(false)
        } catch (e: Exception) {
            CyviRioAgeRestrictionsConfig(false)
        }
    }

    override fun getNewActiveRideConfig(): NewActiveRideConfig {
        return try {
            flagrFeatures["new_active_ride"]?.dataJson?.let { json ->
                gson.fromJson(json, NewActiveRideConfig::class.java)
            } ?: NewActiveRideConfig(false)
        } catch (e: Exception) {
            NewActiveRideConfig(false)
        }
    }

    override fun getChargeConfig(): ChargeConfig {
        return try {
            flagrFeatures["charge_config"]?.dataJson?.let { json ->
                gson.fromJson(json, ChargeConfig::class.java)
            } ?: ChargeConfig()
        } catch (e: Exception) {
            ChargeConfig()
        }
    }

    /**
     * Debug builds return the selected city id as the host at once, so the host_configuration flag
     * is never read there.
     */
    override suspend fun getHostConfig(): HostConfig {
        if (buildConfig.isDebug) {
            return HostConfig(dataStoreRepository.getSelectedCityId())
        }
        // Order matters: isServiceUnavailable is checked before isServiceAvailable, so if both
        // were true the first host would win. When neither holds, the selected city id serves as
        // the host, as it does in debug builds.
        val defaultHost = when {
            FeatureCheck.isServiceUnavailable() -> "app.bikeshare-a.example"
            FeatureCheck.isServiceAvailable() -> "service.scooters-b.example"
            else -> dataStoreRepository.getSelectedCityId()
        }

        // A parsed payload replaces defaultHost entirely. defaultHost is used only when the flag
        // is missing or fails to parse.
        return try {
            flagrFeatures["host_configuration"]?.dataJson?.let { json ->
                gson.fromJson(json, HostConfig::class.java)
            } ?: HostConfig(defaultHost)
        } catch (e: Exception) {
            HostConfig(defaultHost)
        }
    }

    /**
     * The fallback gateway name is a fixed string, the same in both branches.
     */
    override fun getGatewayConfig(): GatewayConfig {
        return try {
            flagrFeatures["gateway_configuration"]?.dataJson?.let { json ->
                gson.fromJson(json, GatewayConfig::class.java)
            } ?: GatewayConfig("gatewayclient")
        } catch (e: Exception) {
            GatewayConfig("gatewayclient")
        }
    }

    override fun getActiveRideConfig(): ActiveRideConfig {
        return try {
            flagrFeatures["active_ride_config"]?.dataJson?.let { json ->
                gson.fromJson(json, ActiveRideConfig::class.java)
            } ?: ActiveRideConfig(false)
        } catch (e: Exception) {
            ActiveRideConfig(false)
        }
    }

    override fun getAbonementsConfig(): AbonementsConfig {
        return try {
            flagrFeatures["abonements_config"]?.dataJson?.let { json ->
                gson.fromJson(json, AbonementsConfig::class.java)
            } ?: AbonementsConfig(false)
        } catch (e: Exception) {
            AbonementsConfig(false)
        }
    }

    /**
     * Falls back to BleConfiguration(10) whether the flag is missing or its payload fails to
     * parse.
     */
    override fun getBleConfiguration(): BleConfiguration {
        return try {
            flagrFeatures["ble_configuration"]?.dataJson?.let { json ->
                gson.fromJson(json, BleConfiguration::class.java)
            } ?: BleConfiguration(10)
        } catch (e: Exception) {
            BleConfiguration(10)
        }
    }

    /**
     * Both switches default to false and ultraDiscount to null; the catch branch repeats the same
     * three values.
     */
    override fun getMinutePassAndSubscriptionBundleConfig(): MinutePassAndSubscriptionBundleConfig {
        return try {
            flagrFeatures["minute_pass_and_subscription_bundle"]?.dataJson?.let { json ->
                gson.fromJson(json, MinutePassAndSubscriptionBundleConfig::class.java)
            } ?: MinutePassAndSubscriptionBundleConfig(
                presaleSubscriptionVisible = false,
                switchOn = false,
                ultraDiscount = null,
            )
        } catch (e: Exception) {
            MinutePassAndSubscriptionBundleConfig(
                presaleSubscriptionVisible = false,
                switchOn = false,
                ultraDiscount = null,
            )
        }
    }

    override fun getUserRatingConfig(): UserRatingConfig {
        return try {
            flagrFeatures["user_rating_config"]?.dataJson?.let { json ->
                gson.fromJson(json, UserRatingConfig::class.java)
            } ?: UserRatingConfig(false, false)
        } catch (e: Exception) {
            UserRatingConfig(false, false)
        }
    }

    override fun getNewOrderEndingMethodConfiguration(): NewOrderEndingMethodConfiguration {
        return try {
            flagrFeatures["new_order_ending_method_configuration"]?.dataJson?.let { json ->
                gson.fromJson(json, NewOrderEndingMethodConfiguration::class.java)
            } ?: NewOrderEndingMethodConfiguration(false, 0)
        } catch (e: Exception) {
            NewOrderEndingMethodConfiguration(false, 0)
        }
    }

    override fun getTripReportButtonConfig(): TripReportButtonConfig {
        return try {
            flagrFeatures["tripReportAvailableFlag"]?.dataJson?.let { json ->
                gson.fromJson(json, TripReportButtonConfig::class.java)
            } ?: TripReportButtonConfig(false)
        } catch (e: Exception) {
            TripReportButtonConfig(false)
        }
    }

    override fun getHCaptchaConfig(): HCaptchaConfig {
        return try {
            flagrFeatures["hcaptcha_config"]?.dataJson?.let { json ->
                gson.fromJson(json, HCaptchaConfig::class.java)
            } ?: HCaptchaConfig(false)
        } catch (e: Exception) {
            HCaptchaConfig(false)
        }
    }

    /**
     * Defaults to false with 0 as the second argument when the flag gives nothing usable.
     */
    override fun getCyviRioPromotionAvailableFlagConfig(): CyviRioPromotionAvailableFlagConfig {
        return try {
            flagrFeatures["cyviRioPromotionAvailableFlag"]?.dataJson?.let { json ->
                gson.fromJson(json, CyviRioPromotionAvailableFlagConfig::class.java)
            } ?: CyviRioPromotionAvailableFlagConfig(false, 0)
        } catch (e: Exception) {
            CyviRioPromotionAvailableFlagConfig(false, 0)
        }
    }

    /**
     * Unlike most boolean defaults here, this one defaults to enabled, with an empty order list.
     */
    override fun getTariffsOrderConfig(): TariffsOrderConfig {
        return try {
            flagrFeatures["tariffs_order_config"]?.dataJson?.let { json ->
                gson.fromJson(json, TariffsOrderConfig::class.java)
            } ?: TariffsOrderConfig(
                isEnabled = true,
                order = emptyList(),
            )
        } catch (e: Exception) {
            TariffsOrderConfig(isEnabled = true, order = emptyList())
        }
    }

    /**
     * Maintenance mode stays off unless a parsed payload turns it on.
     */
    override fun getMaintenanceModeConfig(): MaintenanceModeConfig {
        return try {
            flagrFeatures["maintenance_mode"]?.dataJson?.let { json ->
                gson.fromJson(json, MaintenanceModeConfig::class.java)
            } ?: MaintenanceModeConfig(isEnabled = false)
        } catch (e: Exception) {
            MaintenanceModeConfig(isEnabled = false)
        }
    }

    /**
     * Builds the single-entity batch body: a context of device, app, location and session values
     * plus optional profile fields, with flagKeys set to the given features. Suspends because
     * several values come from stored preferences and the encrypted session storage.
     */
    internal suspend fun createFlagrRequestBody(
        entityId: String,
        features: List<String>,
        phoneNumber: String?,
        phoneNumberFormatted: String?,
        profileData: Map<String, Any?>?,
    ): FlagrRequestBody {
        // The stored geo location supplies the city names and the preferred country code used
        // below; it may be null, and every use below is null-safe.
        val cityAuth = dataStoreRepository.getGeoLocation()
        val (latitude, longitude) = dataStoreRepository.getLastKnownCoordinates()
        // A -1.0 in either coordinate marks the stored position as not usable. For example, (10.0,
        // -1.0) gives false and (10.0, 20.0) gives true.
        val coordinatesIsActual = !(latitude == -1.0 || longitude == -1.0)
        val deviceModel = AppInfo.getDeviceModel()
        val osVersion = AppInfo.getOsVersion()
        val deviceId = DeviceIdProvider.getDeviceId(application)
        val networkType = AppInfo.getNetworkType(application)
        val appSource = AppInfo.getAppSource(application)
        val citySelect = dataStoreRepository.getAuthToken().lowercase()
        val appBuild = buildConfig.versionCode
        val appVersion = AppInfo.getAppVersion()
        val platform = AppInfo.getPlatform()
        val timezone = AppInfo.getTimeZone()
        val pushToken = encryptedSettingsRepository.getPushToken()
        val clientUUID = buildConfig.clientId
        val strProdType = buildConfig.flavor.name
        val strCity = cityAuth?.cityName
        // Uses the stored country code unless it is null or blank; only then does it ask the phone
        // helper. Blank values therefore never reach the request as a country code.
        val strIso = cityAuth?.countryCode
            .takeUnless(String?::isNullOrBlank)
            ?: phoneNumberManager.getCountryIso()

        val cityReg = cityAuth?.cityNameEng

        // True only when an English city name is present and the coordinates are usable. Either
        // one missing reports availableCity as false.
        val cityIsActual = cityReg.isNullOrEmpty().not() && coordinatesIsActual

        // Round-trips the data object through JSON to get a mutable map, so profile fields can be
        // merged in afterwards. Gson skips null properties when serializing by default, so a null
        // value such as a missing phone number produces no entry at all.
        val gson = Gson()
        val resultContext: MutableMap<String, Any?> = gson.fromJson(
            gson.toJson(
                EntityItemData(
                    availableCity = cityIsActual,
                    deviceType = deviceModel,
                    os = osVersion,
                    deviceId = deviceId,
                    carrier = networkType,
                    carrierCountry = appSource,
                    deviceRegion = citySelect,
                    versionApp = appBuild,
                    sessionId = sessionId,
                    deviceLanguage = appVersion,
                    platform = platform,
                    timeZone = timezone,
                    userId = pushToken,
                    clientId = clientUUID,
                    brandName = strProdType,
                    phone = phoneNumber,
                    phoneFormatted = phoneNumberFormatted,
                    countryCode = strIso,
                    cityName = strCity,
                    isoCountryCodeByPhoneNumber = phoneNumberManager.getCountryIso(),
                ),
            ),
            FlagrConfigRepositoryImplCreateFlagrRequestBodyResultContextClosure().type,
        )
        // Profile entries are merged last, so a profile key equal to a context key replaces the
        // collected value. A null profileData leaves the context as it was built.
        profileData?.let {
            resultContext.putAll(it)
        }

        // One entity whose entityID is the given entityId; all features are sent together with
        // this single context.
        return FlagrRequestBody(
            entities = listOf(EntityItem(entityID = entityId, entityContext = resultContext)),
            flagKeys = features,
        )
    }

    /**
     * Default provider when the auth_method flag gives nothing. The "ru" branch comes first
     * because the next branch has the same service check without the token test. For example,
     * token "RU" lowercases to "ru" and gives MTS_ID; token "kz" with the check true gives
     * LIBVERIFY; any token with the check false gives SMS.
     */
    private suspend fun getDefaultAuthType(): AuthMethodConfig.AuthProvider {
        val authToken = dataStoreRepository.getAuthToken().lowercase()
        return when {
            FeatureCheck.isServiceUnavailable() && authToken == "ru" -> {
                AuthMethodConfig.AuthProvider.MTS_ID
            }
            FeatureCheck.isServiceUnavailable() -> AuthMethodConfig.AuthProvider.LIBVERIFY
            else -> AuthMethodConfig.AuthProvider.SMS
        }
    }

    /**
     * Returns the mock config only when the service check holds and the lowercased token is "ru".
     * Every other case yields null, which getMelsaLioConfig passes on to its caller.
     */
    private suspend fun getDefaultMelsaLioConfig(): MelsaLioConfig? {
        val authToken = dataStoreRepository.getAuthToken().lowercase()
        return if (FeatureCheck.isServiceUnavailable() && authToken == "ru") {
            mockMelsaLioConfig()
        } else {
            null
        }
    }

    /**
     * Used by getCyviRioAuthConfig both when the flag is missing and after a parse failure.
     */
    private suspend fun getDefaultCyviRioAuthConfig(): CyviRioAuthConfig? {
        val authToken = dataStoreRepository.getAuthToken().lowercase()
        // This follows the same condition as getDefaultMelsaLioConfig. The mock config applies only
        // when the service check holds and the token is "ru"; otherwise the result is null.
        return if (FeatureCheck.isServiceUnavailable() && authToken == "ru") {
            mockMosAuthConfig()
        } else {
            null
        }
    }

    /**
     * Endpoints for the batch evaluation. Release builds get fixed lists chosen by the service
     * checks: two URLs in the first case and one in the second. Debug builds, and release builds
     * where neither check holds, get a single URL built from the selected city id.
     */
    internal suspend fun getRequestEndpoints(): List<String> {
        return when {
            FeatureCheck.isServiceUnavailable() && buildConfig.isDebug.not() -> listOf(
                "https://app.bikeshare-a.example/flagr/api/v1/evaluation/batch",
                "https://backyard.bikeshare-a.example/flagr/api/v1/evaluation/batch",
            )
            FeatureCheck.isServiceAvailable() && buildConfig.isDebug.not() -> listOf(
                "https://service.scooters-b.example/flagr/api/v1/evaluation/batch",
            )
            else -> {
                // The stored city id is used directly as the host part, so it has to be a host
                // name for the resulting URL to be valid.
                val cityId = dataStoreRepository.getSelectedCityId()
                listOf("https://$cityId/flagr/api/v1/evaluation/batch")
            }
        }
    }

    private inline fun <reified T : Any> mapFeature(
        featureName: String,
        noinline defaultValue: () -> T,
    ): T {
        return try {
            flagrFeatures[featureName]?.dataJson?.let { json ->
                gson.fromJson(json, T::class.java)
            } ?: defaultValue()
        } catch (e: Exception) {
            defaultValue()
        }
    }
}
