/*
 * Defines the fixed set of analytics event keys, each constant pairing a Kotlin name with the
 * string kept in eventName. The string identifies an event outside the code, while the constant
 * name identifies it only inside the code. The two often differ, so searches and renames must go
 * by eventName rather than name. Each numbered Russian comment matches its constant's position
 * counted from 1, which is ordinal plus one. Constants are grouped by app area: QR scanning,
 * powerbank rental, login, booking, card binding, subscriptions and rides.
 */
package ru.altavan.core_app_metric.api.entity

/**
 * eventName is the only per-constant value, and no two constants here share one, so searching
 * entries by eventName gives at most one match. Declaration order fixes ordinal and the order of
 * entries, so inserting a constant mid-list shifts every later ordinal and throws the numbered
 * comments out of step.
 */
enum class AppMetricEvent(val eventName: String) {
    //1. Старт приложения
    START_APP("start_app"),

    TRANSPORT_CARD_VIEW("transport_card_view"),

    TRANSPORT_CARD_CHARGE_LONGTAP("transport_card_charge_longtap"),

    SHOWN_SCREEN_PARKING_CARD("shown_screen_parking_card"),

    SHOWN_SCREEN_TARIFF_CARD_V2("shown_screen_tariff_card_v2"),

    SHOWN_SCREEN_ACTIVATION_V2("shown_screen_activation_v2"),

    SHOWN_SCREEN_ACTIVE_RIDE_CARD("shown_screen_active_ride_card"),

    SHOWN_SCREEN_ADDITIONAL_INSURANCE_SALES("shown_screen_additional_insurance_sales"),

    SHOWN_SCREEN_COMPLETE_RIDE("shown_screen_complete_ride"),

    SHOWN_SCREEN_COMPLETE_RIDE_PHOTO("shown_screen_complete_ride_photo"),

    TAP_BUTTON_ADDITIONAL_INSURANCE_SALES_SUBMITTED("tap_button_additional_insurance_sales_submitted"),

    TAP_BUTTON_ADDITIONAL_INSURANCE_SALES_DISCARDED("tap_button_additional_insurance_sales_discarded"),

    //13. Экран меню
    SHOWN_SCREEN_MENU("shown_screen_menu"),

    //14. Показ экрана аккаунта
    SHOWN_SCREEN_PROFILE("shown_screen_profile"),

    SHOWN_SCREEN_RIDE_HISTORY_LIST("shown_screen_ride_history_list"),

    //16. Экран активации промокода
    SHOWN_SCREEN_CUSTOM_PROMOCODE_ACTIVATOR("shown_screen_custom_promocode_activator"),

    //17. Кнопка активировать промо
    TAP_BUTTON_ACTIVATE_PROMO("tap_button_activate_promo"),

    ENDLESS_LOADING_MAP("endless_loading_map"),

    SHOWN_SCREEN_SEASON_RESULTS("shown_screen_season_results"),

    TAP_BUTTON_SEASON_RESULTS("tap_button_season_results"),

    TAP_BUTTON_SEASON_RESULTS_CLOSE("tap_button_season_results_close"),

    SHOWN_BANNER_PLUS_PROMO("shown_banner_plus_promo"),

    SHOWN_BUTTON_PLUS_FAKE("shown_button_plus_fake"),

    SUBS_PROMO_SCREEN_VIEW("subs_promo_screen_view"),

    SUBS_PURCHASED_SUCCESS("subs_purchased_success"),

    TAP_BUTTON_TARIFF("tap_button_tariff"),

    SHOWN_SCREEN_SELECT_PAYMENT_METHOD("shown_screen_select_payment_method"),

    SHOWN_SCREEN_MAP_ADDITION_PAYMENT_METHOD("shown_screen_map_addition_payment_method"),

    //29. Результат добавления метода оплаты
    RESULT_ADD_PAYMENT_METHOD("result_add_payment_method"),

    TAP_ADD_PAYMENT_METHOD("tap_add_payment_method"),

    MTS_PAY_TAP_WIDGET("mts_pay_tap_widget"),

    /**
     * The QR_SCAN strings have no qr prefix, e.g. QR_SCAN_STARTED carries "scan_started", so
     * matching on the constant name will not find the string.
     */
    QR_SCAN_STARTED("scan_started"),

    QR_SCAN_ERROR("scan_error"),

    QR_SCAN_MANUAL_INPUT_TAP("scan_manual_input_tap"),

    QR_SCAN_MANUAL_INPUT_ENTERED("scan_manual_input_entered"),

    QR_SCAN_MANUAL_ERROR("scan_manual_error"),

    //37 онбординг
    POWERBANK_ONBOARDING("powerbank_onboarding"),

    POWERBANK_CARD("powerbank_card"),

    //39. Тариф
    POWERBANK_TARRIF("powerbank_tarrif"),

    POWERBANK_ERRORS("powerbank_errors"),

    POWERBANK_ACTIVATION_SUCCESS("powerbank_activation_success"),

    POWERBANK_ACTIVATION_FAILED("powerbank_activation_failed"),

    POWERBANK_RENT_LABEL("powerbank_rent_label"),

    POWERBANK_RENT_CARD("powerbank_rent_card"),

    POWERBANK_RENT_RETURN_CARD("powerbank_rent_return_card"),

    POWERBANK_RENT_FINISHED("powerbank_rent_finished"),

    POWERBANK_HISTORY_CARD("powerbank_history_card"),

    //48. Показ баннера
    POWERBANK_BANNER_SHOWN("powerbank_low_battery_shown"),

    /**
     * POWERBANK_BANNER_SHOWN above and the two constants from here carry powerbank_low_battery
     * strings, with no banner in them.
     */
    POWERBANK_BANNER_OPENED("powerbank_low_battery_opened"),

    POWERBANK_BANNER_ACTIVATED("powerbank_low_battery_activated"),

    /**
     * The PROMO_MARKER and PROMO_NEAREST constants carry strings built on powerbank_fake; the
     * marker wording exists only in the Kotlin names.
     */
    POWERBANK_PROMO_MARKER_SHOWN("powerbank_fake"),

    POWERBANK_PROMO_MARKER_CLICK("powerbank_fake_opened"),

    POWERBANK_PROMO_NEAREST("powerbank_fake_nearest"),

    POWERBANK_TARIFF_HELP("powerbank_tariff_help"),

    /**
     * From here to POWERBANK_ROUTE_TAP the strings use the pwb prefix instead of powerbank.
     * POWERBANK_OFFER_ON_CARD below starts with offer and says powerstation, so a filter on the
     * powerbank prefix misses all five.
     */
    POWERBANK_TARIFF_RENT_BUTTON("pwb_rent_button_tariff_page"),

    POWERBANK_OFFER_TAP("pwb_offer_card_tap"),

    POWERBANK_OFFER_CARD("pwb_offer_card_view"),

    POWERBANK_ROUTE_TAP("pwb_route_card_tap"),

    POWERBANK_OFFER_ON_CARD("offer_on_powerstation_card"),

    WELCOME_START_SCREEN("welcome_start_screen"),

    WELCOME_GO_CLICKED("welcome_go_clicked"),

    LOGIN_SCREEN_VIEW("login_screen_view"),

    LOGIN_MTS_SEAMLESS_VIEW("login_mts_seamless_view"),

    LOGIN_ENTER_CODE_VIEW("login_enter_code_view"),

    LOGIN_AUTHENTICATION_SUCCESS("login_authentication_success"),

    //66. Ошибка авторизации
    LOGIN_AUTHENTICATION_ERROR("login_authentication_error"),

    //67. нажатие верно
    LOGIN_RIGHT_CLICKED_TRUE("login_right_clicked_true"),

    //68. нажатие изменить
    LOGIN_RIGHT_CLICKED_CHANGE("login_right_clicked_change"),

    //69. получить код
    LOGIN_GET_CODE("login_get_code"),

    LOGIN_OTP_ENTERED("login_otp_entered"),

    LOGIN_OTP_SENT("login_otp_sent"),

    //72. повторный код
    LOGIN_OTP_REPEAT("login_otp_repeat"),

    MAP_SCREEN_VIEW("map_screen_view"),

//74. Клик по qr сканеру
    MAP_QR_SCAN_TAP("map_scan_tap"),

    /**
     * The string reorders the name into map_transport_tap_from_parking, just as MAP_QR_SCAN_TAP
     * above sends map_scan_tap with no qr in it.
     */
    MAP_TRANSPORT_ON_PARKING_TAP("map_transport_tap_from_parking"),

//76. нажатие на транспорт
    MAP_TRANSPORT_TAP("map_transport_tap"),

    PARKING_ROUTE_CARD_TAP("parking_route_card_tap"),

    //78. забронировать
    BOOKING_TAP("booking_tap"),


    BOOKING_SUCCESS("booking_success"),

    BOOKING_ERROR("booking_error"),


    BOOKING_TRANSPORT_CARD_VIEW("booking_transport_card_view"),

//82. кнопка отменить бронирование
    BOOKING_CANCEL_TAP("booking_cancel_tap"),

//83. успешная отмена бронирования
    BOOKING_CANCELLED("booking_cancelled"),

//84. выбор тарифа
    BOOKING_TARIFF_TAP("booking_tariff_tap"),

    BOOKING_FAKE_TARIFF_DAILY_TAP("booking_fake_tariff_daily_tap"),

//86. показ экрана выбора тарифа
    BOOKING_TARIFF_CARD_VIEW("booking_tariff_card_view"),

//87. выбор тарифа
    BOOKING_TARIFF_SELECTED("booking_tariff_selected"),

    /**
     * From here through ENTERING_CARD_ERROR every string starts with binding, e.g.
     * ADD_CARD_SUCCESS carries binding_card_verify_success.
     */
    CARD_BINDING_SCREEN_VIEW("binding_card_screen_view"),

    PAYMENT_METHOD_SCREEN_VIEW("binding_method_screen_view"),

//90. выбор метода оплаты
    PAYMENT_METHOD_CLICKED("binding_method_clicked"),

    ADD_CARD_CLICKED("binding_button_add_card_clicked"),

    ADD_CARD_SUCCESS("binding_card_verify_success"),

    ADD_CARD_ERROR("binding_card_verify_error"),

    ADD_CARD_PROCESS("binding_card_processing"),

    ADD_APS_SUCCESS("binding_aps_verify_success"),

    ADD_APS_ERROR("binding_aps_verify_error"),

    ADD_APS_OK_CLICKED("binding_aps_processing_tap_ok"),

//98. клик изменить

    ADD_APS_CHANGE_CLICKED("binding_aps_processing_tap_change"),

    ADD_APS_PROCESS("binding_aps_processing"),

//100. удаление карты

    DELETE_CARD("binding_card_deleted"),

    ENTERING_CARD_ERROR("binding_entering_card_error"),


    MAP_SUBS_LABEL_TAP("map_subs_label_tap"),

    /**
     * Declared among the subscription constants, but its string starts with booking_fake_tariff,
     * like BOOKING_FAKE_TARIFF_DAILY_TAP in the booking group.
     */
    BOOKING_FAKE_TARIFF_SUBS_TAP("booking_fake_tariff_subs_tap"),

    TARIFF_SUBS_TAP("tariff_subs_tap"),

    SUBS_MANAGE_SCREEN_VIEW("subs_manage_screen_view"),

    SUBS_CANCEL_TAP("subs_cancel_tap"),

    SUBS_OFFER_FOR_1_R_SCREEN_VIEW("subs_offer_for_1_r_screen_view"),

    SUBS_OFFER_FOR_1_R_TAP_YES("subs_offer_for_1_r_tap_yes"),

    SUBS_OFFER_FOR_1_R_TAP_NO("subs_offer_for_1_r_tap_no"),

    SUBS_OFFER_FOR_1_R_SUCCESS("subs_offer_for_1_r_success"),

    SUBS_ADDITIONAL_OFFER_FOR_1_R_SCREEN_VIEW("subs_additional_offer_for_1_r_screen_view"),

    SUBS_ADDITIONAL_OFFER_FOR_1_R_TAP_YES("subs_additional_offer_for_1_r_tap_yes"),

    SUBS_ADDITIONAL_OFFER_FOR_1_R_TAP_NO("subs_additional_offer_for_1_r_tap_no"),

    SUBS_OFFER_CANCELLED("subs_offer_cancelled"),

    SUBS_RENEW_TAP("subs_renew_tap"),

    SUBS_PROMO_SCREEN_VIEW_TAP_BUY("subs_promo_screen_view_tap_buy"),

    SUBS_PERIOD_SELECTION_SCREEN_VIEW("subs_period_selection_screen_view"),

    SUBS_PERIOD_SELECTION_SCREEN_VIEW_TAP_BUY("subs_period_selection_screen_view_tap_buy"),

    /**
     * A separate event from SUBS_RENEW_TAP above, with a distinct string.
     */
    SUBS_RENEWAL("subs_renewal"),

    SUBS_BUY_ERROR("subs_buy_error"),

    RIDE_CARD_VIEW("ride_card_view"),

    RIDE_PAUSE_TAP("ride_pause_tap"),

    /**
     * The string is past tense, ride_pause_loaded, unlike the constant name.
     */
    RIDE_PAUSE_LOADING("ride_pause_loaded"),

    RIDE_PAUSE_ACTIVATED("ride_pause_activated"),

    RIDE_PAUSE_OFF_TAP("ride_pause_off_tap"),

    RIDE_RESTART_TS_AFTER_PAUSE("ride_restart_ts_after_pause"),

    RIDE_RENT_ANOTHER_TS_TAP("ride_rent_another_ts_tap"),

//128. Тап завершить поездку
    RIDE_FINISHED_TAP("ride_finished_tap"),

    /**
     * Both RIDE_ADD_PHOTO constants carry ride_add_foto strings, so a text search for photo finds
     * only the Kotlin names.
     */
    RIDE_ADD_PHOTO_SCREEN_VIEW("ride_add_foto_screen_view"),

    RIDE_ADD_PHOTO_TAP("ride_add_foto_tap"),

    RIDE_TRUST_TAP("ride_trust_tap"),

    RIDE_PARKING_RESTRICTION_VIEW("ride_parking_restriction_view"),

    RIDE_LIGHT_SIDE_TAP("ride_light_side_tap"),

    RIDE_NOW_FIND_TAP("ride_now_find_tap"),

    RIDE_FINISHED_INFO_VIEW("ride_finished_info_view"),

    RIDE_FINISHED_TAP_OK("ride_finished_tap_ok"),

    /**
     * Position check: this is the 137th constant, so the tags 138 and 139 on the next two
     * constants match their ordinals 137 and 138.
     */
    MINUTE_PACKS_SELECTION_SCREEN_VIEW("minute_packs_selection_screen_view"),

//138. тап покупка
    MINUTE_PACKS_SELECTION_TAP_BUY("minute_packs_selection_tap_buy"),

//139. куплено
    MINUTE_PACKS_PURCHASED_SUCCESS("minute_packs_purchased_success"),


    /**
     * This constant sends menu_promo_tap_esim, and the two USER_RATING constants below send
     * rating_menu_tap and rating_profile_tap, so none of the three strings repeats its constant
     * name.
     */
    PROMO_MTS_BANNER_TAP("menu_promo_tap_esim"),

    USER_RATING_BADGE_TAP("rating_menu_tap"),

    USER_RATING_PROFILE_CELL_TAP("rating_profile_tap"),

    PROMO_CYVIRIO_CLOSE_CLICK("promo_cyvirio_close_click"),

    PROMO_CYVIRIO_SCREEN_SHOW("promo_cyvirio_screen_show"),

    PROMO_CYVIRIO_CONNECT_CLICK("promo_cyvirio_connect_click"),

    /**
     * The last constant is 146th in order, with ordinal 145, and its string drops the USER prefix.
     * The trailing comma lets more constants follow without editing this line.
     */
    USER_TARIFF_TAP_SELECTION("tariff_tap_selection"),
}
