/*
 * Holds deprecated string constants for Greylog event logs. Names ending in LOG_TYPE are log
 * types, and the rest are actions or values. These match the logType and action parameters of
 * GreylogEventSender. Some values repeat across groups. "error" appears three times and
 * "success_purchase" twice, so an entry is told apart only by pairing its action with its log
 * type.
 */
package ru.altavan.core_logger.api

@Deprecated("Don't use common constants in :core_logger instead")
object GreylogConst {
    /**
     * Log type for the DAILY_PASS_* actions that follow.
     */
    const val DAILY_PASS_LOG_TYPE = "daily_pass"

    const val DAILY_PASS_OPEN_CITY_SELECTOR = "open_city_selector"
    const val DAILY_PASS_TAP_CITY_SELECTOR = "tap_city_selector"

    const val DAILY_PASS_OPEN_SUBSCRIPTIONS_SHOP = "open_subscriptions_shop"
    const val DAILY_PASS_TAP_ON_TARIFF = "tap_on_tariff"
    const val DAILY_PASS_OPEN_INFO = "open_info"
    const val DAILY_PASS_EMPTY_BUING_MODEL = "empty_buing_model"
    const val DAILY_PASS_ERROR = "error"
    const val DAILY_PASS_SUCCESS_PURCHASE = "success_purchase"

    const val PROMO_CODE_LOG_TYPE = "promo_code"
    const val PROMO_CODE_SHOW_ENTRY_VIEW = "show_entry_view"
    const val PROMO_CODE_TAP_SEND_CODE = "tap_send_code"

    const val ORDER_LOG_TYPE = "order"

    /**
     * Log type for the OPEN_SCREEN_* constants below, which name screens.
     */
    const val OPEN_SCREEN_LOG_TYPE = "flow"

    const val OPEN_SCREEN_TEXT_INPUT = "text_input"
    const val OPEN_SCREEN_DEBT = "debt"
    const val OPEN_SCREEN_PROFILE = "profile"
    const val OPEN_SCREEN_PROFILE_DELETE = "profile_delete"
    const val OPEN_SCREEN_BALANCE = "balance"
    const val OPEN_SCREEN_LEGAL = "legal"

    /**
     * Actions for ORDER_LOG_TYPE, declared apart from it.
     */
    const val ORDER_HISTORY = "history"
    const val ORDER_RESUME_ORDER = "resume_order"
    const val ORDER_ERROR_RESUME_ORDER = "error_resume_order"
    const val ORDER_ERROR_ORDER_PAUSE = "error_order_pause"
    const val ORDER_MAKE_ORDER_PAUSE = "make_order_pause"
    const val ORDER_MAKE_BOOKING = "make_booking"
    const val ORDER_ERROR_MAKE_BOOKING = "error_make_booking"
    const val ORDER_MAP_TO_BIKE = "map_to_bike"

    const val AMPLITUDE_LOG_TYPE = "amplitude"

    /**
     * Unlike the snake_case actions, LOGIN_FAIL has a space and capitals, and AUTH_ERROR_TYPE ends
     * in a colon and a space. The AUTH_TYPE_* values hold key:value text.
     */
    const val LOGIN_FAIL = "Login Fail"
    const val AUTH_ERROR_TYPE = "errorType: "
    const val AUTH_TYPE_BASIC = "authType:basic"
    const val AUTH_TYPE_LIBVERIFY = "authType:libverify"
    const val AUTH_SUCCESS_ACTION = "success"

    const val BRAND_URENT = "urent"
    const val BRAND_JET = "jet"

    /**
     * This has the same "error" value as DAILY_PASS_ERROR and SUBSCRIPTION_ERROR, and is told
     * apart by the socket_parsing action.
     */
    const val SOCKET_MODEL_PARSE_ERROR_EVENT_TYPE = "error"
    const val SOCKET_MODEL_PARSE_ERROR_ACTION = "socket_parsing"

    const val SOCKET_PARSING_DATA_ERROR_VALUE = "error parsing data"

    const val PRIROTEC_WEBVIEW_LOG_TYPE = "prirotec_webview"

    const val BUY_BONUS_SHOW_LIST = "show_list"
    const val BUY_BONUS_LOG_TYPE = "buy_bonus"
    const val SUBSCRIPTION_LOG_TYPE = "subscription"
    const val SUBSCRIPTION_CAROUSEL_LOG_TYPE = "subscriptions_carousel"

    const val SUBSCRIPTION_BUY_SHEET_LOG_TYPE = "subscription_buy_sheet"

    const val SUBSCRIPTION_CHOSEN = "subscription_chosen"
    const val SUBSCRIPTION_ERROR = "error"
    const val SUBSCRIPTION_PERIOD_CHOSEN = "period_chosen"
    const val SUBSCRIPTION_CHOOSE_PERIOD_CLICKED = "choose_period_clicked"
    const val SUBSCRIPTION_BUY_CLICKED = "buy_clicked"
    const val SUBSCRIPTION_CARDS_CLICKED = "cards_clicked"
    const val SUBSCRIPTION_FLAGR_TURNED_OFF = "flagr_turned_off"

    const val SUBSCRIPTION_MANAGEMENT_LOG_TYPE = "subscription_management"
    const val SUBSCRIPTION_MANAGEMENT_CLICKED = "management_clicked"

    /**
     * Same value as DAILY_PASS_SUCCESS_PURCHASE, so only the log type tells them apart.
     */
    const val SUBSCRIPTION_SUCCESS_PURCHASE = "success_purchase"

    const val SUBSCRIPTION_TAP_ON_MAP_PROMO = "tap_on_map_promo"

    const val SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_CLICK = "toggle_auto_renewal_click"
    const val SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE = "toggle_auto_renewal_state"

    const val SUBSCRIPTION_PURCHASE_SCREEN_LOG_TYPE = "subscription_purchase_screen"
}
