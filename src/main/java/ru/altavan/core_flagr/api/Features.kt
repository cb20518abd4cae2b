/*
 * Gathers the string keys for feature and configuration entries, one const val per entry. Each is
 * a compile-time constant, so Kotlin inlines its value into every use site, and a changed value
 * reaches callers only once they are recompiled. The string value, not the constant name, is what
 * leaves this object. Several names and values diverge, so search by value when tracing where a
 * key is read.
 */
package ru.altavan.core_flagr.api

object Features {
    /**
     * The value reads use_apple_google_pay although the constant mentions only Google; every user
     * of this constant gets that exact text.
     */
    const val USE_GOOGLE_PLAY = "use_apple_google_pay"
    const val SUPPORT_ADDRESS = "support_addresses"
    const val AUTH_CONFIG = "auth_config"
    const val AUTH_METHOD = "auth_method"
    const val FADE_LEVELS = "fade_levels"
    const val MTS_BANNER_CONFIG = "mts_banner_config"
    /**
     * Keys mix snake_case with camelCase, as pddConfig here. The casing is part of the text, so
     * normalising it gives a string that no longer equals the key under a case-sensitive
     * comparison.
     */
    const val PDD_CONFIG = "pddConfig"
    const val ACTIVATION_TIMINGS = "activation_timings"
    const val PB_BANNER_CONFIG = "powerbanks_banner_config"
    const val PB_FAKE_MARKER_CONFIG = "powerbank_fake_marker_config"
    const val CHARGE_CONFIG = "charge_config"
    /**
     * This constant, MOS_ID_PROMO_CONFIG and MOS_ID_AGE_RENT_START_BLOCKING_CONFIG carry
     * cyvirio-based values. MOS_ID_AUTH_CONFIG, MOS_ID_CALLBACK_DEEPLINK and
     * MOS_ID_RENT_START_BLOCKING_CONFIG keep mos_id, so the constant prefix does not predict the
     * value.
     */
    const val MOS_ID_CONNECTION_CONFIG = "cyvirio_verification_available"
    const val MTS_ID_CONNECTION_CONFIG = "mtsid_verification_available"
    const val MOS_ID_PROMO_CONFIG = "cyviRioPromotionAvailableFlag"
    const val MOS_ID_AUTH_CONFIG = "mos_id_auth_config"
    const val APP_REVIEW_CONFIG = "app_review_config"
    const val BELTALIX_CONFIG = "beltalix_config"
    const val LINKS = "legal_urls"
    const val PB_SCHEDULE = "powerbank_schedule_config"
    const val PB_OFFER = "powerbank_offer_config"
    const val MAINTENANCE_MODE = "maintenance_mode"
    /**
     * Differs by one letter from TARIFFS_ORDER_CONFIG below (tariff_ versus tariffs_); the two are
     * separate keys, not alternative spellings.
     */
    const val TARIFF_ORDER_CONFIG = "tariff_order_config"
    const val FIX_TARIFF_CHARGE = "fix_tarif_charge_warning"
    const val CARDS_TEXT = "cards_texts"
    const val ACTIVE_RIDE_CONFIG = "active_ride_config"
    const val POWERBANK_CONFIG = "powerbank_config"
    const val SUBSCRIPTION_FREEZE = "subscription_freeze"
    const val TARGET_SEARCH_INPUT_CONFIG = "targetSearchInputConfig"
    const val BLE_CONFIGURATION = "ble_configuration"
    const val AVAILABLE_MAPS_CONFIG = "available_map_name"
    /**
     * The previous key's text is a prefix of this one, so the two are told apart only by comparing
     * whole strings.
     */
    const val AVAILABLE_MAPS_WITHOUT_GOOGLE_SERVICE_CONFIG = "available_map_name_without_google_service"
    const val NEW_ORDER_ENDING_METHOD_CONFIGURATION = "new_order_ending_method_configuration"
    const val SUBSCRIPTIONS = "subscriptions"
    const val SUBSCRIPTIONS_CAROUSEL = "subscriptions_carousel"
    const val CHANGE_PREMIUM_PERIOD = "change_premium_period"
    /**
     * The value carries a _v2 suffix that the constant name does not show.
     */
    const val WEBSOCKET_CONFIGURATION = "websocket_configuration_v2"
    const val HOST_CONFIG = "host_configuration"
    const val TEST_TOGGLES = "test_toggles"
    const val MOS_ID_CALLBACK_DEEPLINK = "mos_id_verification_callback_deeplink"
    const val MIN_APP_VERSION = "min_app_version"
    const val TAKE_CHARGE_AVAILABLE = "feature_toggle_beri_zaryad"
    const val REFERRAL_CONFIG = "referral_config"
    const val MINUTE_PACKETS_CONFIG = "minute_packets_config"
    const val MAP_PARKING_LEVEL = "map_parking_level"
    const val CITIES_WITHOUT_CLUSTERS = "cities_without_clusters"
    const val FAKE_TARIFF = "fake_tariff_plus"
    const val APS_SETTINGS_CONFIG = "aps_settings"
    const val USER_RATING_CONFIG = "user_rating_config"
    const val MTS_URL_CONFIG = "mts_urls"
    const val CAPTURE_PHOTO_PARKING_WARNING = "capture_photo_parking_warning"
    const val DO_X_GET_Y_CONFIG = "do_x_get_y_config"
    const val TARIFFS_ORDER_CONFIG = "tariffs_order_config"
    const val OUT_OF_ZONE_FINE = "out_of_zone_fine"
    const val PREFERRED_ACQUIRING = "preferred_acquiring"
    const val MAP_ZOOM_CONFIG = "map_zoom_config"
    const val USE_PRIROTEC_WEB_VIEW = "use_prirotec_web_view"
    const val TRANSPORT_GEO_ALERT_CONFIG = "transport_geo_alert_config"
    const val MOS_ID_RENT_START_BLOCKING_CONFIG = "mos_id_rent_start_blocking"
    const val MOS_ID_AGE_RENT_START_BLOCKING_CONFIG = "cyvirio_age_rent_start_blocking"
    const val MTS_CASHBACK = "mts_cashback"
    const val APM_CONFIGURATION = "apm_configuration"
    const val SBERPAY_CARD_BINDING = "sberpay_card_binding"
    const val TINKOFFPAY_CARD_BINDING = "tinkoff_pay_card_binding"
    const val PROCESSING_PENDING_TIMEOUT = "pending_timeout"
    const val MTS_PAY_PROD_ENVIRONMENT = "mts_pay_prod_environment"
    const val DAILY_PASS = "daily_pass"
    const val GLOBAL_SOLUTIONS_CARD_BINS = "global_solutions_card_bins"
    const val SEAMLESS_AUTH_MTS_HHE = "isAvailableHHE"
    const val ABONEMENTS_CONFIG = "abonements_config"
    const val PROMO_MAP_SUBSCRIPTIONS = "promo_map_subscriptions"
    const val PROMO_BANNER_SUBSCRIPTIONS = "promo_banner_subscriptions"
    const val HCAPTCHA_CONFIG = "hcaptcha_config"
    const val SEASON_RESULTS = "season_results"
    const val MINUTE_PASS_AND_SUBSCRIPTION_BUNDLE = "minute_pass_and_subscription_bundle"
    const val NEW_ACTIVE_RIDE = "new_active_ride"
    const val MTS_CASHBACK_FREEZE_THRESHOLD = "mts_cashback_freeze_threshold"
    const val GATEWAY_CONFIGURATION = "gateway_configuration"
    const val MTS_CASHBACK_RIDE_PAYMENT = "mts_cashback_ride_payment"
    const val ELRINIA_METHOD = "elrinia_method"
    const val TRIP_REPORT_BUTTON_CONFIG = "tripReportAvailableFlag"
    const val MULTIPLE_SUBSCRIPTION_PERIODS = "multiple_subscription_periods"
    const val INSURANCE_OFFER = "insurance_offer"
    /**
     * The key text names milliseconds, the only unit spelled out in any key here.
     */
    const val INSURANCE_SALE_FREQUENCY = "frequencyAdditionalInsuranceSalesMilliseconds"
}
