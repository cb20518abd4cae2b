/*
 * Turns map marker state, such as transport type and charge, station availability and offers, zone
 * speed limits, counts and rider activity, into map SDK Image objects. Fixed icons are looked up
 * from imageLoader by IconId. Icons that show a label or number are drawn by iconUtils, turned
 * into SDK images with sdkContext, and kept in one of seven LruCaches keyed by that label or
 * number, so each distinct value is drawn only once. Activity markers are rebuilt on every call,
 * and the caches fill lazily, so no call order is required.
 */
package app.map.icons

import android.content.Context
import android.util.LruCache
import ru.altavan.base_transport.api.entity.Charge
import marker.CityMarkerType
import app.map.icons.IconId
import app.resources.DrawableResources
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.imageFromBitmap
import ru.alneria.sdk.map.imageFromResource
import ru.altavan.base_transport.api.entity.FullCharge
import ru.altavan.base_transport.api.entity.HighCharge
import ru.altavan.base_transport.api.entity.LowCharge
import ru.altavan.base_transport.api.entity.MediumCharge
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker

class MapIconCache(
    private val context: Context,
    private val sdkContext: ru.alneria.sdk.Context,
    private val iconUtils: MapIconUtils
) {

    // Иконки карты, получаемые по их идентификаторам
    private val imageLoader = ImageCache(sdkContext)

    // Сохраняем созданные иконки в памяти, чтобы не создавать их повторно
    private val bubbleImageCache = LruCache<String, Image>(5 * 1024 * 1024)
    /**
     * Each speed-limit schedule type has its own cache, because the same limit value is drawn
     * differently per type. For example, 25 under DEFAULT and 25 under SPEED_LIMIT_ACTIVE are two
     * separate entries. Without a sizeOf override, LruCache counts entries, so each cache holds up
     * to 5,242,880 images before evicting the least recently used one.
     */
    private val defaultSpeedLimitCache = LruCache<Long, Image>(5 * 1024 * 1024)
    private val inactiveSpeedLimitCache = LruCache<Long, Image>(5 * 1024 * 1024)
    private val activeSpeedLimitCache = LruCache<Long, Image>(5 * 1024 * 1024)
    /**
     * These three caches are keyed by the displayed count, so each distinct number is rendered to
     * a bitmap only once.
     */
    private val activityCountCache = LruCache<Int, Image>(5 * 1024 * 1024)
    private val parkingCountCache = LruCache<Int, Image>(5 * 1024 * 1024)
    private val clusterCountCache = LruCache<Int, Image>(5 * 1024 * 1024)

    /**
     * Draws a bubble labelled with the name the first time that name is seen and reuses it
     * afterwards. The final get reads back the entry that was just stored.
     */
    private fun getBubbleImage(name: String): Image {
        if (bubbleImageCache.get(name) == null) {
            bubbleImageCache.put(
                name,
                iconUtils.createBubbleIcon(name).toImage(sdkContext)
            )
        }
        return bubbleImageCache.get(name)
    }

    /**
     * Maps the four charge levels to the unselected e-bike icons. A null charge, or any other
     * Charge value, gives null, so the caller shows no icon.
     */
    private fun getEBikeChargeIcon(charge: Charge?): Image? {
        return when (charge) {
            FullCharge -> imageLoader.get(IconId.FULL_CHARGE_EBIKE_ICON_ID)
            HighCharge -> imageLoader.get(IconId.HIGH_CHARGE_EBIKE_ICON_ID)
            MediumCharge -> imageLoader.get(IconId.MEDIUM_CHARGE_EBIKE_ICON_ID)
            LowCharge -> imageLoader.get(IconId.LOW_CHARGE_EBIKE_ICON_ID)
            else -> null
        }
    }

    /**
     * Uses the same charge-level mapping as getEBikeChargeIcon, but with the selected-state e-bike
     * icon ids.
     */
    private fun getEBikeSelectedChargeIcon(charge: Charge?): Image? {
        return when (charge) {
            FullCharge -> imageLoader.get(IconId.FULL_CHARGE_EBIKE_SELECTED_ICON_ID)
            HighCharge -> imageLoader.get(IconId.HIGH_CHARGE_EBIKE_SELECTED_ICON_ID)
            MediumCharge -> imageLoader.get(IconId.MEDIUM_CHARGE_EBIKE_SELECTED_ICON_ID)
            LowCharge -> imageLoader.get(IconId.LOW_CHARGE_EBIKE_SELECTED_ICON_ID)
            else -> null
        }
    }

    private fun getScooterSelectedChargeIcon(charge: Charge?): Image? {
        return when (charge) {
            FullCharge -> imageLoader.get(IconId.FULL_CHARGE_SCOOTER_SELECTED_ICON_ID)
            HighCharge -> imageLoader.get(IconId.HIGH_CHARGE_SCOOTER_SELECTED_ICON_ID)
            MediumCharge -> imageLoader.get(IconId.MEDIUM_CHARGE_SCOOTER_SELECTED_ICON_ID)
            LowCharge -> imageLoader.get(IconId.LOW_CHARGE_SCOOTER_SELECTED_ICON_ID)
            else -> null
        }
    }

    /**
     * A disabled marker uses the separate disabled dot rather than a tinted version of the enabled
     * one.
     */
    fun getDotIcon(enabled: Boolean): Image? = if (enabled) {
        imageLoader.get(IconId.DOT_ICON_ID)
    } else {
        imageLoader.get(IconId.DISABLED_DOT_ICON_ID)
    }

    /**
     * CITY_MARKER_AVAILABLE ignores name and returns the fixed city icon. CITY_BUBBLE_AVAILABLE
     * draws a bubble showing name, cached per name.
     */
    fun getCityMarkerImage(icon: CityMarkerType, name: String): Image? {
        return when (icon) {
            CityMarkerType.CITY_MARKER_AVAILABLE -> imageLoader.get(IconId.CITY_ICON_ID)
            CityMarkerType.CITY_BUBBLE_AVAILABLE -> getBubbleImage(name)
        }
    }

    /**
     * Bike ignores charge. EBike and Scooter pick an icon by charge level, so calling them with
     * the default null charge returns null. Any other type, such as NA, also returns null.
     */
    fun getTransportIcon(charge: Charge? = null, type: TransportType): Image? {
        return when (type) {
            TransportType.Bike -> imageLoader.get(IconId.BIKE_LARGE_ICON_ID)
            TransportType.EBike -> getEBikeChargeIcon(charge)
            TransportType.Scooter -> getScooterChargeIcon(charge)
            else -> null
        }
    }

    /**
     * EBike and Bike share the small bike icon, and only NA has no icon.
     */
    fun getSmallTransportIcon(type: TransportType): Image? {
        return when (type) {
            TransportType.Scooter -> imageLoader.get(IconId.SCOOTER_SMALL_ICON_ID)
            TransportType.EBike -> imageLoader.get(IconId.BIKE_SMALL_ICON_ID)
            TransportType.Bike -> imageLoader.get(IconId.BIKE_SMALL_ICON_ID)
            TransportType.NA -> null
        }
    }

    /**
     * Picks the cache that matches scheduleType, then draws the icon from the value's decimal
     * string only on a cache miss. The exhaustive when means any new ScheduleType must get its own
     * branch and cache.
     */
    fun getSpeedLimitImage(scheduleType: GeneralZonesResponse.ScheduleType, speedLimitValue: Long): Image {
        return when (scheduleType) {
            GeneralZonesResponse.ScheduleType.DEFAULT -> {
                if (defaultSpeedLimitCache.get(speedLimitValue) != null) {
                    return defaultSpeedLimitCache.get(speedLimitValue)
                }
                defaultSpeedLimitCache.put(
                    speedLimitValue,
                    iconUtils.createSpeedLimitIcon(speedLimitValue.toString(), scheduleType).toImage(sdkContext)
                )
                return defaultSpeedLimitCache.get(speedLimitValue)
            }
            GeneralZonesResponse.ScheduleType.SPEED_LIMIT_ACTIVE -> {
                if (activeSpeedLimitCache.get(speedLimitValue) != null) {
                    return activeSpeedLimitCache.get(speedLimitValue)
                }
                activeSpeedLimitCache.put(
                    speedLimitValue,
                    iconUtils.createSpeedLimitIcon(speedLimitValue.toString(), scheduleType).toImage(sdkContext)
                )
                return activeSpeedLimitCache.get(speedLimitValue)
            }
            GeneralZonesResponse.ScheduleType.SPEED_LIMIT_NOT_ACTIVE -> {
                if (inactiveSpeedLimitCache.get(speedLimitValue) != null) {
                    return inactiveSpeedLimitCache.get(speedLimitValue)
                }
                inactiveSpeedLimitCache.put(
                    speedLimitValue,
                    iconUtils.createSpeedLimitIcon(speedLimitValue.toString(), scheduleType).toImage(sdkContext)
                )
                return inactiveSpeedLimitCache.get(speedLimitValue)
            }
        }
    }

    /**
     * A count of 0 uses the preloaded empty-parking icon instead of a drawn bitmap. That image is
     * also stored under key 0, so later zero lookups hit the cache like any other count.
     */
    fun getParkingCountImage(transportCount: Int): Image {
        if (parkingCountCache.get(transportCount) != null) {
            return parkingCountCache.get(transportCount)
        }

        parkingCountCache.put(
            transportCount,
            if (transportCount != 0) {
                imageFromBitmap(sdkContext, iconUtils.createParkingCountBitmap(transportCount))
            } else {
                imageLoader.get(IconId.PARKING_EMPTY_SELECTED_ICON_ID)
            }
        )
        return parkingCountCache.get(transportCount)
    }

    /**
     * Unlike the parking and cluster counts, zero is not special-cased here, so 0 is drawn like
     * any other value.
     */
    fun getActivityCountImage(value: Int): Image {
        if (activityCountCache.get(value) != null) {
            return activityCountCache.get(value)
        }

        activityCountCache.put(
            value,
            imageFromBitmap(sdkContext, iconUtils.createActivityCountBitmap(value))
        )
        return activityCountCache.get(value)
    }

    /**
     * A count of 0 loads the emptyCluster drawable resource. Every other count is drawn as a
     * bitmap. Both results are cached by count.
     */
    fun getClusterImage(transportCount: Int): Image {
        if (clusterCountCache.get(transportCount) != null) {
            return clusterCountCache.get(transportCount)
        }

        clusterCountCache.put(
            transportCount,
            if (transportCount != 0) {
                imageFromBitmap(sdkContext, iconUtils.createClusterBitmap(transportCount))
            } else {
                imageFromResource(sdkContext, DrawableResources.emptyCluster)
            }
        )
        return clusterCountCache.get(transportCount)
    }

    fun getTelsaTiaIcon(): Image? = imageLoader.get(IconId.PB_PROMO_ICON_ID)

    /**
     * Availability is checked first, so an unavailable station gets the disabled dot whether or
     * not it has an offer.
     */
    fun getStationDotIcon(hasOffer: Boolean, isAvailable: Boolean): Image? =
        if (isAvailable) {
            if (hasOffer) imageLoader.get(IconId.GARTETRO_DOT_ICON_ID)
            else imageLoader.get(IconId.DOT_ICON_ID)
        } else {
            imageLoader.get(IconId.DISABLED_DOT_ICON_ID)
        }

    /**
     * Covers all four offer/availability combinations. hasPowerbanks only matters for available
     * stations, where it chooses between the AVAILABLE and RESTRICTED variants. For example,
     * hasOffer=true, isAvailable=true, hasPowerbanks=false gives
     * GARTETRO_LARGE_RESTRICTED_OFFER_ICON_ID.
     */
    fun getSollaTraLargeIcon(hasOffer: Boolean, isAvailable: Boolean, hasPowerbanks: Boolean): Image? =
        if (!hasOffer && isAvailable) {
            if (hasPowerbanks) imageLoader.get(IconId.GARTETRO_LARGE_AVAILABLE_ICON_ID)
            else imageLoader.get(IconId.GARTETRO_LARGE_RESTRICTED_ICON_ID)
        } else if (!hasOffer && !isAvailable) {
            imageLoader.get(IconId.GARTETRO_LARGE_DISABLED_ICON_ID)
        } else if (hasOffer && isAvailable) {
            if (hasPowerbanks) imageLoader.get(IconId.GARTETRO_LARGE_AVAILABLE_OFFER_ICON_ID)
            else imageLoader.get(IconId.GARTETRO_LARGE_RESTRICTED_OFFER_ICON_ID)
        } else {
            // scenario hasOffer = true, isAvailable = false
            imageLoader.get(IconId.GARTETRO_LARGE_DISABLED_OFFER_ICON_ID)
        }

    /**
     * The small icon has no powerbank input, so available stations always get the AVAILABLE
     * variant and never a RESTRICTED one.
     */
    fun getSollaTraSmallIcon(hasOffer: Boolean, isAvailable: Boolean): Image? =
        if (!hasOffer && isAvailable) {
            imageLoader.get(IconId.GARTETRO_SMALL_AVAILABLE_ICON_ID)
        } else if (!hasOffer && !isAvailable) {
            imageLoader.get(IconId.GARTETRO_SMALL_DISABLED_ICON_ID)
        } else if (hasOffer && isAvailable) {
            imageLoader.get(IconId.GARTETRO_SMALL_AVAILABLE_OFFER_ICON_ID)
        } else {
            // scenario hasOffer = true, isAvailable = false
            imageLoader.get(IconId.GARTETRO_SMALL_DISABLED_OFFER_ICON_ID)
        }

    /**
     * The result is not cached, because it depends on the whole ActivityMarker and the selection
     * flag, so every call draws a new image. Bike activity goes through an icon converted with
     * toImage. EBike and every other transport type are drawn as bitmaps and wrapped with
     * imageFromBitmap.
     */
    fun getActivityMarkerImage(
        websocketActivity: ActivityMarker,
        isSelected: Boolean
    ): Image {
        // This switches on WebsocketActivity.TransportType, not on the TransportType used by the
        // transport-icon methods.
        return when (websocketActivity.transportType) {
            WebsocketActivity.TransportType.Bike -> {
                iconUtils.createBikeActivityIcon(websocketActivity, isSelected).toImage(sdkContext)
            }
            WebsocketActivity.TransportType.EBike -> {
              imageFromBitmap(sdkContext, iconUtils.createEBikeActivityBitmap(websocketActivity, isSelected))
            }
            else -> {
                imageFromBitmap(sdkContext, iconUtils.createActivityBitmap(websocketActivity, isSelected))
            }
        }
    }

    fun getRestrictedIcon(): Image? = imageLoader.get(IconId.RESTRICTED__ICON_ID)

    fun getRideNotAllowedIcon(): Image? = imageLoader.get(IconId.RIDE_NOT_ALLOWED_ICON_ID)

    /**
     * This is public, and getTransportIcon also uses it for scooters. A null or unrecognised
     * charge returns null.
     */
    fun getScooterChargeIcon(charge: Charge?): Image? {
        return when (charge) {
            FullCharge -> imageLoader.get(IconId.FULL_CHARGE_SCOOTER_ICON_ID)
            HighCharge -> imageLoader.get(IconId.HIGH_CHARGE_SCOOTER_ICON_ID)
            MediumCharge -> imageLoader.get(IconId.MEDIUM_CHARGE_SCOOTER_ICON_ID)
            LowCharge -> imageLoader.get(IconId.LOW_CHARGE_SCOOTER_ICON_ID)
            else -> null
        }
    }

    /**
     * This follows the same branching as getSollaTraLargeIcon but uses the selected-state icon
     * ids.
     */
    fun getSollaTraSelectedIcon(hasOffer: Boolean, isAvailable: Boolean, hasPowerbanks: Boolean): Image? =
        if (!hasOffer && isAvailable) {
            // For example, hasOffer=false, isAvailable=true, hasPowerbanks=true gives
            // GARTETRO_SELECTED_AVAILABLE_ICON_ID, while the same call with hasPowerbanks=false
            // gives the RESTRICTED id.
            if (hasPowerbanks) imageLoader.get(IconId.GARTETRO_SELECTED_AVAILABLE_ICON_ID)
            else imageLoader.get(IconId.GARTETRO_SELECTED_RESTRICTED_ICON_ID)
        } else if (!hasOffer && !isAvailable) {
            imageLoader.get(IconId.GARTETRO_SELECTED_DISABLED_ICON_ID)
        } else if (hasOffer && isAvailable) {
            if (hasPowerbanks) imageLoader.get(IconId.GARTETRO_SELECTED_AVAILABLE_OFFER_ICON_ID)
            else imageLoader.get(IconId.GARTETRO_SELECTED_RESTRICTED_OFFER_ICON_ID)
        } else {
            // scenario hasOffer = true, isAvailable = false
            imageLoader.get(IconId.GARTETRO_SELECTED_DISABLED_OFFER_ICON_ID)
        }

    /**
     * Mirrors getTransportIcon for the selected state. Bike gets a fixed marker, while EBike and
     * Scooter depend on charge, so they return null when charge is omitted.
     */
    fun getSelectedTransportMarker(charge: Charge? = null, type: TransportType): Image? {
        return when (type) {
            TransportType.Bike -> imageLoader.get(IconId.SELECTED_BIKE_MARKER_ID)
            TransportType.EBike -> getEBikeSelectedChargeIcon(charge)
            TransportType.Scooter -> getScooterSelectedChargeIcon(charge)
            else -> null
        }
    }
}
