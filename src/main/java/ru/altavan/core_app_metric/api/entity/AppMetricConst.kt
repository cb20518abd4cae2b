/*
 * Holds the string constants used as analytics parameter names and as the values those parameters
 * take, grouped by app area under line comments. Every member is a const val String, so the
 * compiler inlines each text where it is used, and code in other modules keeps the old text until
 * it is recompiled. Several names share the same text, and anything that receives or compares
 * these strings cannot tell those names apart.
 */
package ru.altavan.core_app_metric.api.entity

/**
 * As an object with only const members, it has no state and no initialization order, and callers
 * read values as AppMetricConst.NAME.
 */
object AppMetricConst {
    // PowerBank Scan
    const val PROMOCODE_IS_ACTIVE = "promocode_is_active"
    const val CASHBACK_IS_USED = "cashback_is_used"
    /**
     * The three POWERBANK_FROM_ values are distinct strings, and "QR_app" and "QR_device" keep
     * their capitals, so a case-sensitive comparison with lowercase text does not match them.
     */
    const val POWERBANK_FROM_CODE = "code"
    const val POWERBANK_FROM_SCAN = "QR_app"
    const val POWERBANK_FROM_APPLINK = "QR_device"
    const val PROVIDER = "provider"
    /**
     * The PROVIDER_ values contain spaces and capitals and reach the output exactly as written.
     */
    const val PROVIDER_MTS_ID_OTP = "MTS ID SMS OTP"
    const val PROVIDER_MTS_SEAMLESS = "MTS ID Seamless"
    const val PROVIDER_SMS = "SMS-Provider"
    const val PROVIDER_LIBVERIFY = "Libverify"
    const val PROVIDER_MOS_ID = "MOS ID"
    const val ERROR_CODE = "error_code"
    const val POWERBANK_FILTERS_ALL = "all"
    const val POWERBANK_FILTERS_POWERSTATIONS = "powerstations"
    const val POWERBANK_FILTERS_TRANSPORT = "transport"
    /**
     * The text here differs from the constant name. Renaming the constant leaves every event
     * unchanged, but editing the string changes the emitted key.
     */
    const val POWERBANK_STATION_NUMBER = "gartetro_number"
    const val POWERBANK_ERROR_NOT_AVAILABLE = "no_powerbank"
    const val POWERBANK_ERROR_BALANCE = "no_balance"
    const val POWERBANK_ERROR_MULTI = "multi"
    const val FILTERS = "filters"

    // MTS ID status
    const val TYPE = "type"
    /**
     * TYPE and VALUE are bare generic words, so any other code that emits "type" or "value"
     * produces the same key.
     */
    const val VALUE = "value"

    // Light app keys
    const val MODEL = "model"
    const val TEXT = "text"
    const val TEXT_RECOMMENDED = "text_recommend"
    const val SCAN_QR_LINK = "qr_link"
    const val SCAN_ERROR_TRANSPORT_NUMBER = "error_transport_number"

    // Start_ride_sheet
    const val APS_NAME = "aps_name"
    const val APS_BINDING_ERROR = "aps_text_error"
    const val CARD_BINDING_ERROR = "verify_card_text_error"
    const val CRYPTOGRAM_ERROR = "cryptogram_error"
    const val CARD_IS_LINKED = "card_is_linked"

    // Subscriptions
    const val BOOKING_ERROR_CODE = "booking_error_code"
    const val BOOKING_ERROR_TEXT = "booking_error_text"
    const val RIDE_FINISH_ERROR_TEXT = "ride_finish_error_text"
    const val SCAN_ERROR_TEXT = "scan_error_text"
    const val RIDE_IS_FREE = "ride_is_free"
    const val IS_RENEWAL = "is_renewal"
    const val SUBS_PERIOD = "subs_period"
    const val SUBS_PRICE_IS_1_RUB = "subs_price_is_1_rub"
    const val LABEL_FOR_ACTIVE_SUBS = "label_for_active_subs"
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_DEEPLINK = "deeplink"
    /**
     * "menu" is also the text of CARD_SELECT_SHEET_FROM_MENU, so the two cannot be told apart by
     * value.
     */
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_MENU = "menu"
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_LABEL_ON_MAP = "label_on_map"
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_MINUTES = "minutes"
    /**
     * "fake_pwb" and the "fake" of the next constant are different strings, so a check for "fake"
     * does not match this one.
     */
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_PB = "fake_pwb"
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_FAKE = "fake"
    const val SUBSCRIPTION_LANDING_ENTRYPOINT_BANNER = "banner"
    const val SUBS_ACTIVATED = "subs_activated"
    const val BOOKING_WITH_ACTIVE_DAILY = "booking_with_active_daily"
    const val BOOKING_WITH_ACTIVE_SUBS = "booking_with_active_subs"
    const val TRANSPORT_VIEW_ACTIVE_DAILY = "ts_card_with_active_daily"
    const val TRANSPORT_VIEW_ACTIVE_SUBS = "ts_card_with_active_subs"
    const val INSURANCE_INCLUDED = "insuranceIncluded"
    /**
     * This has the same text as INSURANCE_INCLUDED, so both names emit the identical
     * "insuranceIncluded" key.
     */
    const val INSURANCE = "insuranceIncluded"

    // TransportView
    const val TRANSPORT_VIEW_NUMBER = "transport_number"
    const val TRANSPORT_VIEW_TYPE = "transport_type"
    const val TRANSPORT_VIEW_MODEL = "transport_model"
    const val TRANSPORT_VIEW_CURRENCY = "currency"
    const val TRANSPORT_VIEW_PRICE_PER_1_MIN = "price_per_1_min_of_ride"
    const val TRANSPORT_VIEW_PRICE_FIXED = "price_per_fixed"
    const val TRANSPORT_VIEW_CHARGE = "transport_charge"
    const val TRANSPORT_VIEW_PARKING = "parking"
    const val TRANSPORT_VIEW_BACKGROUND_SCREEN = "background_screen"
    const val TRANSPORT_VIEW_NFC = "nfc"
    const val TRANSPORT_VIEW_NEAREST = "nearest"
    const val TRANSPORT_VIEW_MANUAL_CODE = "manual_code"
    const val TRANSPORT_VIEW_SCAN = "scan"
    /**
     * "map" is also the text of CARD_SELECT_SHEET_FROM_MAP.
     */
    const val TRANSPORT_VIEW_MAP = "map"
    const val TRANSPORT_VIEW_GEO_ALERT = "geo_alert"
    const val TRANSPORT_VIEW_NEARBY_SHEET = "nearby_sheet"
    const val ENTERING_CARD_ERROR_FIELD = "entering_card_error_field"
    /**
     * The bare "date" value carries no card prefix, unlike the "card_number" value beside it.
     */
    const val DATE_ENTERING_CARD_ERROR_FIELD = "date"
    const val NUMBER_ENTERING_CARD_ERROR_FIELD = "card_number"

    // Tariff
    const val ACTIVE_RIDE_NUMBER = "active_ride_number"
    const val TARIFF_NAME = "tariff_name"
    const val TARIFF_PRICE = "tariff_price"
    const val TARIFF_TAP_INDEX = "tariff_tap_index"
    const val TARIFF_TAP_NAME = "tariff_tap_name"

    /**
     * The five TARIFF_BUTTON_ values are all distinct, so each tariff button maps to exactly one
     * string.
     */
    const val TARIFF_BUTTON_PERMINUTE = "per_minute"
    const val TARIFF_BUTTON_FOR_HOUR = "for_hour"
    const val TARIFF_BUTTON_DAILY = "daily"
    const val TARIFF_BUTTON_BOOKING = "booking"
    const val TARIFF_BUTTON_FIX_PRICE = "fix_price"

    const val DELETED_PAYMENT_TYPE = "deleted_payment_type"

    // Packages
    const val PACKAGES_SOURCE = "source_for_minute_packs_screen"
    const val PACKAGES_FROM_TARIFF = "tariff"
    const val PACKAGES_NUMBER = "number_of_minutes"

    // Buy and payment_methods
    const val PAYMENT_METHOD_TYPE = "payment_type"
    const val CARD_PAYMENT_METHOD_TYPE = "card"
    const val TINKOFF_PAYMENT_METHOD_TYPE = "tinkoffpay"
    /**
     * "mts_pay" is also the text of MTS_PAY_CLICK, so both names yield one string.
     */
    const val MTS_PAY_PAYMENT_METHOD_TYPE = "mts_pay"
    const val SBERPAY_PAYMENT_METHOD_TYPE = "sberpay"

    // Buy and payment_methods constants
    const val ELRINIA_METHOD_SCREEN_TYPE = "screen_type"
    /**
     * Values of ELRINIA_METHOD_SCREEN_TYPE.
     */
    const val PACKAGES_TRANSPORT_CARD = "transport_card"
    /**
     * "transport_card" is also the text of CARD_SELECT_SHEET_FROM_TRANSPORT_CARD, so these two
     * share one value.
     */
    const val PACKAGES_RIDE_CARD = "ride_card"
    const val PACKAGES_RIDE_COST_SCREEN = "ride_cost_screen"

    // Cards
    const val CARD_SELECT_SHEET_FROM = "place_in_app"
    const val CARD_SELECT_SHEET_FROM_PREMIUM_BUY_CONFIRM_SHEET = "premium_buy_confirm_sheet"
    const val CARD_SELECT_SHEET_FROM_PREMIUM_PERIOD_SHEET = "premium_period_sheet"
    const val CARD_SELECT_SHEET_FROM_PLUS_PERIOD_SHEET = "plus_period_sheet"
    const val CARD_SELECT_SHEET_FROM_PLUS_BUY_CONFIRM_SHEET = "plus_buy_confirm_sheet"
    const val CARD_SELECT_SHEET_FROM_TARIFF_PACKAGE_SHEET = "tariff_package_sheet"
    const val CARD_SELECT_SHEET_FROM_GARTETRO_SHEET = "gartetro_sheet"
    const val CARD_SELECT_SHEET_FROM_TRANSPORT_CARD = "transport_card"
    const val CARD_SELECT_SHEET_FROM_POWER_BANKS = "powerbanks"
    const val CARD_SELECT_SHEET_FROM_START_RIDE = "start_ride"
    const val CARD_SELECT_SHEET_FROM_WALLET = "wallet"
    const val CARD_SELECT_SHEET_FROM_SUBSCRIPTION_MANAGEMENT = "subscription_management"
    const val CARD_SELECT_SHEET_FROM_MAP = "map"
    const val CARD_SELECT_SHEET_FROM_DEBT_SHEET = "debt_sheet"
    const val CARD_SELECT_SHEET_FROM_MENU = "menu"

    const val FROM = "from"

    // Offer
    const val OFFER_ERID = "offer_erid"

    // Payment method types
    const val MTS_PAY_CLICK = "mts_pay"
    /**
     * Paired with MTS_PAY_CLICK above, this gives two distinct click values.
     */
    const val BANK_CARD_CLICK = "bank_card"

    // Rent report
    const val CONDITION_SCORE_BAD = "bad"
    const val CONDITION_SCORE_GREAT = "great"
    const val CONDITION_SCORE_NORMAL = "normal"
    const val RENT_TS_NUMBER = "rent_ts_number"
    const val TS_CONDITION_SCORE = "ts_condition_score"

//    Pause
    const val TIME_PAUSE_ACTIVATION = "time_pause_activation"
    /**
     * This sits beside TIME_PAUSE_ACTIVATION as a separate key, and the two strings do not
     * overlap.
     */
    const val RESTART_TIME_AFTER_PAUSE = "restart_time_after_pause"

    const val INSURANCE_PRICE = "insurance_price"

    const val BINDING_TOAST_TYPE = "toast"
    const val BINDING_FULLSCREEN_TYPE = "fullscreen"
    /**
     * "bottomsheet" has no underscore, unlike most multi-word values here, so a comparison with
     * "bottom_sheet" fails.
     */
    const val BINDING_BOTTOM_SHEET_TYPE = "bottomsheet"

    const val TIME_FROM_RIDE_START = "time_from_ride_start"

    //Result
    const val RESULT_SUCCESS = "success"
    const val RESULT_ERROR = "error"
    const val RESULT_CANCEL = "cancel"

    // ACQUIRES
    const val ACQUIRE = "acquire"
    const val ACQUIRE_WELDAZA = "weldaza"
    const val ACQUIRE_PRIROTEC = "prirotec"
    const val ACQUIRE_BEPAID = "bepaid"
    const val ACQUIRE_QUASAVIA = "quasavia"
    const val ACQUIRE_WEB_VIEW = "webview"
    /**
     * Differs from MTS_PAY_PAYMENT_METHOD_TYPE by the underscore; "obvovik" and "mts_pay" are
     * separate values and must not be swapped.
     */
    const val ACQUIRE_MTS_PAY = "obvovik"
    const val ACQUIRE_MERCADO_PAGO = "mercadopago"

    // Subscription landing source
    const val SOURCE_FOR_PROMO_SUBS = "source_for_promo_subs"
}
