/*
 * Lists the 44 keys that IconBitmapCache accepts, and each constant selects exactly one drawable
 * in that cache's create method. The constants carry no data of their own, so their names and
 * ordinals are all they provide.
 */
package app.map.icons

/**
 * Enumeration file for the various map symbology types tracked visually.
 */
enum class IconId {
    DOT_ICON_ID,
    DISABLED_DOT_ICON_ID,
    /**
     * The double underscore is part of the name, and IconBitmapCache refers to this exact
     * spelling.
     */
    RESTRICTED__ICON_ID,
    RIDE_NOT_ALLOWED_ICON_ID,
    CITY_ICON_ID,
    BIKE_SMALL_ICON_ID,
    BIKE_LARGE_ICON_ID,
    SELECTED_BIKE_MARKER_ID,
    SCOOTER_SMALL_ICON_ID,
    FULL_CHARGE_SCOOTER_ICON_ID,
    HIGH_CHARGE_SCOOTER_ICON_ID,
    MEDIUM_CHARGE_SCOOTER_ICON_ID,
    LOW_CHARGE_SCOOTER_ICON_ID,
    FULL_CHARGE_SCOOTER_SELECTED_ICON_ID,
    HIGH_CHARGE_SCOOTER_SELECTED_ICON_ID,
    MEDIUM_CHARGE_SCOOTER_SELECTED_ICON_ID,
    LOW_CHARGE_SCOOTER_SELECTED_ICON_ID,
    FULL_CHARGE_EBIKE_ICON_ID,
    HIGH_CHARGE_EBIKE_ICON_ID,
    MEDIUM_CHARGE_EBIKE_ICON_ID,
    LOW_CHARGE_EBIKE_ICON_ID,
    FULL_CHARGE_EBIKE_SELECTED_ICON_ID,
    HIGH_CHARGE_EBIKE_SELECTED_ICON_ID,
    MEDIUM_CHARGE_EBIKE_SELECTED_ICON_ID,
    LOW_CHARGE_EBIKE_SELECTED_ICON_ID,
    GARTETRO_DOT_ICON_ID,
    GARTETRO_SMALL_AVAILABLE_ICON_ID,
    GARTETRO_SMALL_AVAILABLE_OFFER_ICON_ID,
    GARTETRO_SMALL_DISABLED_ICON_ID,
    GARTETRO_SMALL_DISABLED_OFFER_ICON_ID,
    GARTETRO_LARGE_AVAILABLE_ICON_ID,
    GARTETRO_LARGE_RESTRICTED_ICON_ID,
    GARTETRO_LARGE_DISABLED_ICON_ID,
    GARTETRO_LARGE_AVAILABLE_OFFER_ICON_ID,
    GARTETRO_LARGE_RESTRICTED_OFFER_ICON_ID,
    GARTETRO_LARGE_DISABLED_OFFER_ICON_ID,
    GARTETRO_SELECTED_AVAILABLE_ICON_ID,
    GARTETRO_SELECTED_RESTRICTED_ICON_ID,
    GARTETRO_SELECTED_DISABLED_ICON_ID,
    GARTETRO_SELECTED_AVAILABLE_OFFER_ICON_ID,
    GARTETRO_SELECTED_RESTRICTED_OFFER_ICON_ID,
    GARTETRO_SELECTED_DISABLED_OFFER_ICON_ID,
    /**
     * Ordinal 42, counting from 0 at DOT_ICON_ID. It follows the GARTETRO group here while the
     * cache lists it earlier; this only matters to code that relies on ordinal order.
     */
    PB_PROMO_ICON_ID,
    PARKING_EMPTY_SELECTED_ICON_ID
}
