/*
 * String keys for event dimensions, held as constants so callers name each dimension in one place.
 * keysInLowercase lists the lowercased forms of 50 of these keys; dimension46, CD1 to CD10,
 * dimension48, dimension51 and the vault keys are left out of it.
 */
package ru.telvolin.analytics.sdk.publicapi

object MtsDimensions {
    /**
     * Values keep their mixed case, e.g. "mclientID"; only their lowercased forms go into
     * keysInLowercase.
     */
    const val MCLIENT_ID = "mclientID"
    const val GR_ID = "GRID"
    const val GR_CLIENT_ID = "GRClientID"
    const val DIMENSION_46 = "dimension46"
    const val TOUCH_POINT = "TouchPoint"
    const val INTERACTION_TYPE = "InteractionType"
    const val SCREEN_NAME = "ScreenName"
    const val EVENT_NAME = "EventName"
    const val EVENT_CATEGORY = "EventCategory"
    const val EVENT_ACTION = "EventAction"
    const val EVENT_LABEL = "EventLabel"
    const val EVENT_CONTENT = "EventContent"
    const val EVENT_CONTEXT = "EventContext"
    const val TIME_STAMP = "TimeStamp"
    const val A_ID = "AdvertID"
    const val D_ID = "DeviceID"
    /**
     * Stays distinct from MCLIENT_ID and D_ID after lowercasing: "clientid", "mclientid",
     * "deviceid".
     */
    const val CLIENT_ID = "ClientID"
    const val SESSION_ID = "SessionID"
    const val USER_ID = "UserID"
    const val USER_AUTH = "UserAuth"
    const val MTS_ID_AUTH_STATE = "MtsIDAuthState"
    /**
     * CD1 sits here apart from CD2 to CD10 below; none of the CD keys appear in keysInLowercase.
     */
    const val CD1 = "CD1"
    const val AB_NAME = "abName"
    const val AB_VARIANT = "abVariant"
    const val PROJECT_NAME = "ProjectName"
    const val FILTER_NAME = "FilterName"
    const val PRODUCT_CAT = "ProductCategory"
    const val PRODUCT_NAME = "ProductName"
    const val PRODUCT_ID = "ProductId"
    const val FUNNEL_NAME = "funnelName"
    const val FUNNEL_STEP = "funnelStep"
    const val FORM_ID = "FormID"
    const val FORM_ORDER_ID = "FormOrderId"
    const val EVENT_VALUE = "EventValue"
    const val EVENT_POSITION = "EventPosition"
    const val BANNER_NAME = "BannerName"
    const val BANNER_ID = "BannerId"
    const val M_ACCOUNT_TYPE = "MultiAccountType"
    const val ACCOUNT_TYPE = "AccountType"
    const val CURRENT_TARIFF = "CurrentTariff"
    const val PROFILE_TYPE = "ProfileType"
    const val REGION = "Region"
    const val EVENT_PRODUCT_PROMO_LABEL = "EventProductPromoLabel"
    /**
     * Name and value differ: the value is "EventProductAvailability", and that is what gets
     * lowercased below.
     */
    const val EVENT_PRODUCT_AVAILABLE = "EventProductAvailability"
    const val EVENT_PRODUCT_DELIVERY_TERMS = "EventProductDeliveryTerms"
    const val PAYMENT_TYPE = "PaymentType"
    const val DELIVERY_TYPE = "DeliveryType"
    const val APPS_FLYER_ID = "AppsFlyerID"
    const val APP_THEME = "AppTheme"
    const val CD2 = "CD2"
    const val CD3 = "CD3"
    const val CD4 = "CD4"
    const val CD5 = "CD5"
    const val CD6 = "CD6"
    const val CD7 = "CD7"
    const val CD8 = "CD8"
    const val CD9 = "CD9"
    const val CD10 = "CD10"
    /**
     * This vault and dimension block, like DIMENSION_46, is absent from keysInLowercase.
     */
    const val VAULT_13 = "vault13"
    const val DIMENSION_48 = "dimension48"
    const val VAULT_111 = "vault111"
    const val DIMENSION_51 = "dimension51"
    const val VAULT_101 = "vault101"
    const val BUTTON_LOCATION = "ButtonLocation"
    const val HIT_ID = "HitID"
    const val ECO = "Eco"

    /**
     * Built with String.lowercase(), which ignores the device locale, so "ClientID" always becomes
     * "clientid", even under a Turkish locale. The order differs from the constant order and
     * starts with TIME_STAMP; a new constant appears here only if it is listed by hand.
     */
    val keysInLowercase: List<String> = listOf(
        TIME_STAMP.lowercase(),
        MCLIENT_ID.lowercase(),
        CLIENT_ID.lowercase(),
        SCREEN_NAME.lowercase(),
        EVENT_NAME.lowercase(),
        EVENT_CATEGORY.lowercase(),
        EVENT_LABEL.lowercase(),
        EVENT_CONTENT.lowercase(),
        EVENT_CONTEXT.lowercase(),
        EVENT_VALUE.lowercase(),
        INTERACTION_TYPE.lowercase(),
        EVENT_ACTION.lowercase(),
        TOUCH_POINT.lowercase(),
        BUTTON_LOCATION.lowercase(),
        APPS_FLYER_ID.lowercase(),
        USER_ID.lowercase(),
        MTS_ID_AUTH_STATE.lowercase(),
        GR_CLIENT_ID.lowercase(),
        GR_ID.lowercase(),
        A_ID.lowercase(),
        D_ID.lowercase(),
        SESSION_ID.lowercase(),
        HIT_ID.lowercase(),
        USER_AUTH.lowercase(),
        PROJECT_NAME.lowercase(),
        FILTER_NAME.lowercase(),
        PRODUCT_CAT.lowercase(),
        PRODUCT_NAME.lowercase(),
        PRODUCT_ID.lowercase(),
        FUNNEL_NAME.lowercase(),
        FUNNEL_STEP.lowercase(),
        FORM_ID.lowercase(),
        FORM_ORDER_ID.lowercase(),
        EVENT_POSITION.lowercase(),
        BANNER_NAME.lowercase(),
        BANNER_ID.lowercase(),
        M_ACCOUNT_TYPE.lowercase(),
        ACCOUNT_TYPE.lowercase(),
        CURRENT_TARIFF.lowercase(),
        PROFILE_TYPE.lowercase(),
        REGION.lowercase(),
        AB_NAME.lowercase(),
        AB_VARIANT.lowercase(),
        EVENT_PRODUCT_PROMO_LABEL.lowercase(),
        EVENT_PRODUCT_AVAILABLE.lowercase(),
        EVENT_PRODUCT_DELIVERY_TERMS.lowercase(),
        PAYMENT_TYPE.lowercase(),
        DELIVERY_TYPE.lowercase(),
        APP_THEME.lowercase(),
        ECO.lowercase(),
    )
}
